/*
 * Loads the tag list from the shared API client and sends a chosen tag list back. Each request is
 * bound to viewModelScope and reports the outcome only through the caller's callbacks.
 */
package com.zenbenex.zhuamali.setting.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.setting.bean.SendTagList
import com.zenbenex.zhuamali.setting.bean.TagList

class LabelListViewModel : BaseViewModel() {
    fun getLabelList(
        onSuccess: (TagList?) -> Unit,
        onFail: () -> Unit
    ) {
        // A null response or null data reaches onSuccess as null.
        HttpManager.dramalyApi.getTagList().withScope(viewModelScope).onSuccess { response ->
            onSuccess(response?.data)
        }.onFailure {
            // The failure's details are dropped, so the caller learns only that loading failed.
            onFail()
            false
        }
    }

    fun sendLabelList(
        bean: SendTagList,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        HttpManager.dramalyApi.sendTagList(bean).withScope(viewModelScope).onSuccess {
            // The response is not passed on, so onSuccess receives no data from sending.
            onSuccess()
        }.onFailure {
            onFail()
            false
        }
    }
}
