/*
 * Contract for code-based login view models: sendCode requests a code for the given text, and
 * loginByCode submits an entered code with an invite code, each reporting through its callbacks.
 */
package com.zenbenex.zhuamali.login.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.http.model.response.LoginInfo

abstract class LoginViewModel : BaseViewModel() {
    abstract fun loginByCode(
        code: String,
        inviteCode: String,
        toSuc: (info: LoginInfo?) -> Unit,
        toError: (Throwable) -> Boolean
    )

    abstract fun sendCode(text: String, onSuccess: () -> Unit, onFailed: (Throwable) -> Boolean)


}
