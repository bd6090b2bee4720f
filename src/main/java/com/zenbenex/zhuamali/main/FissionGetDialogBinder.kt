/*
 * Sets up the view of a CommonDialog: the close button dismisses it through CloseButtonClick, the
 * rule text gets a FissionGetRuleClickListener built from the same activity and dialog, and the
 * iv_pag animation view is given the FissionInfo and then played.
 */
package com.zenbenex.zhuamali.main

import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.utils.CloseButtonClick
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.FissionGetPAGImageView

internal class FissionGetDialogBinder(private val fissionInfo: FissionInfo, private val activity: MainActivity) :
        Function2<CommonDialog, View, kotlin.Unit> {
        override fun invoke(dialog: CommonDialog, dialogView: View) {
            dialogView.findViewById<View>(R.id.btn_close).setOnSafeClickListener(
                CloseButtonClick(
                    dialog
                )
            )
            dialogView.findViewById<View>(R.id.tv_rule).setOnSafeClickListener(
                FissionGetRuleClickListener(
                    activity,
                    dialog
                )
            )
            val pag = dialogView.findViewById<FissionGetPAGImageView>(R.id.iv_pag)
            pag.setBean(fissionInfo)
            // A repeat count of 1 plays the animation once. It is set before play() starts.
            pag.setRepeatCount(1)
            pag.play()
        }
    }
