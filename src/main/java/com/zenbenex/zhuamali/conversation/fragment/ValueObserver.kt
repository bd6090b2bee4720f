/*
 * Adapts a plain function to a lifecycle Observer, forwarding each changed value as is.
 */
package com.zenbenex.zhuamali.conversation.fragment

import androidx.lifecycle.Observer

private class ValueObserver(
    private val function: (Any) -> Unit,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        function(value)
    }
}
