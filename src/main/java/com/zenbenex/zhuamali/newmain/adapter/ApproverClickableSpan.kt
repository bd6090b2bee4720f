/*
 * Makes an approver's text span clickable: a tap passes its ApproverBean to the given lambda, and
 * the span draws in a fixed color.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.newmain.bean.ApproverBean

class ApproverClickableSpan(
    private val clickListener: (item: ApproverBean) -> Unit,
    private val item: ApproverBean,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickListener.invoke(item)
    }

    override fun updateDrawState(ps: TextPaint) {
        // Base styling runs first, so the color and underline settings below override it.
        super.updateDrawState(ps)
        ps.color = getColorRes(R.color.color_FFFFFF_80)
        ps.isUnderlineText = false
    }
}
