package com.zenbenex.zhuamali.im

import com.zenbenex.zhuamali.newmain.bean.ConversationBean

/**
 * Results of a conversation list query. By default onSuccess reports lastConverTime 0 and hasMore
 * true.
 */
interface ConversationListResultCallback {

    /**
     * 请求成功
     * @param data 会话列表数据
     */
    fun onSuccess(data: List<ConversationBean?>?, lastConverTime: Long? = 0, hasMore: Boolean = true)

    /**
     * 请求失败
     * @param error 错误码
     */
    fun onError(error: Int)

}
