/*
 * Attaches the given user info to the stored login info, saves it, then clears
 * materialCacheManger.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager

internal object MainActivityFissionUserUpdater : (UserInfo?) -> Unit {
    override fun invoke(info: UserInfo?) {
        UserInfoManager.apply {
            val loginInfo = userLoginInfo
            // Without stored login info, the new user info is not attached.
            loginInfo?.userInfo = info
            saveLoginInfo(loginInfo)
        }
        materialCacheManger.clear()
    }
}
