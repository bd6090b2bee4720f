/*
 * send has an empty default body, and its second argument defaults to null.
 */
package com.zenbenex.zhuamali.utils

/**
 * 弹窗队列监听器
 * 无需要实现全部方法的回调
 */
interface DialogQueueListener {
    fun send(bean: Any, any: Any? = null){}
}
