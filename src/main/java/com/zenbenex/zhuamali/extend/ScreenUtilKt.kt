/*
 * Unit conversions between dp and px based on the application's display density, plus top-level
 * shortcuts to the ScreenUtil measurements that use its default context.
 */
package com.zenbenex.zhuamali.extend

import com.zenbenex.zhuamali.app.DramalyApp

//.......................................................................................................................转化dp内联函数
inline val Int.dp: Int get() = (this * DramalyApp.context.resources.displayMetrics.density + 0.5f).toInt()//dp
/**
 * This is the reverse of Int.dp, with the same rounding. For example, 28 px at density 2.75 gives
 * 10.18 + 0.5, which truncates to 10.
 */
inline val Int.px: Int get() = (this / DramalyApp.context.resources.displayMetrics.density + 0.5f).toInt()//px

/**
 * The Float forms keep the fraction and do no rounding.
 */
inline val Float.dp: Float get() = (this * DramalyApp.context.resources.displayMetrics.density)//dp
inline val Float.px: Float get() = (this / DramalyApp.context.resources.displayMetrics.density)//px

inline val Double.pxToDp: Double get() = (this / DramalyApp.context.resources.displayMetrics.density)//px

/**
 * Call forms of dp used by callers: getDp(180), getDp(12f), 180.getDp().
 */
@JvmName("dpOf") inline fun getDp(value: Int): Int = value.dp
/**
 * This shares the JVM name dpOf with the Int overload. The parameter types differ, so the two
 * signatures stay distinct.
 */
@JvmName("dpOf") inline fun getDp(value: Float): Float = value.dp
@JvmName("toDp") inline fun Int.getDp(): Int = dp
@JvmName("toDp") inline fun Float.getDp(): Float = dp

/**
 * None of these wrappers write to the cache.
 */
inline fun getScreenAvailablePairTheCache() : Pair<Int, Int> = ScreenUtil.getScreenAvailablePairTheCache()
inline fun getScreenAvailablePair(): Pair<Int, Int> = ScreenUtil.getScreenAvailableSize()
inline fun getScreenSizePair(): Pair<Int, Int> = ScreenUtil.getScreenSize()
inline fun getNavigationBarHeight(): Int = ScreenUtil.getNavigationBarHeight()
