/*
 * Acts as a no-argument factory that builds a fresh AppointmentActivity.ScreenReceiver on every
 * call.
 */
package com.zenbenex.zhuamali.grouptool

import kotlin.jvm.internal.Lambda

internal class AppointmentActivityScreenReceiverLambda : Lambda<AppointmentActivity.ScreenReceiver>(0), Function0<AppointmentActivity.ScreenReceiver> {
    public override fun invoke() = AppointmentActivity.ScreenReceiver()

    /**
     * One shared instance is enough because the function holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = AppointmentActivityScreenReceiverLambda()
    }
}
