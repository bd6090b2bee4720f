/*
 * Holds shared constants for IM manager code, including the token retry limit.
 */
@file:JvmName("IMManagerKt")

package com.zenbenex.zhuamali.manager

private const val TAG = "IMManager"

/*
 * 重试获取IM token的最大次数
 * */
internal const val MAX_RETRY_GET_TOKEN_COUNT = 5
