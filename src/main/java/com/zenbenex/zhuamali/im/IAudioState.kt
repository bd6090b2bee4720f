/*
 * Base audio state, where enter is optional and handleMessage is required.
 */
package com.zenbenex.zhuamali.im

abstract class IAudioState {

    open fun enter() {
    }

    abstract fun handleMessage(message: AudioStateMessage?)
}
