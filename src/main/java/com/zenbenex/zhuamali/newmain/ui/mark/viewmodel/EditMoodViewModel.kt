/*
 * Sends a mood to the server for checking before creation and reports the outcome through
 * verifyState. Success emits (true, null). A failure emits (false, error) only when it is an
 * AppException with the unpurchased-content code whose data is a JSON object, which is parsed into
 * SaveAvatarError. Any other failure emits nothing.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 描述 : 编辑心情
 */
class EditMoodViewModel : BaseViewModel() {
    /**
     * The flow has no replay, so collectors must already be active when moodCreateVerify runs, or
     * the result is lost.
     */
    val verifyState: MutableSharedFlow<Pair<Boolean, SaveAvatarError?>> = MutableSharedFlow()

    /**
     * 表达心情校验
     */
    fun moodCreateVerify(bean: MoodCenterBean) {
        HttpManager.dramalyApi.moodCreateVerify(bean.toRequestBean())
            .withScope(viewModelScope)
            .onSuccess {
                verifyState.emit(Pair(true, null))
            }.onFailure {
                // Any other error, or data that is not a JsonObject, leaves verifyState silent.
                if (it is AppException && ErrorCode.CONTAINS_UNPURCHASED_CONTENT.code == it.code) {
                    it.data?.let { o ->
                        if (o is JsonObject) {
                            val error = Gson().fromJson(o, SaveAvatarError::class.java)
                            verifyState.emit(Pair(false, error))
                        }
                    }
                }
                false
            }
    }
}
