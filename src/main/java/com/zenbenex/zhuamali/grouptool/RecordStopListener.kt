/*
 * Handles the end of a voice recording. A failure shows a failed-to-send toast; a success does
 * nothing here.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes

private class RecordStopListener(private val activity:AppointmentActivity):(Boolean)->Unit {

    override fun invoke(success: Boolean) {
        if (!success) {
            activity.showToast(R.string.failed_to_send.getStrRes())
        }
    }
}
