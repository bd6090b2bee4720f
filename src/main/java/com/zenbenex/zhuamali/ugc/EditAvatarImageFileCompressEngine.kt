/*
 * Uploads a cropped avatar image and then records it as the user's custom avatar on the server.
 * onStartCompress starts the work on an IO coroutine and passes the URI's path to uploadImage.
 * uploadImage sends the file through ImageUploader, then hands the uploaded value to
 * editUserAvatar as a profile update. Success stores the returned user info and reports back on
 * the UI thread. A failure at either step ends in onSaveError.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Context
import android.net.Uri
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.runOnUiThread
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.upload.BizType
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditAvatarImageFileCompressEngine {

    /**
     * onResult hands back the exact URI and crop geometry given to onStartCompress, unchanged;
     * onSaveError covers both upload and profile-update failures.
     */
    interface OnSavetCallbackListener {
        fun onResult(
            uri: Uri,
            offsetX: Int,
            offsetY: Int,
            imageWidth: Int,
            imageHeight: Int
        )

        fun onSaveError()
    }


    /**
     * Built on first upload and reused by later calls on the same engine instance.
     */
    private val uploader by lazy { ImageUploader() }



    private fun editUserAvatar(
        editUserInfo: EditUserInfo,
        onSuccess: (UserInfo?) -> Unit,
        onFailed: (code: Int) -> Unit
    ) {
        // Failures that are not AppException are reported with code -1.
        HttpManager.dramalyApi.editUserProfileToUserInfo(editUserInfo).onSuccess {
            onSuccess.invoke(it?.data)
        }.onFailure {
            if (it is AppException) {
                onFailed.invoke(it.code)
            } else {
                onFailed.invoke(-1)
            }
            false
        }
    }

    private suspend fun uploadImage(
        filePath: String,
        context: Context,
        resultUri: Uri,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int,
        call: OnSavetCallbackListener?
    ) {
        // The value the uploader returns is sent as customAvatar with updateType 14, so the
        // profile request runs only after a successful upload.
        uploader.uploadImage(
            filePath = filePath,
            onSuccess = {
                editUserAvatar(
                    EditUserInfo(updateType = 14, customAvatar = it), onSuccess = {
                        UserInfoManager.saveUserInfo(it)
                        runOnUiThread {
                            // Runs only after UserInfoManager has saved the returned user info,
                            // which may be null.
                            call?.onResult(
                                resultUri,
                                offsetX,
                                offsetY,
                                imageWidth,
                                imageHeight
                            )
                        }
                    },
                    onFailed = {
                        call?.onSaveError()
                    },
                )
            },
            onFailed = {
                call?.onSaveError()
                ToastUtils.show(context.getString(R.string.image_upload_error))
            },
            bizType = BizType.CUSTOMAVATAR
        )

    }

    fun onStartCompress(
        context: UCustomEditAvatarCropActivity,
        resultUri: Uri,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int,
        listener: OnSavetCallbackListener,
    ) {
        // Each call builds its own scope on the IO dispatcher, and nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            // A URI without a path gives an empty string, which is passed to the uploader as it
            // is.
            var filePath: String = resultUri.path ?: ""
            uploadImage(
                filePath,
                context,
                resultUri,
                offsetX,
                offsetY,
                imageWidth,
                imageHeight,
                listener
            )
        }
    }


}
