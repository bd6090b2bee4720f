/*
 * Requests a share link for a share type, scene and optional conversation, and publishes results
 * through flows tied to viewModelScope. The link flow carries the share type paired with the
 * returned LinkBean, and noInGroup emits true when the failure code matches
 * ToastErrorCode.ERROR_GROUP_NOT_MEMBER.
 */
package com.zenbenex.zhuamali.qrcode.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.qrcode.bean.LinkBean
import com.zenbenex.zhuamali.widget.ShareType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * @description: 分享
 */
class ShareViewModel : BaseViewModel() {

    val link = MutableSharedFlow<Pair<ShareType, LinkBean>>()

    val noInGroup = MutableSharedFlow<Boolean>()

    fun getShareLink(shareType: ShareType, scene: String, convId: String?, forShare: Boolean = false) {
        HttpManager.getDramalyApi()
                .getShareLink(
                        scene = scene,
                        shareType = shareType.getReqeustType(),
                        convId=convId
                )
                .withScope(viewModelScope)
                .onFailureWithCode { _, code ->
                    if (code == ToastErrorCode.ERROR_GROUP_NOT_MEMBER.code) {
                        noInGroup.emit(true)
                    }
                    // The failure handler returns false for every failure, whether or not
                    // noInGroup was emitted.
                    false
                }
                .onCompleted{result,_->
                    result?.data?.let {
                        // The forShare argument, false by default, is written onto the returned
                        // bean before it is emitted.
                        it.forShare = forShare
                        link.emit(Pair(shareType, it))
                    }
                }

    }
}
