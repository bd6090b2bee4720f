package com.zenbenex.zhuamali

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.widget.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What a finger and an eye do on the screen: tap past the app's 500 ms double-tap guard, reach list rows, dialogs, toasts. */
object TestViews {
    /** Lets the clock pass the SafeClickListener window, then taps. */
    fun tap(view: View) = tapFound { view }

    /** Lets the clock pass the SafeClickListener window, then taps the view [find] gives then (a list row laid out after what landed meanwhile). */
    fun tapFound(find: () -> View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        find().performClick()
    }

    /** The row at [position], scrolled into view and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The view of the CommonDialog last shown by [activity], once it is on screen. */
    fun dialog(activity: FragmentActivity): View {
        TestHost.waitUntil("the dialog") { (activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?)?.bindView != null }
        return (activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog).bindView!!
    }

    /** The text of the latest toast (the Toaster view's message), or null. */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { (it as? TextView) ?: it.findViewById<TextView>(android.R.id.message) }?.text?.toString()

    /** [from] opened the system share sheet for an image. */
    fun assertSharesImage(from: ContextWrapper) {
        val chooser = TestHost.started(from, "the share sheet")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
    }
}
