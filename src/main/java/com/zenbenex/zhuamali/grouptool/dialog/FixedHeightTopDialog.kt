/*
 * A ComponentDialog whose window, once created, spans the full width at a given pixel height and
 * sits at the top of the screen. A height of zero or less leaves the window layout to the theme.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.ComponentDialog

class FixedHeightTopDialog : ComponentDialog {
    private var fixedHeight = 0

    constructor(context: Context, theme: Int, fixedHeight: Int): super(context,theme){
        this.fixedHeight = fixedHeight
    }

    private fun setMaxHeight(maxHeight: Int) {
        if (maxHeight <= 0) {
            return
        }
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            maxHeight,
        )
        // Only the gravity differs from FixedHeightDialog, which uses BOTTOM.
        window?.setGravity(Gravity.TOP)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMaxHeight(fixedHeight)
    }
}
