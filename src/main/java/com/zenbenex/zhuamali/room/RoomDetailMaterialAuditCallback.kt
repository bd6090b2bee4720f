/*
 * Declares a private suspend function that takes an image audit flag and has an empty body.
 */
package com.zenbenex.zhuamali.room

private suspend fun materialAuditImageCallback(auditImage: Boolean) {  }
