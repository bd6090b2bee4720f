/*
 * Builds a generic action sheet whose rows come from OptionItem entries set by the caller, with an
 * optional cancel row. setOptions and showCancel return the dialog so they can be chained before
 * show(). setupDialog reads both values when the dialog is set up, so changes made after that do
 * not rebuild the rows. The sheet height is derived from the row count, and each row runs its own
 * onClick.
 */
package com.zenbenex.zhuamali.newmain.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.DialogOptionsBottomBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.widget.FixedHeightBottomSheetDialog
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo

/**
 * Options bottom dialog
 *
 * @constructor Create empty Options bottom dialog
 */
class OptionsBottomDialog : BottomSheetDialogFragment() {
    private var bottomsheet: FixedHeightBottomSheetDialog? = null
    /**
     * Used as the fixed height of the dialog, not of the content, which setupDialog sizes
     * separately.
     */
    private val minHeight = DeviceInfo.getScreenHeight(DramalyApp.context) - 250.dp
    private val viewBind by lazy {
        DialogOptionsBottomBinding.inflate(layoutInflater)
    }

    /**
     * Owned by the dialog, and replaced as a whole by setOptions.
     */
    private val options = mutableListOf<OptionItem>()

    private var showCancel: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomsheet =
            FixedHeightBottomSheetDialog(
                AppStateObservable.topActivity!!,
                R.style.TransBottomSheetDialogStyle,
                minHeight,
            )
        return bottomsheet!!
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Set options
     *
     * @param options
     * @return
     */
    fun setOptions(options: List<OptionItem>): OptionsBottomDialog {
        // Copies the given items into this list, so later changes to the caller's list are not
        // seen here.
        this.options.clear()
        this.options.addAll(options)
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(
        dialog: Dialog,
        style: Int,
    ) {
        super.setupDialog(dialog, style)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(viewBind.root)
        dialog.window
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.BLACK)

        // Contributes 60dp when the cancel row shows and nothing when it is hidden.
        val cancelHeight = if (showCancel) { 60.dp } else { 0 }
        // Example: three options with cancel give 76 + 60 + 180 = 316dp, and without cancel 256dp;
        // with no options and cancel shown the height is 136dp.
        viewBind.root.layoutParams.height = 76.dp + cancelHeight + (options.size * 60.dp)

        // 取消按钮点击事件
        viewBind.tvCancel.setOnSafeClickListener {
            // Only closes the sheet; no option callback runs.
            dismiss()
        }
        // Setting isVisible to false makes the row GONE, so it takes no space, matching the zero
        // height used above.
        viewBind.tvCancel.isVisible = showCancel
        // 使用布局中的container作为选项容器
        val container = viewBind.container

        // 动态添加选项按钮
        options.forEachIndexed { _, option ->
            TextView(context).apply {
                text = option.text
                gravity = Gravity.CENTER
                // Defaults to white when the OptionItem sets no colour.
                setTextColor(option.color) // 从OptionItem获取颜色
                textSize = 15f
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60.dp)
                // Uses a plain click listener and does not dismiss, so onClick must close the
                // sheet if that is wanted.
                setOnClickListener { option.onClick() }
            }.also { container.addView(it) }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses a fixed fragment tag for this dialog.
        super.show(fragmentManager, "options_bottom_dialog")
    }

    /**
     * Show cancel
     *
     * @param show
     * @return
     */
    fun showCancel(show: Boolean): OptionsBottomDialog {
        // Only stored; it takes effect when setupDialog runs.
        showCancel = show
        return this
    }
}
