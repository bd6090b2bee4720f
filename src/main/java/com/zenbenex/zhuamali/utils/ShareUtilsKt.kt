/*
 * Exposes the shared ShareUtils instance as a lazy top-level value, with a Java getter named
 * obtainShareUtils.
 */
package com.zenbenex.zhuamali.utils

val shareUtils by lazy {
    ShareUtils.instance
}
@JvmName("obtainShareUtils") fun getShareUtils() = shareUtils
