/*
 * Receives the chooser's callback broadcast and hands the package name of the chosen share target
 * to the constructor's callback, or null when the intent or its chosen-component extra is missing.
 */
package com.zenbenex.zhuamali.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class ShareBroadcast(onSelected: (packageName: String?) -> Unit) : BroadcastReceiver() {
    /**
     * Held strongly so the callback survives until the chooser result arrives.
     */
    private var onItemSelected = onSelected
    override fun onReceive(context: Context?, intent: Intent?) {
        val selectedComponent: ComponentName? = intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        onItemSelected.invoke(selectedComponent?.packageName)
    }
}
