/*
 * Runtime-retained function marker with a boolean flag defaulting to true.
 */
package com.zenbenex.zhuamali.http.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Token(
    val value: Boolean = true,
)
