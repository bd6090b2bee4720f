package com.zenbenex.zhuamali.manager

/**
 * Key name for the current configs info, equal to the constant's own name.
 */
private const val KEY_CURRENT_CONFIGS_INFO = "KEY_CURRENT_CONFIGS_INFO"
