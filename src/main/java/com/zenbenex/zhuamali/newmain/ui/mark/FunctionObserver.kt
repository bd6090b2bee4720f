/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each change to it; equality and
 * hashing follow the wrapped function, so two wrappers around one function compare equal.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        function

    override fun onChanged(t: T) {
        function(t)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate matches, not only
        // this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return other.functionDelegate == functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
