/*
 * Loads one page of the appointment ranking, 20 entries per page. It publishes the page on
 * appointmentRankList and reports success or failure through callbacks.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRankListBean
import com.zenbenex.zhuamali.manager.HttpManager
import kotlinx.coroutines.flow.MutableSharedFlow

class AppointmentRankViewModel : BaseViewModel() {
    /**
     * Without replay, a page emitted before any collector subscribes is lost.
     */
    val appointmentRankList: MutableSharedFlow<AppointmentRankListBean?> = MutableSharedFlow()

    /**
     * 约见排行榜
     */
    fun getAappointmentRankList(appointmentId: Long, page:Int, onSucess: () -> Unit, onFail: () -> Unit) {
        HttpManager.dramalyApi
            .getAppointmentRankList(appointmentId, page, 20)
            .withScope(viewModelScope)
            .onSuccess {
                // emit suspends until current collectors take the page, so onSucess runs after
                // they have it. Null data is still emitted.
                appointmentRankList.emit(it?.data)
                onSucess.invoke()
            }.onFailure {
                onFail.invoke()
                false
            }
    }
}
