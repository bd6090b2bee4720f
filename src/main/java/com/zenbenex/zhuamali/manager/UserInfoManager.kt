/*
 * Holds the signed-in account. The login info is cached in memory, persisted under the login key,
 * and changes read back from that key are relayed through a replaying shared flow seen as
 * login-info or login-state streams. The IM token is kept the same way in a state flow, and
 * vipFlow carries subscription changes found when login info is saved. Profile flags are set
 * locally and then sent to the server on an IO scope.
 */
package com.zenbenex.zhuamali.manager

import android.util.Log
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.http.HttpExceptionHandle
import com.zenbenex.zhuamali.http.HttpRequest
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.persistence.DataPersistence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "UserInfoManager"
private const val KEY_IM_TOKEN = "KEY_IM_TOKEN"

private const val KEY_CURRENT_LOGIN_INFO = "KEY_CURRENT_LOGIN_INFO"

object UserInfoManager {

    // Replays the current login state to every new collector
    private val loginStateChangeFlow: MutableSharedFlow<UserStateInfo> by lazy {
        // Built on first access. It loads the saved login, seeds loginInfo and isVip from it, and
        // emits the first state from a main-thread coroutine; the replay of one stores that value
        // even before anyone collects.
        CoroutineScope(Dispatchers.Main).run {
            UserInfoManager.userLoginInfo.run {
                UserInfoManager.loginInfo = this
                UserInfoManager.isVip = this?.userInfo?.isSubscribe.orFalse()
                (UserStateInfo(this != null,this)).let {
                    MutableSharedFlow<UserStateInfo>(1).apply {
                        launch {
                            emit(it)
                        }
                    }
                }
            }
        }
    }

    private val imTokenChangeFlow : MutableStateFlow<String?> by lazy {
        // A state flow starts with the saved token and skips a value equal to the current one, so
        // saving the same token again notifies nobody.
        UserInfoManager.IMToken.let { token ->
            MutableStateFlow(token)
        }
    }

    /**
     * Has no replay, so a collector sees only changes made after it subscribes, and values emitted
     * with no collector are lost.
     */
    val vipFlow = MutableSharedFlow<Boolean>()
    @Volatile
    private var loginInfo: LoginInfo? = null
    private val userScope = CoroutineScope(Dispatchers.IO)

    /**
     * Writes each tag of the cached login to the error log between divider lines, printing xxx
     * when the tag has no current-language text.
     */
    private fun PrintLabel() {

        val tags = loginInfo?.userInfo?.tags ?: mutableListOf()

        Log.e(
            "UserInfoManager",
            "---------------------------------------------------------------------------"
        )
        for (tag in tags) {
            Log.e(
                "UserInfoManager",
                "PrintLabel: tag type :" + tag.type + ",tag resourceId :" + tag.resourceId + ",tag text :" + if (tag.lang?.currentLanguage == null) "xxx" else tag.lang?.currentLanguage
            )
        }
        Log.e(
            "UserInfoManager",
            "---------------------------------------------------------------------------"
        )
    }


    init {
        userScope.launch {
            // Forwards each value read for the login key as a state whose isLogin is true exactly
            // when the value is non-null; touching loginStateChangeFlow here also runs its lazy
            // setup.
            DataPersistence.obDataChange<LoginInfo>("KEY_CURRENT_LOGIN_INFO", true).collect {
                LogUtils.debug(
                    "UserInfoManager",
                    "obDataChange:KEY_CURRENT_LOGIN_INFO = $it"
                )
                loginStateChangeFlow.emit(
                    UserStateInfo(
                        it != null,
                        it
                    )
                )
            }
        }

        userScope.launch {
            DataPersistence.obDataChange<String>("KEY_IM_TOKEN", false).collect {
                LogUtils.debug(
                    "UserInfoManager",
                    "obDataChange:KEY_IM_TOKEN = $it"
                )
                imTokenChangeFlow.emit(it)
            }
        }
    }
    val userInfoByFriend: Friend?
        get() =
            userLoginInfo?.userInfo?.run {
                Friend(
                    dress = this.dress,
                    userId = this.id?.toLong() ?: 0,
                    dramaId = this.dramaId,
                    nickname = this.nickname,
                    tags = this.tags,
                    isOwner = true
                )
            }
    val userLoginInfo: LoginInfo?
        get() {
            // Checks memory first; on a miss it reads and caches the persisted value, and while
            // nothing is stored every access reads persistence again.
            return if (loginInfo != null) {
                loginInfo
            } else {
                loginInfo = DataPersistence.getParcelable<LoginInfo>(
                    "KEY_CURRENT_LOGIN_INFO",
                     LoginInfo::class.java,
                    null
                )
                loginInfo
            }
        }

