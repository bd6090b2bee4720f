/*
 * Adapts a plain function into a LiveData Observer that passes each changed value straight to it.
 */
package com.zenbenex.zhuamali.grouptool

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class AppointmentActivityObserver(private val function: (Any?) -> Unit)  :Observer<Any?>, FunctionAdapter {
    public override fun onChanged(value: Any?)= function(value)
    /**
     * Equality and hash code both follow the wrapped function, so two adapters around the same
     * function count as one observer.
     */
    public override fun equals(other: Any?)=   other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    public override fun getFunctionDelegate(): Function<*>
        = function

    public override fun hashCode()= functionDelegate.hashCode()

}
