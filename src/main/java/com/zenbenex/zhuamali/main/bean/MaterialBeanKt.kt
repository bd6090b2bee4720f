/*
 * Casts an ITabMaterialBean to the caller's reified type, throwing ClassCastException on mismatch.
 */
@file:JvmName("MaterialBeanKt")

package com.zenbenex.zhuamali.main.bean

inline fun <reified T> ITabMaterialBean.asTabBean(): T = (this as T)
