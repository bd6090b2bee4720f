/*
 * Exposes the shared material cache manager, resolved lazily on first access.
 */
package com.zenbenex.zhuamali.main

val materialCacheManger by lazy {
    MaterialCacheManger.instance
}
/**
 * Renamed for the JVM because the property's own getter already uses getMaterialCacheManger.
 */
@JvmName("obtainMaterialCacheManger") fun getMaterialCacheManger() = materialCacheManger
