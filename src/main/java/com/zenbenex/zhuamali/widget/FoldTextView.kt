/*
 * Shows text folded to three lines with a tappable expand label, or in full when it fits.
 * setContentText stores the text and measures it against the screen width less 32dp. When the text
 * is too long, it splits it between two TextViews; tapping the label puts the whole text back in
 * the first view. The split reads the layout built by that measure, so measuring must come first.
 */
package com.zenbenex.zhuamali.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes

import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo

class FoldTextView : FrameLayout {
    private var tvContent: TextView? = null
    private var lastTextView: TextView? = null
    private var tvFold: TextView? = null

    private var measureLinecount = 0
    private var isExpanded = false
    private var originalText: CharSequence? = null
    /**
     * Folding starts once the measured text runs past this many lines, and the top view then keeps
     * maxLines - 1 lines.
     */
    private var maxLines = 3
    private var expandText: String = " " + R.string.expand.getStrRes()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        val inflate = inflate(context, R.layout.layout_fold_text_view, this)
        tvContent = inflate.findViewById<TextView>(R.id.tv_content)
        lastTextView = inflate.findViewById<TextView?>(R.id.tvContentLastLine)
        tvFold = inflate.findViewById<TextView?>(R.id.tv_fold)
    }

    @SuppressLint("Range")
    private fun getTextViewLineCount(textView: TextView?): Int {
        if (textView == null) return 0
        // Measure against the screen width minus 32dp to get the real line count
        textView.measure(
            MeasureSpec.makeMeasureSpec(
                DeviceInfo.getScreenWidth(context) - 32.getDp(),
                MeasureSpec.AT_MOST
            ), MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, MeasureSpec.AT_MOST)
        )
        return textView.lineCount
    }

    private fun showLoss() {
        tvFold?.visibility = VISIBLE
        tvContent?.maxLines = 2
        lastTextView?.visibility = VISIBLE

        // getLineEnd(maxLines - 2) is the character offset just after the second line. For a
        // five-line text, the top view keeps lines one and two, and the second view gets
        // everything after them.
        val content = tvContent?.layout?.getLineEnd(maxLines - 2)
        val text = content?.let { originalText?.subSequence(0, it) }
        val lastText = content?.let {
            originalText?.subSequence(
                it,
                originalText!!.length
            )?.toString()
        }
        tvContent?.text = text
        lastTextView?.text = lastText
    }

    private fun showMore() {
        isExpanded = true
        tvFold?.visibility = GONE
        tvContent?.maxLines = Int.MAX_VALUE
        lastTextView?.visibility = GONE
        tvContent?.text = originalText
    }

    fun setContentText(text: String?) {
        // Null or empty input is ignored, so any earlier text and fold state stay as they were.
        if (text.isNullOrEmpty()) return
        originalText = text
        tvContent?.text = text
        tvFold?.text = expandText
        tvFold?.setOnClickListener {
            showMore()
        }
        // Text of exactly three lines is shown whole; only four or more lines fold.
        if (getTextViewLineCount(tvContent) > maxLines)
            showLoss()
        else
            showMore()
    }
}
