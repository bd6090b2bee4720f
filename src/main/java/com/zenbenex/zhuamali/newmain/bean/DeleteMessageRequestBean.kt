package com.zenbenex.zhuamali.newmain.bean

import com.google.gson.annotations.SerializedName

/**
 * Describe: 删除通知的bean (独立删除会话)
 */
data class DeleteMessageRequestBean(
    @SerializedName("to_userid")
    val toUserid: Long? = null,
    @SerializedName("conv_id")
    val convId: String? = null,
    @SerializedName("group_id")
    val groupId: Long? = null,
    @SerializedName("conv_type")
    val converType: Int? = null,

    )
