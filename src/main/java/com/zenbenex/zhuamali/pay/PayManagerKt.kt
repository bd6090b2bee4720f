/*
 * Exposes the PayManager singleton as a top-level value and a Java getter named obtainPayManager.
 */
package com.zenbenex.zhuamali.pay

val payManager: PayManager by lazy {
    PayManager.instance
}
@JvmName("obtainPayManager") fun getPayManager() = payManager
