/*
 * Parcelable pair of a login flag and login info; isLoginCall gives Java a method name distinct
 * from the property getter.
 */
package com.zenbenex.zhuamali.manager

import android.os.Parcelable
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserStateInfo(
    val isLogin: Boolean,
    val loginInfo: LoginInfo? = null
) : Parcelable {
    @JvmName("isLoginCall") fun isLogin() = isLogin
}
