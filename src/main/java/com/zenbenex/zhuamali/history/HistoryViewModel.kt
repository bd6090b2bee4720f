/*
 * Loads a room's message history in pages through shared flows, plus a separate store subscription
 * lookup. getHistory stores the room id and the paging cursor, which loadMore and refreshHistory
 * reuse, so it must run first or they query with an empty room id. Each page is emitted in reverse
 * of server order, or null on failure. The flows have no replay, so emissions made before a
 * collector subscribes are lost.
 */
package com.zenbenex.zhuamali.history

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.store.bean.Sku
import kotlinx.coroutines.flow.MutableSharedFlow

class HistoryViewModel : BaseViewModel() {
    var historyFlow: MutableSharedFlow<List<RoomHistoryBean>?> = MutableSharedFlow()
    var historyMoreFlow: MutableSharedFlow<List<RoomHistoryBean>?> = MutableSharedFlow()
    /**
     * Offset for the next page: the msgId of the last item in the latest non-empty page, taken
     * before reversal. It is 0 when that item or its msgId is missing.
     */
    private var lastId: Long = 0
    private var roomId = ""
    var subscribeFlow: MutableSharedFlow<Sku?> = MutableSharedFlow()

    fun getHistory(roomId: String) {
        this.roomId = roomId
        HttpManager.dramalyApi
            .getRoomHistory(roomId = roomId)
            .withScope(viewModelScope)
            .onSuccess {
                lastId = it?.data?.lastOrNull()?.msgId.orDefault(0)
                historyFlow.emit(it?.data?.reversed())
            }
            .onFailure {
                historyFlow.emit(null)
                true
            }
    }

    fun getSubscription() {
        HttpManager.dramalyApi
            .getStoreSubscription()
            .withScope(viewModelScope)
            .onSuccess {
                subscribeFlow.emit(it?.data)
            }
            .onFailure {
                subscribeFlow.emit(null)
                true
            }
    }

    fun loadMore() {
        HttpManager.dramalyApi
            .getRoomHistory(
                offset = lastId,
                roomId = roomId
            )
            .withScope(viewModelScope)
            .onSuccess {
                // An empty page emits an empty list and leaves lastId unchanged, so a later call
                // repeats the same offset.
                if (it?.data.isNullOrEmpty()) {
                    historyMoreFlow.emit(emptyList())
                } else {
                    lastId = it?.data?.lastOrNull()?.msgId.orDefault(0)
                    historyMoreFlow.emit(it?.data?.reversed())
                }

            }
            .onFailure {
                historyMoreFlow.emit(null)
                true
            }
    }

    fun refreshHistory() {
        // On success the cursor is overwritten anyway, so this reset only has an effect when the
        // request fails.
        lastId = 0L
        HttpManager.dramalyApi
            .getRoomHistory(roomId = roomId)
            .withScope(viewModelScope)
            .onSuccess {
                lastId = it?.data?.lastOrNull()?.msgId.orDefault(0)
                historyFlow.emit(
                    it?.data?.reversed()
                )
            }
            .onFailure {
                historyFlow.emit(null)
                true
            }
    }
}
