/*
 * Puts the new user info into the stored login record, saves that record, and then clears the
 * material cache.
 */
package com.zenbenex.zhuamali.newmain

import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager

internal val updateUserInfoAfterFission: (UserInfo?) -> Unit = { userInfo ->
    with(UserInfoManager) {
        // If there is no login info, apply is skipped and null is passed to saveLoginInfo.
        userLoginInfo?.apply {
            this.userInfo = userInfo
        }.also {
            saveLoginInfo(it)
        }
    }
    getMaterialCacheManger().clear()
}
