/*
 * Builds and maintains the home conversation list in two stages. First, IM conversations are paged
 * in by time, merged into mUiConversationList by type and target id, sorted and posted. Second,
 * each row touched by a load is filled with display data: first from the local conversation cache,
 * then from the server through homeViewModel for rows that lack data, are flagged for refresh, or
 * whose last sender has changed. IM results are applied inside runnables posted to mHandler.
 * Subclasses supply the handler, the filter and the clearing logic.
 */
package com.zenbenex.zhuamali.newmain.ui.home.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.im.ConversationListResultCallback
import com.zenbenex.zhuamali.im.RongIMConversationService
import com.zenbenex.zhuamali.manager.getConversationCacheManager
import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.newmain.bean.ConversationRequestBean
import com.zenbenex.zhuamali.newmain.bean.DrGroupConversation
import com.zenbenex.zhuamali.newmain.bean.DrPrivateConversation
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imkit.config.DataProcessor
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.ConversationStatus
import io.rong.imlib.model.Message
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

/**
 * 融云会话转成首页列表的一项，群聊和单聊各用自己的展示会话
 */
fun Conversation.toConversationBean(): ConversationBean? {
    // Only group and private conversations become rows. Any other type returns null.
    val uiConversation = when (conversationType) {
        Conversation.ConversationType.GROUP -> DrGroupConversation(DramalyApp.context, this)
        Conversation.ConversationType.PRIVATE -> DrPrivateConversation(DramalyApp.context, this)
        else -> return null
    }
    return ConversationBean(uiConversation)
}

/**
 * 首页会话列表：分页拉取融云会话，合并进 mUiConversationList，
 * 再用接口返回的展示信息（先取本地缓存）补全每一项。列表的加载都在 mHandler 的线程上排队。
 */
abstract class BaseConversationListViewModel : ViewModel() {

    protected val TAG = "ConversationListViewModel"

    /**
     * Copy-on-write, so iterating the list on one thread is not affected by adds, removes or sorts
     * on another.
     */
    val mUiConversationList = CopyOnWriteArrayList<ConversationBean>()

    /**
     * The posted value is mUiConversationList itself, not a snapshot, so observers copy it before
     * keeping it.
     */
    val conversationListLiveData = MutableLiveData<List<ConversationBean>>()

    val refreshEventLiveData = MutableLiveData<RefreshState>()

    /**
     * Load results are merged only by runnables posted to this handler. If it is null, those
     * results are not applied.
     */
    var mHandler: Handler? = null

    var mTime = 0L

    var mDelayRefreshTime = 0L

    /**
     * Passed to every IM query. Loads return at once until a filter is set.
     */
    var mDataFilter: DataProcessor<Conversation>? = null

    var isTaskScheduled = false

    var homeViewModel: HomeViewModel? = null

    // 下一页的起点（上一页最后一个会话的时间）
    private var mLastSyncTime = 0L

    /**
     * A page shorter than this counts as the end of the list, even when IM reports that more
     * exist.
     */
    private val pageSize = 50

    /**
     * 清除我在会话里的消息，needDeleteHistory 为 false 时不清历史
     */
    abstract fun clearMyConversation(
        needDeleteSelfToServer: Boolean,
        needDeleteHistory: Boolean,
        conversation: ConversationBean,
        deleteTime: Long? = null,
        callback: (Boolean) -> Unit
    )

    /**
     * 收到消息时是否由子类自己处理，返回 true 不刷新列表
     */
    open fun interceptReceiveProcess(message: Message?): Boolean = false

    /**
     * 发送消息时是否由子类自己处理，返回 true 不刷新列表
     */
    open fun interceptSendProcess(message: Message?): Boolean = false

