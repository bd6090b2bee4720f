/*
 * Holds the avatar and name of one friend entry, both optional.
 */
package com.zenbenex.zhuamali.group.bean

import androidx.annotation.Keep

@Keep
data class AddFriendsBean(
    var avatar: String?=null,
    var name: String? = null,
) {

}
