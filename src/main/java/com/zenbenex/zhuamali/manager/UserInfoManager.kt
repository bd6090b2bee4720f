package com.zenbenex.zhuamali.manager

private const val TAG = "UserInfoManager"
/**
 * Stored values are found only while these key strings stay unchanged.
 */
private const val KEY_IM_TOKEN = "KEY_IM_TOKEN"

private const val KEY_CURRENT_LOGIN_INFO = "KEY_CURRENT_LOGIN_INFO"
