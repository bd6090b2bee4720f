/*
 * A Dialog whose cancel and dismiss listeners are reached through Messages sent to its own Handler
 * rather than called directly. The dialog is given prepared Messages, and when it is cancelled or
 * dismissed, that Message reaches ListenersHandler. The handler holds the listeners and the dialog
 * only through WeakReferences. A listener that nothing else keeps strongly reachable can therefore
 * be collected, and it then silently stops firing.
 */
package com.zenbenex.zhuamali.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnDismissListener
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class NoLeakDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private val listenerHandler = ListenersHandler(this)

    override fun setOnCancelListener(
        listener: OnCancelListener?
    ) {
        if (listener != null) {
            // The message targets listenerHandler with what = CANCEL. Dialog dispatches it on
            // cancel, and handleMessage routes it.
            val cancelMsg: Message = listenerHandler.obtainMessage(CANCEL)
            listenerHandler.setOnCancelListener(listener)
            setCancelMessage(cancelMsg)
        } else {
            // Passing null removes both the stored listener and the dialog's message, so cancel
            // notifies no one.
            listenerHandler.setOnCancelListener(null)
            setCancelMessage(null)
        }
    }

    override fun setOnDismissListener(
        listener: OnDismissListener?
    ) {
        if (listener != null) {
            listenerHandler.setOnDismissListener(listener)
            val dismissMsg: Message = listenerHandler.obtainMessage(DISMISS)
            setDismissMessage(dismissMsg)
        } else {
            listenerHandler.setOnDismissListener(null)
            setDismissMessage(null)
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * dialog must be created on a thread that has one.
     */
    class ListenersHandler(dialog: Dialog) : Handler() {
        private var onDismissListener: WeakReference<DialogInterface.OnDismissListener>? = null
        private var onCancelListener: WeakReference<DialogInterface.OnCancelListener>? = null
        private val dialog = WeakReference<DialogInterface>(dialog)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // If the listener or dialog has been garbage-collected, get() returns null. The
                // listener call is then skipped, or it receives a null dialog.
                DISMISS -> if (onDismissListener != null) {
                    val dismissListener: DialogInterface.OnDismissListener? = onDismissListener!!.get()
                    dismissListener?.onDismiss(dialog.get())
                }
                CANCEL -> if (onCancelListener != null) {
                    val cancelListener: DialogInterface.OnCancelListener? = onCancelListener!!.get()
                    cancelListener?.onCancel(dialog.get())
                }
            }
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
            if (listener == null) {
                onDismissListener = null
            } else {
                onDismissListener = WeakReference<DialogInterface.OnDismissListener>(listener)
            }
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
            if (listener == null) {
                onCancelListener = null
            } else {
                onCancelListener = WeakReference<DialogInterface.OnCancelListener>(listener)
            }
        }

    }

    companion object {
        /**
         * These message codes are used only to tell the two kinds of message apart inside
         * ListenersHandler.
         */
        private const val DISMISS = 87
        private const val CANCEL = 88
    }

}
