/*
 * Carries nullable join-group details; every field defaults to null except isFriend, which
 * defaults to true.
 */
package com.zenbenex.zhuamali.main.bean

data class UserJoinGroupBean(
    val commId: Long? = null,
    val signature: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val sendUserId: Long? = null,
    val sendUserName: String? = null,
    val sendUserAvatar: String? = null,
    val isFriend: Boolean? = true,
) : IDialogNeedShow {
    /**
     * Ignores groupId and returns false in every case.
     */
    override fun needShow(groupId: Long): Boolean {
        return false
    }
}
