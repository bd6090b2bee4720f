/*
 * Forwards each IM message from the flow to the activity. It holds the activity's lock while
 * handling, so handling never overlaps other code that is synchronized on that activity.
 */
package com.zenbenex.zhuamali.newmain

import com.zenbenex.zhuamali.im.UiMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ImMessageCollector(
    private val activity: NewMainActivity,
) : FlowCollector<UiMessage> {
    override suspend fun emit(value: UiMessage) {
        synchronized(activity) {
            activity.handleImMessage(value)
        }
    }
}
