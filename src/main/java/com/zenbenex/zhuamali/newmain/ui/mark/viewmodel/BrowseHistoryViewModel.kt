/*
 * Loads a paged visit list for an id and publishes each page, plus a request state, to two shared
 * flows. A call without isLoadMore resets the cursor lastId to 0, and each successful response
 * stores the server's next cursor, so load-more calls only continue correctly after a first load.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.VisitorBean
import kotlinx.coroutines.flow.MutableSharedFlow

class BrowseHistoryViewModel : BaseViewModel() {
    private var lastId: Long = 0L // 分页起始id
    val list: MutableSharedFlow<Pair<Boolean, List<VisitorBean>>> =
        MutableSharedFlow()
    val state: MutableSharedFlow<RequestState> =
        MutableSharedFlow()
    fun getVisitList(id: Long, isLoadMore: Boolean = false) {
        // A fresh load starts paging again from cursor 0, discarding any earlier position.
        if (!isLoadMore) lastId = 0L
        val pageCount = 20
        HttpManager.dramalyApi.getStampVisitList(id, lastId, pageCount)
            .withScope(viewModelScope)
            .onSuccess { data ->
                val visitData = data?.data
                visitData?.data?.let {
                    // Emitted only when the page list is non-null; the Boolean carries isLoadMore
                    // to collectors.
                    list.emit(Pair(isLoadMore, it))
                }
                // The state is derived from the returned list, the load-more flag and the page
                // size of 20.
                val requestState = visitData?.data.getRequestState(isLoadMore, pageCount)
                state.emit(requestState)
                // A missing lastId falls back to 0, so the next load-more restarts from the first
                // page.
                lastId = visitData?.lastId.orDefault(0L)
            }
            .onFailure {
                state.emit(
                    RequestState.NETWORK_ERROR
                )
                false
            }
    }
}
