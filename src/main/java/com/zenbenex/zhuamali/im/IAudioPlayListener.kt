/*
 * Audio playback callbacks keyed by Uri, all defaulting to no-ops.
 */
package com.zenbenex.zhuamali.im

import android.net.Uri

interface IAudioPlayListener {
    fun onStart(uri: Uri?) {}
    fun onStop(uri: Uri?) {}
    fun onPause(uri: Uri?) {}
    fun onComplete(uri: Uri?) {}
}
