/*
 * Loads a user's stamp feed page by page and sends approve, delete and visit requests through
 * HttpManager.dramalyApi, each bound to viewModelScope. getMarkList pages with a cursor kept in
 * lastId, publishes each page on list and a request state on state. Approve and delete report back
 * through callbacks instead of flows. visitStamp reports only ids this instance has not sent
 * before.
 */
package com.zenbenex.zhuamali.newmain.ui.mark.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.bean.StampOperateBean
import com.zenbenex.zhuamali.newmain.bean.StampScene
import kotlinx.coroutines.flow.MutableSharedFlow

class MarkFeedViewModel : ViewModel() {
    /**
     * The first value of the pair is isLoadMore, so collectors know whether to append or replace;
     * with no replay, pages emitted before anyone collects are dropped.
     */
    private val listFlow = MutableSharedFlow<Pair<Boolean, List<StampBean>>>()
    val list: MutableSharedFlow<Pair<Boolean, List<StampBean>>>
        get() = listFlow

    private val stateFlow = MutableSharedFlow<RequestState>()
    val state: MutableSharedFlow<RequestState>
        get() = stateFlow

    /**
     * Cursor sent with the next page request; a first-page call resets it to 0.
     */
    private var lastId: Long = 0L

    // Stamps already reported as visited, so they are sent only once
    private val visitedStampCacheMap = mutableMapOf<Long, Long>()

    fun approveStamp(
        stampId: Long,
        aciton: Boolean,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        HttpManager.dramalyApi.approveStamp(StampOperateBean(stampId, aciton))
            .withScope(viewModelScope)
            .onSuccess { onSuccess() }
            .onFailure {
                onFailure()
                false
            }
    }

    fun deleteStamp(
        stampId: Long,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        HttpManager.dramalyApi.deleteStamp(stampId)
            .withScope(viewModelScope)
            .onSuccess { onSuccess() }
            .onFailure {
                onFailure()
                false
            }
    }

    fun getMarkList(userId: Long, scene: StampScene, isLoadMore: Boolean = false) {
        if (!isLoadMore) {
            lastId = 0L
        }

        val size = 20

        HttpManager.dramalyApi.getMarkList(userId, scene.value, lastId, size)
            .withScope(viewModelScope)
            .onSuccess {
                val data = it?.data

                data?.data?.let { stampList ->
                    listFlow.emit(isLoadMore to stampList)
                }
                // A response without lastId keeps the old cursor, so the next load-more repeats
                // the same request.
                data?.lastId?.let { newLastId ->
                    lastId = newLastId
                }
                stateFlow.emit(data?.data.getRequestState(isLoadMore, size))
            }
            .onFailure {
                stateFlow.emit(RequestState.NETWORK_ERROR)
                false
            }
    }

    fun visitStamp(stampId: List<Long>) {
        val newStampIds = mutableListOf<Long>()
        stampId.forEach { id ->
            if (visitedStampCacheMap[id] == null) {
                newStampIds.add(id)
            }
        }

        // Ids are cached before the request runs, so failed visits are not resent; for example,
        // [1,2] and then [2,3] sends 1 and 2, then only 3.
        newStampIds.forEach { id ->
            visitedStampCacheMap[id] = id
        }

        if (newStampIds.isEmpty()) {
            return
        }

        HttpManager.dramalyApi.visitStamp(StampOperateBean(stampIds = newStampIds))
            .withScope(viewModelScope)
            .onSuccess {}
            .onFailure { false }
    }
}
