/*
 * Top-level lazy handle to the ImageUtil singleton, exposed to Java as obtainImageUtil.
 */
package com.zenbenex.zhuamali.utils

val imageUtil by lazy { ImageUtil.instance }
@JvmName("obtainImageUtil") fun getImageUtil() = imageUtil
