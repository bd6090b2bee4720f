/*
 * Turns voice input back on when a recording reaches its time limit.
 */
package com.zenbenex.zhuamali.grouptool

private fun AppointmentActivity.onRecordTimeOut(){
    isEnabledVoice.value = true
}
