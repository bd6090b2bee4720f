/*
 * Shared ViewModel base whose showLoading and dismissLoading hooks have empty bodies.
 */
package com.zenbenex.zhuamali.common

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    /**
     * 展示加载
     */
    fun showLoading() {
    }

    /**
     * 隐藏加载
     */
    fun dismissLoading() {
    }
}
