/*
 * Sends the activity's pending message through its avatar model and handles both outcomes. On
 * success, the URL passed in goes to the image audit with the returned value. The activity then
 * hides loading, sets its result, may drop and reload cached dress material, and finishes. Next,
 * either a room refresh event is posted or the main screen is started, depending on the live
 * activity count and needsToMain. On an AppException, unpurchased content leads to a purchase
 * dialog, while other codes show a toast and hide loading.
 */
package com.zenbenex.zhuamali.room

import android.content.Intent
import com.google.gson.Gson
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.main.event.RefreshRoomEvent
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.widget.AAvatarView
import org.greenrobot.eventbus.EventBus

internal class RoomDetailSecurityClearanceSender(
    private val activity: RoomDetailActivity,
) : (String) -> Unit {
    override fun invoke(url: String) {
        activity.apply {
            // Expert stickers in the outgoing message are checked first, and the same sendMessage
            // object then serves as the request params.
            checkHasExpertSticker(sendMessage.stickers)
            val paramsMap = sendMessage
            avatarModel.sendMessage(
                paramsMap,
                {
                    materialAuditImage(url, it)
                    dismissLoading()
                    setResultWithRequest()
                    // Only when the activity set this flag, the cached entry keyed "dress" is
                    // removed before the material cache is reloaded.
                    if (activity.needsRefreshMaterial) {
                        getMaterialCacheManger().removeMaterialBean("dress")
                        getMaterialCacheManger().refreshMaterialCache(false)
                    }
                    finish()

                    // With other activities alive and no need for the main screen, the screens
                    // below are refreshed by event. If this was the only activity (count 1) or
                    // needsToMain is set, the main screen is started instead.
                    if (AppStateObservable.activityCount() != 1 && !needsToMain) {
                        // A null or empty request code both count as none, so the event is posted;
                        // a non-empty code suppresses it.
                        if (getResultRequestCode()?.isNotEmpty() != true) {
                            EventBus.getDefault().post(RefreshRoomEvent(false))
                        }
                    } else {
                        this@apply?.apply {
                            startActivity(Intent(this, NewMainActivity::class.java))
                        }
                    }
                },
                {
                    if (it is AppException) {
                        when (it.code) {
                            ErrorCode.CONTAINS_UNPURCHASED_CONTENT.code -> {
                                if (it.data != null) {
                                    // Serializing the error data to JSON and parsing it back maps
                                    // it onto SaveAvatarError whatever type it arrived as.
                                    val payMeta = Gson().run {
                                        fromJson(
                                            toJson(it.data),
                                            SaveAvatarError::class.java
                                        )
                                    }
                                    val avatar: AAvatarView? = viewBind.roomAvatar.avatar
                                    // Loading is hidden only once the helper reports the purchase
                                    // amount, which the mall dialog then receives with the parsed
                                    // payment data.
                                    helper.createProfileToBuy(avatar!!) { purchaseAmount ->
                                        dismissLoading()
                                        showMallDialog(purchaseAmount, payMeta)
                                    }
                                }
                            }

                            // Sensitive content shows that code's own message resource, while
                            // every other code falls back to the generic save error string.
                            ToastErrorCode.ERROR_SENSITIVE_INFORMATION.code -> {
                                val errorString = getStrRes(ToastErrorCode.ERROR_SENSITIVE_INFORMATION.msg)
                                showToast(errorString)
                                dismissLoading()
                            }

                            else -> {
                                val errorString = getString(R.string.room_detail_save_error)
                                showToast(errorString)
                                dismissLoading()
                            }
                        }

                    }

                }
            )
        }
    }
}
