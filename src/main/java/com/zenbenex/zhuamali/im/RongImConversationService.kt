/*
 * Wraps the Rong IM client's conversation calls behind IConversationService and turns raw
 * Conversation results into ConversationBean lists for the caller. Paged and single lookups pass
 * SDK results through the DataProcessor's filter on an IO coroutine before handing them to
 * ConversationListResultCallback. A null or empty result is reported at once with no list and
 * false as the last argument. SDK errors are forwarded as integer codes, and 0 is used when the
 * SDK gives no code.
 */
package com.zenbenex.zhuamali.im

import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.newmain.ui.home.viewmodel.toConversationBean
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imkit.IMCenter
import io.rong.imkit.config.DataProcessor
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 会话服务
 */
class RongImConversationService : IConversationService<Conversation> {
    companion object {
        @JvmStatic
        val instance by lazy { RongImConversationService() }
    }

    /**
     * Asks the SDK for up to count conversations of the filter's supported types, starting from
     * timeStamp, and hands the caller the filtered beans together with the cursor for the next
     * page.
     */
    override fun getConversationListByPage(
        dataFilter: DataProcessor<Conversation>,
        callback: ConversationListResultCallback,
        timeStamp: Long,
        count: Int
    ) {
        RongCoreClient.getInstance().getConversationListByPage(
            object : IRongCoreCallback.ResultCallback<List<Conversation>>() {
                override fun onSuccess(conversations: List<Conversation>?) {
                    // A null or empty page is reported with no list, the unchanged timeStamp and
                    // false, and no coroutine is started.
                    if (!conversations.isNullOrEmpty()) {
                        for (con in conversations) {
                            LogUtils.debug("dev","--->onSuccess: "+con.targetId+"  null() called")
                        }
                        // Filtering and bean conversion run on Dispatchers.IO, so
                        // callback.onSuccess is invoked from a background thread rather than from
                        // the SDK callback's thread.
                        GlobalScope.launch(Dispatchers.IO) {
                            val list = filterConversation(conversations, dataFilter)
                            // This holds the last conversation's operationTime, the cursor for the
                            // next page. For example, a page ending at 500 passes 500 on, and the
                            // passed timeStamp is the fallback.
                            val lastOperationTime =
                                conversations.elementAtOrNull(conversations.size - 1)?.operationTime
                            callback.onSuccess(list, lastOperationTime ?: timeStamp)
                        }
                    } else {
                        callback.onSuccess(null, timeStamp, false)
                    }
                }

                override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode?) {
                    // A null SDK error is passed on as code 0.
                    callback.onError(coreErrorCode?.code ?: 0)
                }
            },
            timeStamp,
            count,
            *dataFilter.supportedTypes()
        )
    }

    override fun getConversation(
        dataFilter: DataProcessor<Conversation>,
        conversationType: Conversation.ConversationType?,
        targetId: String?,
        callback: ConversationListResultCallback
    ) {
        RongCoreClient.getInstance().getConversation(
            conversationType,
            targetId,
            object : IRongCoreCallback.ResultCallback<Conversation>() {
                override fun onSuccess(conversation: Conversation?) {
                    // A missing conversation is reported the same way as an empty page.
                    if (conversation == null) {
                        callback.onSuccess(null, null, false)
                    } else {
                        // The single result is wrapped in a one-element list so that it goes
                        // through the same filter and conversion as paged results.
                        GlobalScope.launch(Dispatchers.IO) {
                            val list = listOf(conversation)
                            callback.onSuccess(filterConversation(list, dataFilter))
                        }
                    }
                }

                override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode?) {
                    callback.onError(coreErrorCode?.code ?: 0)
                }
            })
    }

    /**
     * Delegates deletion to IMCenter and adapts its callback to the caller's callback, turning a
     * null error code into 0.
     */
    override fun removeConversation(
        conversationType: Conversation.ConversationType?,
        targetId: String?,
        callback: ConversationResultCallback<Boolean>
    ) {
        IMCenter.getInstance()
            .removeConversation(conversationType, targetId, object : RongIMClient.ResultCallback<Boolean>() {
                override fun onSuccess(success: Boolean?) {
                    callback.onSuccess(success)
                }

                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    callback.onError(errorCode?.value ?: 0)
                }
            })
    }

    private fun filterConversation(
        it: List<Conversation>,
        dataFilter: DataProcessor<Conversation>?
    ): List<ConversationBean?>? {
        // Returns null when no filter is given. Otherwise the input is copied into a
        // CopyOnWriteArrayList before filtering, and each remaining Conversation is mapped to a
        // ConversationBean.
        return dataFilter?.filtered(CopyOnWriteArrayList(it))?.map { con ->
            con.toConversationBean()
        }?.toMutableList()
    }
}