    fun hasShowGuide(): Boolean {
        return userLoginInfo?.userInfo?.isShowedHandNotice.orFalse()
    }

    fun hasShowWidget(): Boolean {
        return userLoginInfo?.userInfo?.isShowedSetNotice.orFalse()
    }

    val IMToken: String?
        get() {
            return DataPersistence.getString("KEY_IM_TOKEN", null, false)
        }

    val groupId: Long?
        get() {
            return getUserInfo()?.groupId
        }

    val token: String?
        get() {
            return userLoginInfo?.token
        }
    /**
     * The JvmName renames avoid a clash with the JVM getters the matching properties already
     * generate, such as getToken for token.
     */
    @JvmName("tokenOf") fun getToken() = token
    @JvmName("userLoginInfoOf") fun getUserLoginInfo() = userLoginInfo

    fun getUserInfo(): UserInfo? {
        return userLoginInfo?.userInfo
    }
    val userInfo: UserInfo? @JvmName("userInfoOf") get() = getUserInfo()

    fun isLogin(): Boolean {
        return userLoginInfo != null
    }
    val isLogin: Boolean @JvmName("isLoginOf") get() = isLogin()

    fun getUserId(): String? {
        return userLoginInfo?.userInfo?.id
    }
    val userId: String? @JvmName("userIdOf") get() = getUserId()

    /**
     * Holds the last subscription state pushed to vipFlow; saveLoginInfo compares against it so an
     * event is posted only on a change, while isVip() reads the login info instead.
     */
    private var isVip = false

    fun isVip(): Boolean {
        return userLoginInfo?.userInfo?.isSubscribe.orFalse()
    }

    suspend fun loginByPhone(
        phoneNumber: String,
        code: String,
        inviteCode: String,
        onSuccess: (LoginInfo?) -> Unit,
        onFailed: (Throwable) -> Boolean
    ) {
        HttpRequest.build<LoginInfo> {
            block = {
                HttpManager.dramalyApi.loginByPhone(phoneNumber, code, inviteCode)
            }
        }.onSuccess {
            // A null body is reported through the exception handler, yet onSuccess still runs with
            // null and nothing is saved.
            if (it != null) {
                saveLoginInfo(it)
            } else {
                HttpExceptionHandle.handleException(AppException(ErrorCode.RESPONSE_DATA_NULL))
            }
            onSuccess(it)
        }.onFailed {
            onFailed(it)
        }.request()
    }

    suspend fun loginByEmail(
        email: String,
        code: String,
        inviteCode: String,
        onSuccess: (LoginInfo?) -> Unit,
        onFailed: (Throwable) -> Boolean
    ) {
        HttpRequest.build<LoginInfo> {
            block = {
                HttpManager.dramalyApi.loginByEmail(email, code, inviteCode)
            }
        }.onSuccess {
            if (it != null) {
                saveLoginInfo(it)
            } else {
                HttpExceptionHandle.handleException(AppException(ErrorCode.RESPONSE_DATA_NULL))
            }
            onSuccess(it)
        }.onFailed {
            onFailed(it)
        }.request()
    }


