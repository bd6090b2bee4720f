package com.zenbenex.zhuamali.grouptool.floatPop

/**
 * Lazy, so getInstance() runs only on the first access to floatManager.
 */
val floatManager: AppointmentFloatManager by lazy { AppointmentFloatManager.getInstance() }
