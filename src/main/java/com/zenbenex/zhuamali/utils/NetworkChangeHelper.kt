/*
 * Passes connectivity changes to registered listeners. On first access, the object registers a
 * receiver for the connectivity broadcast on the app context. The receiver holds the same list
 * that register and unregister change, so listeners added later still get events. Each broadcast
 * checks the active network again and reports Available or UnAvailable.
 */
package com.zenbenex.zhuamali.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.zenbenex.zhuamali.app.DramalyApp

object NetworkChangeHelper {
    private var listeners = mutableListOf<NetworkChangeListener>()
    private var receiver: NetworkReceiver? = null

    init {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkReceiver(listeners)
        DramalyApp.context.registerReceiver(receiver, filter)
    }

    fun isOnline(context: Context): Boolean {
        val connMgr: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnected)
    }

    fun register(networkChangeListener: NetworkChangeListener) {
        listeners.add(networkChangeListener)
    }

    fun unregister(networkChangeListener: NetworkChangeListener) {
        listeners.remove(networkChangeListener)
    }

    class NetworkReceiver(private val listeners: List<NetworkChangeListener>) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val online = isOnline(context)
            // A copy is iterated so that a listener can unregister inside its callback without
            // breaking the loop.
            listeners.toList().forEach { it.onNetworkChange(if (online) NetworkState.Available else NetworkState.UnAvailable) }
        }

    }
}
