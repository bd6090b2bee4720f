/*
 * When a recording is too short, shows a toast and turns voice input back on.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes

private fun AppointmentActivity.onRecordShort() {
    showToast(R.string.talking_time_is_too_short.getStrRes())
    isEnabledVoice.value = true

}
