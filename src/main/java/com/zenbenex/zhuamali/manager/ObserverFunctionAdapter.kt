package com.zenbenex.zhuamali.manager

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a plain function as a LiveData Observer; equality follows the wrapped function.
internal class ObserverFunctionAdapter<T>(private val function: Function1<T, *>) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * A fresh adapter around the same function equals the registered one, so removeObserver can
     * find it.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
