/*
 * Wraps four appointment network calls, each run in the view model's coroutine scope and reported
 * through caller-supplied success and failure callbacks. A success callback fires only when the
 * response and its data are both non-null, so an empty payload calls neither callback. The create
 * and update calls share the same failure handling, which shows a sensitive-content toast for one
 * error code. The material-list result is also pushed into a shared flow that observers collect.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.viewModelScope

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.grouptool.bean.AppointMaterialList
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineTimeBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineTimeRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.utils.ToastUtils

import kotlinx.coroutines.flow.MutableSharedFlow

class CreateAppointmentViewModel: BaseViewModel() {

    /**
     * Created with no replay or buffer, so a list emitted while nothing is collecting is dropped
     * and never reaches later collectors.
     */
    val appointMaterialList = MutableSharedFlow<AppointMaterialList>()

    fun appointmentRecord(
        request: AppointmentRecordRequestBean,
        onSucess :(AppointmentRecordBean) -> Unit,
        onFail: () -> Unit
    ) {
        // The created record is handed to onSucess only when the response carries data.
        HttpManager.dramalyApi.appointmentRecord(request)
            .withScope(this@CreateAppointmentViewModel.viewModelScope)
            .onSuccess {
                it?.data?.let { data ->
                    onSucess(data)
                }
            }
            .onFailure {
                // onFail runs before the error code is checked, so callers learn of every failure,
                // including the sensitive-content one.
                onFail()
                // Only this error code gets the specific toast and a true result; any other
                // exception returns false.
                if (it is AppException && it.code== ToastErrorCode.ERROR_SENSITIVE_INFORMATION.code){
                    ToastUtils.show(R.string.appoint_create_failure_involves_sensitive_content)
                    return@onFailure true
                }
                return@onFailure false
            }
    }

    fun appointmentUpdate(
        request: AppointmentRecordRequestBean,
        onSucess :() -> Unit,
        onFail: () -> Unit
    ) {
        HttpManager.dramalyApi.appointmentUpdate(request)
            .withScope(this@CreateAppointmentViewModel.viewModelScope)
            .onSuccess {
                // Update passes nothing to onSucess, so the payload matters only for being
                // non-null.
                if (it?.data != null){
                    onSucess()
                }
            }
            .onFailure {
               onFail()
                if (it is AppException && it.code == ToastErrorCode.ERROR_SENSITIVE_INFORMATION.code) {
                    ToastUtils.show(R.string.appoint_create_failure_involves_sensitive_content)
                    return@onFailure true
                }
                return@onFailure false
            }
    }

    fun getAappointmentMaterialList(
        onSucess: () -> Unit,
        onFail: () -> Unit
    ) {
        HttpManager.dramalyApi.getAppointmentMaterialList()
            .withScope(this@CreateAppointmentViewModel.viewModelScope)
            .onSuccess {
                it?.data?.let { data ->
                    appointMaterialList.emit(data)
                    onSucess()
                }
            }
            .onFailure {
                // No error code is special-cased here; every failure returns false.
                onFail()
                return@onFailure false
            }
    }

    /**
     * 获取预约单上线时间
     */
    fun timeOnlineUpdate(
        appointmentId: Long,
        onlineType: Int,
        onSucess: (AppointmentOnlineTimeBean) -> Unit,
        onFail: () -> Unit
    ) {
        // The request is built from the two arguments, with onlineType sent as the online field.
        HttpManager.dramalyApi.appointmentOnlineTime(
            AppointmentOnlineTimeRequestBean(
                appointmentId = appointmentId,
                online = onlineType
            )
        )
            .withScope(this@CreateAppointmentViewModel.viewModelScope)
            .onSuccess {
                it?.data?.let { data ->
                    onSucess(data)
                }
            }
            .onFailure {
                onFail()
                return@onFailure false
            }
    }



}
