package com.zenbenex.zhuamali.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class ShareBroadcast(onSelected: (packageName: String?) -> Unit) : BroadcastReceiver() {
    /**
     * Held weakly so the receiver does not keep the caller alive.
     */
    private var onItemSelected = WeakReference(onSelected)
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null when the broadcast carries no chosen component.
        val selectedComponent: ComponentName? = intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        onItemSelected.get()?.invoke(selectedComponent?.packageName)
    }
}
