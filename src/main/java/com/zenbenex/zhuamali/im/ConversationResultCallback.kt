package com.zenbenex.zhuamali.im

/**
 * T is not used here; onSuccess always takes a nullable Boolean.
 */
interface ConversationResultCallback<T> {

    /**
     * 请求成功
     * @param data 回调数据
     */
    fun onSuccess(data: Boolean?)

    /**
     * 请求失败
     * @param error 错误码
     */
    fun onError(error: Int)
}
