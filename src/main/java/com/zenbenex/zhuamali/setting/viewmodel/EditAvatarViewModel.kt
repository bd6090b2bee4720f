/*
 * Sends an edited profile through the shared API client and hands back either the returned user or
 * an error code through the caller's callbacks. The request is bound to viewModelScope.
 */
package com.zenbenex.zhuamali.setting.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo

class EditAvatarViewModel : BaseViewModel() {
    /**
     * 编辑用户信息
     */
    fun editUserInfo(
        info: EditUserInfo,
        onSuccess: (UserInfo?) -> Unit,
        onFailed: (code: Int) -> Unit
    ) {
        // A null response or null data is passed to onSuccess as null.
        HttpManager.dramalyApi.editUserProfileToUserInfo(info)
            .onSuccess { response ->
                val user = response?.data
                onSuccess(user)
            }
            .onFailure {
                // Only an AppException carries its own code. Any other failure is reported as -1,
                // so callers should read -1 as an unknown error.
                if (it is AppException) {
                    onFailed(it.code)
                } else {
                    onFailed(-1)
                }
                false
            }
            .withScope(viewModelScope)

    }
}
