/*
 * Runtime-retained function marker with a boolean flag defaulting to false.
 */
package com.zenbenex.zhuamali.http.annotation

@Target(
    AnnotationTarget.FUNCTION,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class HandleException(
    val value: Boolean = false,
)
