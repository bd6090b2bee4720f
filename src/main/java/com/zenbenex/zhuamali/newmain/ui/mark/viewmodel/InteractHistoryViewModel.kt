/*
 * Fetches a paged list of approvers and clears the stamp inbox, publishing through two shared
 * flows: list carries each page paired with whether it was a load more, and state carries the
 * outcome. Paging uses a cursor: lastId resets to 0 on refresh and takes the server's value after
 * each successful page.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.ApproverBean
import kotlinx.coroutines.flow.MutableSharedFlow

class InteractHistoryViewModel : BaseViewModel() {
    private var lastId = 0L
    val list: MutableSharedFlow<Pair<Boolean, List<ApproverBean>>> = MutableSharedFlow()
    val state: MutableSharedFlow<RequestState> = MutableSharedFlow()

    fun clearStampApproveList(onSucess: () -> Unit) {
        HttpManager.dramalyApi.stampInbox().withScope(viewModelScope)
            .onSuccess {
                onSucess()
                state.emit(RequestState.NO_DATA)
            }.onFailure {
                false
            }

    }

    fun getApproveList(isLoadMore: Boolean = false) {
        if (!isLoadMore) {
            lastId = 0L
        }
        HttpManager.dramalyApi.getStampApproveList(lastId, 20)
            .withScope(viewModelScope)
            .onSuccess {
                val datas = it?.data?.data
                // A null page emits nothing to list, yet state still gets NO_DATA or NO_MORE_DATA.
                datas?.let { list.emit(isLoadMore to it) }
                state.emit(datas.getRequestState(isLoadMore))
                lastId = it?.data?.lastId.orDefault()
            }.onFailure {
                state.emit(RequestState.NETWORK_ERROR)
                false
            }
    }

}
