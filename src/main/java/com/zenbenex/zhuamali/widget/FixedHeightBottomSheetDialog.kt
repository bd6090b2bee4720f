/*
 * Bottom sheet dialog held at one height: once created, it sets the sheet's peek height and the
 * window height to fixedHeight and anchors the window to the bottom. A value of zero or less
 * leaves both alone.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FixedHeightBottomSheetDialog(
    context: Context,
    themeResId: Int,
    private val fixedHeight: Int
) : BottomSheetDialog(context, themeResId) {

    private fun setMaxHeight(maxHeight: Int) {
        if (maxHeight <= 0) return
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            maxHeight
        )
        window?.setGravity(Gravity.BOTTOM)
    }

    private fun setPeekHeight(peekHeight: Int) {
        if (peekHeight <= 0) return
        getBottomSheetBehavior()?.peekHeight = peekHeight
    }

    /**
     * Returns null when the window or its design_bottom_sheet view can't be found.
     */
    fun getBottomSheetBehavior(): com.google.android.material.bottomsheet.BottomSheetBehavior<View>? {
        val bottomSheet =
            window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        return bottomSheet?.let {
            BottomSheetBehavior.from(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the window and sheet view exist when they are looked up.
        setPeekHeight(fixedHeight)
        setMaxHeight(fixedHeight)
    }
}
