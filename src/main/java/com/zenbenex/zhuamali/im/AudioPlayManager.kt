package com.zenbenex.zhuamali.im

/**
 * File-level shared accessor; getInstance runs once, on first use.
 */
val audioPlayManager by lazy {
    AudioPlayManager.getInstance()
}
