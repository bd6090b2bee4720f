/*
 * Exposes the singleton audit manager as a lazy top-level property with a getter.
 */
@file:JvmName("MaterialAuditManagerKt")

package com.zenbenex.zhuamali.audit

val auditManager by lazy {
    MaterialAuditManager.instance
}
@JvmName("obtainAuditManager") fun getAuditManager() = auditManager
