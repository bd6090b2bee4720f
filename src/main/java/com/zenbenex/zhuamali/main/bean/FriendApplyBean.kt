/*
 * Holds one friend request whose fields Gson fills from the JSON keys named in each annotation,
 * and reports through IDialogNeedShow whether it needs a dialog.
 */
package com.zenbenex.zhuamali.main.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so keys missing from the JSON stay null.
 */
data class FriendApplyBean(
    @SerializedName("comm_id")
    var commId: Long? = null,

    @SerializedName("user_Id")
    var userId: String? = null,

    @SerializedName("send_name")
    var sendName: String? = null,

    @SerializedName("send_avatar")
    var sendAvatar: String? = null,

    @SerializedName("signature")
    var signature: String? = null,

    @SerializedName("group_name")
    var groupName: String? = null,

    @SerializedName("is_friend")
    var isFriend: Boolean? = null,

    @SerializedName("from")
    var from: Int? = null,

    @SerializedName("text")
    var text: String? = null
) : IDialogNeedShow {
    /**
     * Returns true for any groupId, so every request is shown.
     */
    override fun needShow(groupId: Long): Boolean {
        return true
    }
}
