package com.zenbenex.zhuamali.newmain.ui.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped function, so two adapters around the same lambda count as
 * one observer.
 */
private class ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>,FunctionAdapter {

    // 重写 onChanged 方法，用于处理数据变化
    // value: 观察的数据变化时传递的新值，类型为 Any?，可以为 null
    override fun onChanged(value: Any?) {
        // 调用 function 函数，传递 value 作为参数
        function.invoke(value)
    }

    // 重写 getFunctionDelegate 方法，返回当前函数的代理对象
    // 此方法主要用于确保在使用 equals, hashCode 等方法时，可以正确比较函数类型
    override fun getFunctionDelegate(): Function<*> =
        function

    // 重写 equals 方法，用于判断两个 ObserverAdapter 对象是否相等
    override fun equals(other: Any?): Boolean {
        // 首先检查 other 是否是 Observer 的实例
        if (other is Observer<*> && other is FunctionAdapter)
            // 比较两个对象的函数代理是否相同，以确定它们是否相等
            return functionDelegate == other.functionDelegate
        // Any object that is not both an Observer and a FunctionAdapter is never equal, even if it
        // wraps the same function.
        return false
    }

    // 重写 hashCode 方法，确保与 equals 方法一致
    // 返回函数代理对象的 hashCode，以确保对象的相等性判断与哈希值计算的一致性
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
