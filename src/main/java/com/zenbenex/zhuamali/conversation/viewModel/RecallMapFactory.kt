/*
 * Creates a new empty ArrayMap from string keys to long values on each call.
 */
package com.zenbenex.zhuamali.conversation.viewModel

import android.util.ArrayMap

object RecallMapFactory : Function0<ArrayMap<String, Long>> {

    override fun invoke(): ArrayMap<String, Long> {
        return ArrayMap()
    }
}
