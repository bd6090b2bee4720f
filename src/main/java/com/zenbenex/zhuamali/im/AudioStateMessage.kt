/*
 * Holds a what code and an arbitrary payload; obtain returns a new instance on each call.
 */
package com.zenbenex.zhuamali.im

class AudioStateMessage {
    var what = 0
    var obj: Any? = null


    fun obtain(): AudioStateMessage {
        return AudioStateMessage()
    }
}
