/*
 * Loads one stamp's detail and emits it on list as a single-item list.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.StampBean
import kotlinx.coroutines.flow.MutableSharedFlow

class MarkDescViewModel : ViewModel() {

    val list: MutableSharedFlow<MutableList<StampBean>?> = MutableSharedFlow()

    fun getMarkDesc(stampId: Long) {
        HttpManager.dramalyApi.getStampDetail(stampId)
            .withScope(viewModelScope)
            .onSuccess {
                // Nothing is emitted when the response or its data is null, so observers see no
                // update for an empty reply.
                it?.data?.let { data -> list.emit(arrayListOf(data)) }
            }
            .onFailure {
                false
            }
    }

}
