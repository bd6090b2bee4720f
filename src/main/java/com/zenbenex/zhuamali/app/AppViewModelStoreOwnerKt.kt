/*
 * Top-level lazy alias for AppViewModelStoreOwner.instance, reached from Java through
 * AppViewModelStoreOwnerKt.
 */
@file:JvmName("AppViewModelStoreOwnerKt")

package com.zenbenex.zhuamali.app

val appViewModelStoreOwner by lazy {
    AppViewModelStoreOwner.instance
}