    fun fakeFriend(): Friend? {
        // The id is parsed with toLongOrNull, so a missing or non-numeric id reaches orDefault as
        // null; unlike userInfoByFriend, this sets the avatar and not the owner flag.
        return getUserInfo()?.run {
            Friend(
                dress = this.dress,
                nickname = this.nickname,
                userId = this.id?.toLongOrNull().orDefault(),
                avatar = this.showAvatar
            )
        }
    }


    @Synchronized
    fun saveLoginInfo(loginInfo: LoginInfo? = null) {
        // With an argument, its copy replaces the cache; without one, the current cache is saved
        // again, which persists fields callers changed on it in place. Example: with isVip false,
        // saving a login with isSubscribe true posts true once and sets isVip, so an identical
        // second save posts nothing.
        if (loginInfo != null) {
            this.loginInfo = loginInfo.copy()
            val isSubscribe = this.loginInfo?.userInfo?.isSubscribe.orFalse()
            if (this.isVip != isSubscribe) {
                postVipChange(isSubscribe)
                this.isVip = isSubscribe
            }
            DataPersistence.put("KEY_CURRENT_LOGIN_INFO", this.loginInfo)
        } else {
            val isSubscribe = this.loginInfo?.userInfo?.isSubscribe.orFalse()
            if (this.isVip != isSubscribe) {
                postVipChange(isSubscribe)
                this.isVip = isSubscribe
            }
            DataPersistence.put("KEY_CURRENT_LOGIN_INFO", this.loginInfo)
        }
    }

    fun postVipChange(isVip: Boolean) {
        // Emitted on the IO scope, so the caller returns before collectors run.
        userScope.launch {
            vipFlow.emit(isVip)
        }
    }

    @Synchronized
    fun saveUserInfo(userInfo: UserInfo? = null) {
        if (userInfo == null) return
        // Works on the in-memory field only: with no cached login the copy is null, put receives
        // null, and the vip flag is not rechecked.
        loginInfo = loginInfo?.copy()
        loginInfo?.userInfo = userInfo
        DataPersistence.put("KEY_CURRENT_LOGIN_INFO", loginInfo)
    }

    fun saveIMToken(token: String?) {
        DataPersistence.put("KEY_IM_TOKEN", token, false)
    }

    fun obIMTokenChange(): Flow<String?> {
        return imTokenChangeFlow
    }


    fun logout() {
        LogUtils.debug(
            "UserInfoManager",
            "logout"
        )
        // The whole store is cleared and then the login key is removed explicitly. The memory copy
        // is reset afterwards, and vipFlow gets no event for the reset.
        DataPersistence.clear()
        DataPersistence.remove("KEY_CURRENT_LOGIN_INFO")
        materialCacheManger.clear()
        isVip = false
        loginInfo = null

        LocalTrack.logout()

    }

    fun obLoginInfoChange(): Flow<LoginInfo?> {
        return loginStateChangeFlow.map { it.loginInfo }
    }

    fun obLoginStateChange(): Flow<UserStateInfo> {
        // Emits only when the login flag flips, so states true, true, false reach collectors as
        // true, false; a new collector first gets the replayed latest state.
        return loginStateChangeFlow.distinctUntilChangedBy { it.isLogin }
    }

    fun savePushToken(androidPushToken: String, androidPushTokenType: String) {
        userScope.launch {
            HttpManager.dramalyApi.editUserProfile(
                EditUserInfo(
                    updateType = 12,
                    androidPushToken = androidPushToken,
                    androidPushTokenType = androidPushTokenType
                )
            )
        }
    }

    fun saveHasShowGuide() {
        // Sets the flag on the cached object, persists it through saveLoginInfo() and then tells
        // the server; with no cached login, only the server call happens.
        loginInfo?.userInfo?.isShowedHandNotice = true
        saveLoginInfo()
        userScope.launch {
            HttpManager.dramalyApi.editUserProfile(EditUserInfo(updateType = 10))
        }
    }

    fun saveHasShowWidget(){
        loginInfo?.userInfo?.isShowedSetNotice = true
        saveLoginInfo()
        userScope.launch {
            HttpManager.dramalyApi.editUserProfile(EditUserInfo(updateType = 11))
        }
    }
}