    /**
     * 在工作线程上执行：非加载更多时从头拉一页
     */
    fun getConversationListReal(loadMore: Boolean, isEventManual: Boolean) {
        val filter = mDataFilter ?: return
        // A reload starts from time 0. Load-more continues from the last conversation time of the
        // previous page.
        val timeStamp = if (loadMore) mLastSyncTime else 0L
        RongIMConversationService.getConversationListByPage(filter, object : ConversationListResultCallback {
            override fun onSuccess(data: List<ConversationBean?>?, lastConverTime: Long?, hasMore: Boolean) {
                mHandler?.post {
                    // If IM gives no last time, the requested timestamp is kept, so the next page
                    // starts from the same point.
                    mLastSyncTime = lastConverTime ?: timeStamp
                    if (!loadMore) {
                        // 从头加载时，不在这一页里的旧会话去掉（已被删除）
                        val ids = data.orEmpty().mapNotNull { it?.cacheId }
                        // For example, with rows A, B and C and a new first page of A and C, B is
                        // removed. Rows beyond the first page are removed too, so after a reload
                        // only one page remains until load-more runs. Rows without a conversation
                        // are kept.
                        mUiConversationList.removeAll { it.conversation != null && it.cacheId !in ids }
                    }
                    // Rows are merged and sorted, and the list is posted at once with whatever
                    // display data they have. The cache and server fill in the rest
                    // asynchronously.
                    data?.filterNotNull()?.forEach { updateConversation(it) }
                    sortAndPost()
                    loadFromCache(data.orEmpty().filterNotNull())
                    // For example, if hasMore is true but only 30 of 50 items arrived, the page
                    // reports no more data.
                    sendRefreshEvent(hasMore && (data?.size ?: 0) >= pageSize, isEventManual, loadMore)
                }
            }

            override fun onError(error: Int) {
                LogUtils.debug(TAG, "getConversationListByPage error $error")
                // An error reports hasMore as true, so load-more stays enabled for another try.
                sendRefreshEvent(true, isEventManual, loadMore)
            }
        }, timeStamp, pageSize)
    }

    /**
     * 刷新单个会话
     */
    fun getConversation(type: Conversation.ConversationType, targetId: String) {
        val filter = mDataFilter ?: return
        // Unlike a page load, this neither removes rows nor sends a refresh event.
        RongIMConversationService.getConversation(filter, type, targetId, object : ConversationListResultCallback {
            override fun onSuccess(data: List<ConversationBean?>?, lastConverTime: Long?, hasMore: Boolean) {
                mHandler?.post {
                    data?.filterNotNull()?.forEach { updateConversation(it) }
                    sortAndPost()
                    loadFromCache(data.orEmpty().filterNotNull())
                }
            }

            override fun onError(error: Int) {
                LogUtils.debug(TAG, "getConversation error $error")
            }
        })
    }

    /**
     * 删除消息后刷新所在的会话，会话的最后一条可能变了
     */
    fun getDeletedMsgConversation(type: Conversation.ConversationType, targetId: String, messageIds: IntArray?) {
        // Queued on the handler like other list work.
        mHandler?.post { getConversation(type, targetId) }
    }

    /**
     * 置顶、免打扰变化时刷新对应的会话
     */
    fun onConversationStatusChange(status: Array<ConversationStatus>?) {
        // Runs one query for each changed conversation.
        status?.forEach { getConversation(it.conversationType, it.targetId) }
    }

    fun findConversationFromList(type: Conversation.ConversationType?, targetId: String?): ConversationBean? {
        return mUiConversationList.firstOrNull {
            // The type comes from the IM core, so rows without a conversation never match.
            it.conversation?.mCore?.conversationType == type && it.targetId == targetId
        }
    }

    /**
     * 加载结束时通知页面收起刷新状态
     */
    fun sendRefreshEvent(hasMore: Boolean, isEventManual: Boolean, loadMore: Boolean) {
        // A silent reload from the top posts nothing. Load-more always reports, whether or not it
        // was manual. A manual top reload reports REFRESH_FINISH.
        if (!isEventManual && !loadMore) return
        refreshEventLiveData.postValue(
            if (!loadMore) RefreshState.REFRESH_FINISH
            else if (hasMore) RefreshState.LOADMORE_FINISH else RefreshState.LOADMORE_NOT_DATA
        )
    }

