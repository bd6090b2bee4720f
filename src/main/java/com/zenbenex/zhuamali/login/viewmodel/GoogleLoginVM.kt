/*
 * Email-code login: sendCode asks the server to mail a code and, only on success, remembers the
 * address. loginByCode later pairs that address with the entered code and invite code and passes
 * both callbacks to UserInfoManager.loginByEmail, so a successful sendCode must come first.
 */
package com.zenbenex.zhuamali.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlinx.coroutines.launch

class GoogleLoginVM : LoginViewModel() {
    // Address the login code was last sent to; login is skipped while it is unset
    private var email: String? = null
    override fun loginByCode(
        code: String,
        inviteCode: String,
        onSuccess: (LoginInfo?) -> Unit,
        onFailed: (data: Throwable) -> Boolean
    ) {
        viewModelScope.launch {
            // With no stored address the launched coroutine ends without calling either callback.
            email?.let {
                UserInfoManager.loginByEmail(it, code, inviteCode, onSuccess, onFailed)
            }
        }
    }

    override fun sendCode(
        text: String,
        onSuccess: () -> Unit,
        onFailed: (Throwable) -> Boolean
    ) {
        request(
            { HttpManager.dramalyApi.getLoginCodeByEmail(text) },
            {
                onSuccess()
                email = text
            },
            {
                onFailed(it)
            })
    }
}
