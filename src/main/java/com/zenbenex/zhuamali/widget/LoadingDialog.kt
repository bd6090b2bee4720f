/*
 * Shows a title-less loading dialog with a transparent window that plays an animated image from
 * the app's assets. A Builder captures a FragmentActivity and attaches itself to a new dialog, and
 * show() then uses that activity's fragment manager. The isShowing flag is set in show() and
 * cleared in onDismiss, and together with isAdded it stops repeated show() calls from adding the
 * fragment twice.
 */
package com.zenbenex.zhuamali.widget

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import coil.load

import com.zenbenex.zhuamali.R

class LoadingDialog : DialogFragment() {

    /**
     * Only Builder.build sets this, and show() dereferences it with !!, so call show() only on
     * instances created through Builder.
     */
    private var builder: Builder? = null

    var isShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), theme).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_loading, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag here lets the same instance be shown again after it has been
        // dismissed.
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_loading).load("file:///android_asset/gif/loading.gif")
    }

    fun show(): LoadingDialog {
        // isShowing is set before the fragment transaction commits, which closes the gap where
        // isAdded is still false just after a first call.
        if (!isAdded && !isShowing) {
            isShowing = true
            show(builder!!.activity.supportFragmentManager, TAG)
        }
        return this
    }

    class Builder(val activity: FragmentActivity) {
        fun build(): LoadingDialog {
            return LoadingDialog().apply {
                builder = this@Builder
            }
        }
    }

    companion object {
        private const val TAG = "LoadingDialog"
    }

}
