/*
 * Gson bean holding one bound user id from bind_userid, defaulting to 0.
 */
package com.zenbenex.zhuamali.grouptool.bean

import com.google.gson.annotations.SerializedName

class ActivityExistBean(
    @SerializedName("bind_userid")
    var bindUserid: Long = 0
)
