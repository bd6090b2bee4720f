/*
 * A base bottom-sheet dialog fragment that builds a FixedHeightBottomSheetDialog on the current
 * top activity, sized by minHeight. Subclasses fill in the initView, initListener and initData
 * hooks, which setupDialog calls in that order after the framework sets the dialog up. onStart
 * then clears the window background, so a color given to setBackgroundColor on the sheet view
 * shows through.
 */
package com.zenbenex.zhuamali.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.widget.FixedHeightBottomSheetDialog

abstract class ABottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Second value of the cached screen pair minus getDp(80); for example 2000 and 240 give 1760.
     * Evaluated when the fragment is constructed, and subclasses may override it.
     */
    open val minHeight: Int = getScreenAvailablePairTheCache().second - getDp(80)

    /**
     * 初始化View
     *
     */
    open fun initView(dialog: Dialog, style: Int) {}

    /**
     * 初始化数据
     *
     */
    open fun initData() {}

    /**
     * 初始化监听器
     *
     */
    open fun initListener() {}

    /**
     * 创建Dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FixedHeightBottomSheetDialog(
            context = AppStateObservable.topActivity!!,
            themeResId = com.zenbenex.zhuamali.R.style.TransBottomSheetDialogStyle,
            fixedHeight = minHeight
        )
    }

    /**
     * 初始化Dialog
     *
     * 为了:
     * @see[setBackgroundColor]生效，覆盖默认的透明颜色
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * 设置背景色
     *
     * @param color 颜色
     *
     * @see[com.google.android.material.R.id.design_bottom_sheet]
     */
    fun setBackgroundColor(@ColorInt color: Int) {
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(color)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        initView(dialog, style)
        // Listeners are attached before initData runs.
        initListener()
        initData()
    }

    /**
     * 展示
     */
    fun show(fragmentManager: FragmentManager) {
        // Every subclass is shown under this same fixed tag.
        super.show(fragmentManager, "group_tools_dialog")
    }
}
