/*
 * A view model for a conversation screen that calls the HTTP API and publishes results on shared
 * flows for the screen to collect. init should run first, because isOwner and getToolsDetail read
 * the stored targetId and type. A send goes through sendExpress and onSendFailed, and every path
 * ends by emitting a boolean on sendExpressFlow; an unpurchased-content error also emits parsed
 * details on purchaseFlow. getConversationInfo can emit twice: first a cached detail flagged
 * isCache, then the server copy, which it also saves.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.conversation.bean.ClearRequestBean
import com.zenbenex.zhuamali.conversation.bean.ConversationInfo
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.ActivityShowBean
import com.zenbenex.zhuamali.grouptool.bean.ClearToolsUnreadRequestBean
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.http.model.request.SendExpress
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.manager.dressedManager
import com.zenbenex.zhuamali.utils.showToast
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ConversationViewModel : BaseViewModel() {

    /**
     * These flows keep the MutableSharedFlow defaults, so there is no replay and a value emitted
     * while nothing collects is lost.
     */
    val infoFlow = MutableSharedFlow<ConversationInfo>()

    val sendExpressFlow = MutableSharedFlow<Boolean>()

    val purchaseFlow = MutableSharedFlow<SaveAvatarError>()

    val toolsBeanFlow = MutableSharedFlow<Pair<String, ActivityShowBean?>>()

    /**
     * Set by init. isOwner and getToolsDetail use it, while clearScreen and getConversationInfo
     * take their own target id.
     */
    var targetId = ""
    private var type: Conversation.ConversationType = Conversation.ConversationType.PRIVATE

    fun init(targetId: String, type: Conversation.ConversationType) {
         this.targetId = targetId
         this.type = type
    }

    /**
     * Emits true only when the call finishes without a throwable. An AppException goes to
     * onSendFailed, and any other error emits false.
     */
    fun sendExpress(sender: SendExpress) {
        HttpManager.dramalyApi.sendExpress(sender)
            .withScope(viewModelScope)
            .onCompleted { data, throwable ->
                if (throwable == null) {
                    setSendExpressResult(true)
                } else if (throwable is AppException) {
                    onSendFailed(throwable)
                } else {
                    setSendExpressResult(false)
                }
            }
    }

    private fun onSendFailed(throwable: AppException) {
        // For a sensitive-content error, a localized toast is shown before the false result.
        if (ToastErrorCode.ERROR_SENSITIVE_INFORMATION.code == throwable.code) {
            showToast(getStrRes(ToastErrorCode.ERROR_SENSITIVE_INFORMATION.msg))
            setSendExpressResult(false)
        } else if (ErrorCode.CONTAINS_UNPURCHASED_CONTENT.code == throwable.code) {
            if (throwable.data != null) {
                try {
                    // The error payload is turned into JSON and parsed back as SaveAvatarError. If
                    // parsing fails, the trace is printed and the value stays null, which leads to
                    // the plain false result.
                    val jsonStr = throwable.data.toJson()
                    var saveAvatarError: SaveAvatarError? = null
                    if (jsonStr?.isNotEmpty() == true) {
                        try {
                            val gson = Gson()
                            saveAvatarError = gson.fromJson(
                                jsonStr,
                                object : TypeToken<SaveAvatarError>() {}.type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (saveAvatarError == null) {
                        setSendExpressResult(false)
                        return
                    } else {
                        // The purchase details and the false result are each emitted from their
                        // own coroutine.
                        viewModelScope.launch {
                            purchaseFlow.emit(saveAvatarError!!)
                        }
                        setSendExpressResult(false)
                        return
                    }
                } catch (_: Throwable) {
                    setSendExpressResult(false)
                }
            } else {
                setSendExpressResult(false)
            }
        } else {
            setSendExpressResult(false)
        }
    }

    /**
     * onSuccess runs only when the response data is non-null. Errors are neither reported nor
     * emitted.
     */
    fun clearScreen(targetId: String, paramType: Int, onSuccess: (() -> Unit)? = null) {
        HttpManager.dramalyApi.clearScreen(ClearRequestBean(targetId, paramType))
            .withScope(viewModelScope)
            .onCompleted { data, _ ->
                data?.also { onSuccess?.invoke() }
            }

    }

    /**
     * The response is not used, because the completion handler is empty.
     */
    fun clearToolsUnread(type: String, targetId: String, paramType: Int) {
        HttpManager.dramalyApi.clearToolsUnreadCount(ClearToolsUnreadRequestBean(targetId, paramType, type))
            .withScope(viewModelScope)
            .onFailure { _ -> true }
            .onCompleted { _, _ ->

            }
    }


    fun getConversationInfo(targetId: String, type: Int, force:Boolean = false) {
        val detail = conversationDetailManager.getConversationDetail(targetId)
        // Without force, a cached detail is emitted at once and marked isCache. The request below
        // is still sent, so a second emission with fresh data can follow.
        if (detail != null && force.not()) {
            detail.isCache = true
            viewModelScope.launch {
                infoFlow.emit(detail)
            }
        }
        HttpManager.dramalyApi.getConversationInfo(targetId, type)
            .withScope(viewModelScope)
            .onCompleted { data, throwable ->
                if (data == null) return@onCompleted
                // If the response lacks data or conversationInfo, nothing is emitted or saved, and
                // the screen keeps whatever it already has.
                val temp = data.data ?: return@onCompleted
                val conversationInfo = temp.conversationInfo ?: return@onCompleted
                conversationDetailManager.saveConversationCardInfo(targetId, conversationInfo)
                infoFlow.emit(conversationInfo)
            }
    }

    fun setSendExpressResult(isSuccess: Boolean) {
        viewModelScope.launch {
            sendExpressFlow.emit(isSuccess)
        }
    }

    suspend fun getUserInfo(userId: Long?): Friend? {
        if (userId == null) return null
        // The current user is matched by comparing string ids and gets fakeFriend instead of a
        // dressed lookup.
        return if (userId.toString() == UserInfoManager.userId) UserInfoManager.fakeFriend()
        else dressedManager.getDressed(userId)
    }

    fun isOwner(userId: Long): Boolean {
        // This returns false for private chats, and also when no detail is cached for targetId.
        if (type == Conversation.ConversationType.PRIVATE) return false
        val owner = conversationDetailManager.getConversationDetail(targetId)?.owner ?: return false
        return owner == userId
    }

    /**
     * The result is paired with the requested type so a collector can tell the tools apart. On
     * failure, it emits the type with null.
     */
    fun getToolsDetail(type: String, paramsType: Int) {
        HttpManager.dramalyApi.getActivityShow(listOf(type), paramsType, targetId)
            .withScope(viewModelScope)
            .onCompleted { data, throwable ->
                toolsBeanFlow.emit(type to data?.data)
            }

    }
}
