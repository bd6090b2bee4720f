/*
 * Loads one user's mood cuddle history page by page with a server-supplied cursor. Each page is
 * emitted on list together with whether it was a load-more. A RequestState then goes out on state,
 * or NETWORK_ERROR if the request fails.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.viewModelScope

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleBean

import kotlinx.coroutines.flow.MutableSharedFlow

class MoodCuddleHistoryViewModel : BaseViewModel() {
    private var lastId = 0L
    val pageSize = 20
    val list = MutableSharedFlow<Pair<Boolean, List<MoodCuddleBean>>>()
    val state = MutableSharedFlow<RequestState>()

    fun getMoodCuddleList(id: Long, isLoadMore: Boolean = false) {
        if (!isLoadMore) {
            // A fresh load starts again from cursor 0, so the list after a refresh begins at the
            // first page and not after the last page loaded.
            lastId = 0
        }
        HttpManager.dramalyApi.getMoodCuddleList(id, pageSize, lastId)
                .withScope(viewModelScope)
                .onSuccess {
                    // Keeps the server's cursor for the next load-more call; a missing value falls
                    // back to 0, which would fetch the first page again.
                    lastId = it?.data?.lastId ?: 0
                    it?.data?.list?.let { list ->
                        this.list.emit(isLoadMore to list)
                    }
                    state.emit(it?.data?.list.getRequestState(isLoadMore))
                }
                .onFailure {
                    state.emit(RequestState.NETWORK_ERROR)
                    false
                }

    }
}
