/*
 * Wraps the group activity tool requests on the HTTP API behind callback methods: listing tools,
 * adding, deleting, checking whether a tool is bound, and enabling or disabling chat tools. Each
 * method builds a request, sends it through HttpManager.dramalyApi and reports back through the
 * caller's lambdas. The list and enable calls are scoped to viewModelScope.
 */
package com.zenbenex.zhuamali.grouptool.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityToolUpdateRequest
import com.zenbenex.zhuamali.grouptool.bean.ActivityToolsBean
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsEnableRequestBean
import com.zenbenex.zhuamali.manager.HttpManager

class GroupToolsViewModel : BaseViewModel() {
    fun getActivityToolsList(groupId:Long?, onSucess:(ActivityToolsBean)->Unit, onFail:()->Unit){
    }

    fun getActivityToolsList(targetId:String, type:Int, onSuccess:(ActivityToolsBean)->Unit, onFail:()->Unit){
        // onSuccess runs only when the response carries a non-null body, and onFail runs whenever
        // error is non-null, so one completion can trigger neither or both.
        HttpManager.dramalyApi.getActivityToolsList(targetId, type).withScope(viewModelScope).onCompleted { data, error ->
            data?.data?.let { onSuccess(it) }
            error?.let {
                onFail()
            }
        }
    }

        fun activityToolAdd(groupId:Long,type:String, onFail:()->Unit = {}, onSucess:()->Unit) {
            HttpManager.dramalyApi.activityToolAdd(ActivityToolUpdateRequest(type, groupId)).onSuccess { onSucess() }
                .onFailure {
                    // onFail defaults to a no-op, so callers may pass only onSucess.
                    onFail()
                    false
                }
        }
        /**
         * Failures are not reported to the caller.
         */
        fun activityToolDel(groupId:Long,type:String, onSucess:()->Unit){
            HttpManager.dramalyApi.activityToolDel(ActivityToolUpdateRequest(type, groupId)).onSuccess { onSucess() }
        }
        fun activityToolExist(groupId: Long?,type: String?, onResult: (Long)->Unit){

            // If either argument is null, no request is sent and onResult is never called.
            if (groupId != null && type != null){
                // onResult runs even on error, getting whatever orDefault returns for a missing
                // bindUserid.
                HttpManager.dramalyApi.activityToolExist(type, groupId).onCompleted { data, error ->
                    onResult(data?.data?.bindUserid.orDefault())
                }
            }
        }
        fun operationToolsEnable(
            targetId: String,
            paramsType:Int,
            type: String,
            status: Int,
            onSuccess: () -> Unit
        ){
              // paramsType is sent as the request's type, and the type string as activityType.
              HttpManager.dramalyApi.chatToolsEnable(ChatToolsEnableRequestBean(
                  targetId = targetId,
                  type = paramsType,
                  activityType = type,
                  status = status
              )).withScope(viewModelScope).onCompleted { _, error ->
                  error?:run {
                      // Runs only when error is null, whether or not data came back.
                      onSuccess()
                  }
              }
        }
}
