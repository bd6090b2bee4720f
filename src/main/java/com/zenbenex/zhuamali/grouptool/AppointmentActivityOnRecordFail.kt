/*
 * Turns voice input back on after a recording attempt fails.
 */
package com.zenbenex.zhuamali.grouptool

private fun AppointmentActivity.onRecordFail() {
    isEnabledVoice.value = true
}
