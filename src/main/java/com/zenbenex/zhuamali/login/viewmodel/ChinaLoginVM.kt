/*
 * Runs phone login in two steps. sendCode requests a code and stores the number once the request
 * succeeds; loginByCode then sends that stored number with the code and invite code.
 */
package com.zenbenex.zhuamali.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlinx.coroutines.launch

class ChinaLoginVM : LoginViewModel() {

    private var phone: String? = null

    override fun loginByCode(
        code: String,
        inviteCode: String,
        onSuccess: (LoginInfo?) -> Unit,
        onFailed: (Throwable) -> Boolean
    ) {
        viewModelScope.launch {
            // If sendCode has not yet succeeded, phone is null and login is skipped, so neither
            // callback runs.
            phone?.let { UserInfoManager.loginByPhone(it, code, inviteCode, onSuccess, onFailed) }
        }
    }

    override fun sendCode(text: String, onSuccess: () -> Unit, onFailed: (Throwable) -> Boolean) {
        // phone is set only in the success branch, so a failed request keeps any earlier number.
        request(
            block = { HttpManager.dramalyApi.getLoginCodeByPhone(text) },
            onSuccess = { datas ->
                onSuccess.invoke()
                phone = text
            },
            onFailed = { throwable ->
                onFailed.invoke(throwable)
            }
        )
    }
}
