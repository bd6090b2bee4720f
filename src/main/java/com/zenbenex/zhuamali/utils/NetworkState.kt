/*
 * Connectivity result: Available when the active network is connected, otherwise UnAvailable.
 */
package com.zenbenex.zhuamali.utils

sealed class NetworkState {
    data object Available : NetworkState()
    data object UnAvailable : NetworkState()
}
