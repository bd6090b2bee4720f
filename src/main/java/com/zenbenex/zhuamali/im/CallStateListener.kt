/*
 * Aborts the given recorder's session when the phone starts ringing, by sending its abort event
 * straight to its current state.
 */
package com.zenbenex.zhuamali.im

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class CallStateListener(private val owner: AudioRecordHepler) :
    PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onCallStateChanged(state: Int, incomingNumber: String) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            //来电
            owner.sendEmptyMessage(owner.AUDIO_RECORD_EVENT_ABORT)
        }
        super.onCallStateChanged(state, incomingNumber)
    }
}
