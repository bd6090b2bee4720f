/*
 * Callbacks for a voice recording's lifecycle; onRecordCancel has an empty default, so
 * implementers may skip it.
 */
package com.zenbenex.zhuamali.im

import android.net.Uri

interface AudioRecordListener {
    fun onRecordStart()
    fun onRecordStop(path: Uri?, duration: Int)
    fun onRecordFail()
    fun onRecordCancel() {}
    fun onRecordShort()
    fun onRecordTimeOut()
}
