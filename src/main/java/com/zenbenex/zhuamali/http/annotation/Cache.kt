/*
 * Runtime-retained function marker carrying an integer strategy, defaulting to 0.
 */
package com.zenbenex.zhuamali.http.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cache(
    /**
     * 缓存策略
     */
    val strategy: Int = 0
)
