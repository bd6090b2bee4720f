/*
 * Single-method callback type for back-key interception, which reports its outcome as a Boolean.
 */
package com.zenbenex.zhuamali.common

/**
 * 点击返回拦截
 */
interface IKeyBackListener {

    fun onBackEvent(): Boolean
}
