/*
 * Tells Retrofit how to adapt service methods that return CallResult<T>. Retrofit asks each
 * registered factory in turn, and this one answers only for a parameterized CallResult, returning
 * null for anything else. The adapter is chosen by the raw type of T: a Response wrapper goes to
 * ResultResponseCallAdapter and any other type to ResultBodyCallAdapter, each given the full type
 * of T.
 */
package com.zenbenex.zhuamali.http.adapter

import com.zenbenex.zhuamali.http.adapter.internal.ResultBodyCallAdapter
import com.zenbenex.zhuamali.http.adapter.internal.ResultResponseCallAdapter
import com.zenbenex.zhuamali.http.model.CallResult
import com.zenbenex.zhuamali.http.model.response.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 接口返回 CallResult<T> 时使用的 CallAdapter 工厂
 * T 为 Response 时交给 ResultResponseCallAdapter，其余交给 ResultBodyCallAdapter
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // 不是 CallResult 的返回类型交给其它工厂处理
        if (getRawType(returnType) != CallResult::class.java || returnType !is ParameterizedType) {
            return null
        }
        // getParameterUpperBound also resolves wildcards, so CallResult<out User> gives User.
        val responseType = getParameterUpperBound(0, returnType)
        // For example, CallResult<Response<User>> has raw type Response and goes to the response
        // adapter, while CallResult<User> goes to the body adapter.
        return if (getRawType(responseType) == Response::class.java) {
            // The Any type argument only satisfies the generics; responseType carries the real
            // type to the adapter.
            ResultResponseCallAdapter<Any>(responseType)
        } else {
            ResultBodyCallAdapter<Any>(responseType)
        }
    }
}
