/*
 * Replaces the user info inside the stored login info and saves the login info back.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager

internal object RoomDetailUserInfoUpdater : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        val loginInfo = UserInfoManager.userLoginInfo
        // When no login info is stored, nothing is assigned, but saveLoginInfo still receives
        // null.
        loginInfo?.apply {
            this.userInfo = userInfo
        }
        UserInfoManager.saveLoginInfo(loginInfo)
    }
}
