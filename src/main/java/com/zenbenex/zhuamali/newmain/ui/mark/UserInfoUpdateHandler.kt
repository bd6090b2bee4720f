package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager

/**
 * Stores the refreshed [UserInfo] in the saved login info.
 */
internal object UserInfoUpdateHandler : (UserInfo?) -> Unit {
    /**
     * With no saved login info, saveLoginInfo is still called, with null.
     */
    override fun invoke(userInfo: UserInfo?) {
        val userLoginInfo = UserInfoManager.userLoginInfo
        userLoginInfo?.userInfo = userInfo
        UserInfoManager.saveLoginInfo(userLoginInfo)
    }
}
