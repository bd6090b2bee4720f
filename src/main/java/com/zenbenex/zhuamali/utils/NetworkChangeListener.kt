/*
 * Callback that receives each connectivity state NetworkChangeHelper reports.
 */
package com.zenbenex.zhuamali.utils

interface NetworkChangeListener {
    fun onNetworkChange(state: NetworkState)
}
