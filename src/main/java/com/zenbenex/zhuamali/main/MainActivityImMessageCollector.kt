/*
 * Forwards each IM message from a flow to the activity's handler while holding the activity's
 * monitor, so it never overlaps other code synchronized on the activity.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.im.UiMessage

import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityImMessageCollector(private val activity: MainActivity) : FlowCollector<UiMessage> {
    override suspend fun emit(value: UiMessage) {
        synchronized(activity) {
            activity.handleImMessage(value)
        }
    }
}
