package com.zenbenex.zhuamali.newmain

import androidx.lifecycle.Observer

internal class NewMainActivityObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is NewMainActivityObserver && function == other.function

    /**
     * Must stay consistent with equals, which compares only the wrapped function.
     */
    override fun hashCode(): Int = function.hashCode()
}
