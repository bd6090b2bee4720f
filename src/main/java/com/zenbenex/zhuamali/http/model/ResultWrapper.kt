/*
 * Pairs a nullable payload with a cache-origin flag that defaults to false.
 */
package com.zenbenex.zhuamali.http.model

data class ResultWrapper<T>(
    val data: T?,
    val fromCache: Boolean = false
)