    /**
     * 已在列表里的会话换成新的融云数据，保留已有的展示信息
     */
    private fun updateConversation(bean: ConversationBean) {
        // The existing row object is kept, so its display data and flags survive. Only its IM core
        // is updated, and the row is marked for rebinding.
        val old = findConversationFromList(bean.conversation?.mCore?.conversationType, bean.targetId)
        if (old == null) {
            mUiConversationList.add(bean)
            return
        }
        old.conversation?.onConversationUpdate(bean.conversation?.mCore)
        old.hasChanged = true
    }

    // 置顶在前，其余按最后消息时间倒序；没有会话的条目（小组件引导）保持在最前
    private fun sortAndPost() {
        // The header row sorts first, pinned rows come next, and the rest follow by the core's
        // operationTime, newest first. Rows without a conversation fall back to sentTime.
        mUiConversationList.sortWith(
            compareByDescending<ConversationBean> { it.conversation == null }
                .thenByDescending { it.conversation?.mCore?.isTop == true }
                .thenByDescending { it.conversation?.mCore?.operationTime ?: it.sentTime }
        )
        conversationListLiveData.postValue(mUiConversationList)
    }

    /**
     * 先用本地缓存的展示信息补全，缺的或需要刷新的再向接口请求
     */
    private fun loadFromCache(list: List<ConversationBean>) {
        if (list.isEmpty()) return
        viewModelScope.launch {
            // Rows are looked up again in the list, because a passed bean may have been merged
            // into an existing row rather than added.
            val items = list.mapNotNull { findConversationFromList(it.conversation?.mCore?.conversationType, it.targetId) }
            val cached = getConversationCacheManager().get(items.map { it.cacheId })
            items.forEach { item ->
                cached?.firstOrNull { it.id == item.cacheId }?.let {
                    // Cached data only fills empty rows. It never replaces display data already
                    // present.
                    if (item.conversationResBean == null) {
                        item.conversationResBean = it
                        item.hasChanged = true
                    }
                }
            }
            conversationListLiveData.postValue(mUiConversationList)
            // 最后发送人变了，展示的成员也会变
            requestShowInfo(items.filter {
                // A row with no display data is always requested, even right after an empty cache
                // lookup.
                it.conversationResBean == null || it.needRefreshResData
                        || it.conversationResBean?.lastInfo?.lastSender != it.conversation?.mCore?.senderUserId
            })
        }
    }

    private fun requestShowInfo(items: List<ConversationBean>) {
        if (items.isEmpty()) return
        val request = items.map {
            // Each request names the target, its type value and the IM core's last sender.
            ConversationRequestBean(it.targetId, it.coversationType.value, it.conversation?.mCore?.senderUserId)
        }
        homeViewModel?.getConverShowList(request, { result ->
            val conversations = result?.conversations ?: return@getConverShowList
            // Results are cached first, so later loadFromCache calls find them.
            getConversationCacheManager().add(conversations)
            conversations.forEach { res ->
                mUiConversationList.firstOrNull { it.cacheId == res.id }?.let {
                    it.conversationResBean = res
                    it.needRefreshResData = false
                    it.hasChanged = true
                }
            }
            conversationListLiveData.postValue(mUiConversationList)
        }, {})
    }
}

/**
 * 延迟执行的一次列表加载，执行时清掉排队标记
 */
class GetConversationListRunnable(
    private val viewModel: BaseConversationListViewModel,
    private val loadMore: Boolean,
    private val isEventManual: Boolean,
    private val delayTime: Long,
) : Runnable {
    override fun run() {
        // The flag is cleared before loading, so another load can be scheduled while this one
        // runs.
        viewModel.isTaskScheduled = false
        viewModel.getConversationListReal(loadMore, isEventManual)
    }
}
