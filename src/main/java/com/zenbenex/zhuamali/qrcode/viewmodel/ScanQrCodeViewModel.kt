/*
 * Fetches invite details for a scanned short code and confirms group invites through HttpManager's
 * API, with both requests tied to viewModelScope. Results reach callers through the supplied
 * callbacks, and invite details also go out on the shareInviteInfo flow.
 */
package com.zenbenex.zhuamali.qrcode.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.main.bean.ConfirmInviteBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.qrcode.bean.ShareInviteBean
import kotlinx.coroutines.flow.MutableSharedFlow

class ScanQrCodeViewModel : BaseViewModel() {

    /**
     * This flow is created with no replay and no buffer, so emit suspends until every current
     * collector takes the value, and a value emitted with no collector is lost.
     */
    val shareInviteInfo = MutableSharedFlow<ShareInviteBean>()

    fun getShareInviteInfo(short: String, success: (ShareInviteBean?) -> Unit, fail: (Int) -> Unit) {
        HttpManager.getDramalyApi()
                .getInviteInfo(short)
                .withScope(viewModelScope)
                .onSuccess {
                    success.invoke(it?.data)
                    it?.data?.let { data ->
                        shareInviteInfo.emit(data)
                    }
                }
                .onFailure { e ->
                    if ((e is AppException) && (e.code == 400 || e.code == 70001)) {
                        // Error codes 400 and 70001 go to fail unchanged and the handler returns
                        // true; any other error, including one that is not an AppException,
                        // reports 0 and returns false.
                        fail.invoke(e.code)
                        true
                    } else {
                        fail.invoke(0)
                        false
                    }
                }
    }

    fun confirmInviteGroup(bean: ConfirmInviteBean, onSuccess: (ConfirmInviteBean?) -> Unit, onFailed: () -> Unit) {
        HttpManager.getDramalyApi()
                .confirmInviteGroup(bean)
                .withScope(viewModelScope)
                .onSuccess {
                    onSuccess.invoke(it?.data)
                }
                .onFailure {
                    onFailed.invoke()
                    false
                }
    }
}
