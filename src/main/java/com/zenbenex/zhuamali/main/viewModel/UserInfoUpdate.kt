/*
 * Finishes a user-info refresh once the group request ends: it saves the user data into the login
 * record, copies the group name and default flag onto it, then emits it to userInfoFlow.
 */
package com.zenbenex.zhuamali.main.viewModel

import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.manager.UserInfoManager

/**
 * 用户信息更新处理器
 *
 * 封装用户信息更新逻辑，将用户信息保存到本地，补充群组名称和默认群组标记后发送到 userInfoFlow。
 *
 * @param userResponse 用户信息响应数据
 * @param model ViewModel实例
 */
internal class UserInfoUpdate(private val userResponse: Response<UserInfo>,
                              private val model: MainViewModel,
) {
    /**
     * 执行用户信息更新
     *
     * @param response 群组响应数据，可能为null
     * @param e 异常信息
     */
    suspend operator fun invoke(response: Response<Group>?, e: Throwable?)
    {
        // With no login record this assignment is skipped, yet saveLoginInfo still runs.
        UserInfoManager.userLoginInfo?.userInfo = userResponse.data
        UserInfoManager.saveLoginInfo()
        // A null or failed group response sets an empty name and a false flag.
        userResponse.data?.groupName = response?.data?.groupName ?: ""
        userResponse.data?.isDefaultGroup = response?.data?.isDefaultGroup.orFalse()
        model.userInfoFlow.emit(userResponse.data)
    }
}
