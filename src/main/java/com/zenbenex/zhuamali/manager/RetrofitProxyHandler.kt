/*
 * Forwards each proxied call reflectively to the wrapped api, using an empty argument array when
 * none are given.
 */
package com.zenbenex.zhuamali.manager

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

private class RetrofitProxyHandler<T>(val api: T) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any {
        return method!!.invoke(api, *(args ?: arrayOf()))!!
    }
}
