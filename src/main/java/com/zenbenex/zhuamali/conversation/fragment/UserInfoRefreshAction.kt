/*
 * Writes the given info, which may be null, into the stored login info and persists it, then
 * refreshes the material cache. When userLoginInfo is null, saveLoginInfo receives null.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager

internal object UserInfoRefreshAction : (UserInfo?) -> Unit {
    override fun invoke(info: UserInfo?) {
        UserInfoManager.userLoginInfo?.apply {
            userInfo = info
        }.also {
            UserInfoManager.saveLoginInfo(it)
        }
        materialCacheManger.refreshMaterialCache()
    }
}
