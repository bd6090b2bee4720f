/*
 * Exposes the singleton manager as a lazy top-level property and accessor.
 */
package com.zenbenex.zhuamali.festivity

val festivityActivityManager by lazy { FestivityActivityManager.instance }
@JvmName("obtainFestivityActivityManager") fun getFestivityActivityManager() = festivityActivityManager
