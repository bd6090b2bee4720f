/*
 * Turns an HTML string into a spannable in which each anchor becomes a highlighted clickable span.
 * It reads each anchor's href as a target id and passes it to a caller callback, or opens that
 * user's profile when no callback is given.
 */
package com.zenbenex.zhuamali.im.provider

import android.text.Html
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.BoundsSafeSpannableStringBuilder

/**
 * Adds one ClickableSpan over startIndex..endIndex, reusing the flags of the URLSpan it replaces.
 */
private fun clickSpan(
    contentText: BoundsSafeSpannableStringBuilder,
    highLightColor: Int,
    startIndex: Int,
    endIndex: Int,
    targetId: String,
    flags: Int,
    isNeedUnderlineText: Boolean = false,
    onClick: ((String) -> Unit)? = null
) {
    contentText.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            // The return inside also leaves onClick, so the default profile navigation runs only
            // when no callback was passed.
            onClick?.also {
                it(targetId)
                return
            }
            AppStateObservable.topActivity?.let { topActivity ->
                // 跳转到个人信息页面
                ProfileInfoActivity.start(topActivity, targetId.toLongOrDefault())
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = isNeedUnderlineText
            // A highLightColor of 0 falls back to the translucent white resource without bold; any
            // other value is used as a color and bolds the text.
            if (highLightColor == 0) {
                ds.color = R.color.color_FFFFFF_60.getColorRes()
            } else {
                ds.isFakeBoldText = true
                ds.color = highLightColor
            }
        }
    }, startIndex, endIndex, flags)
}

fun fixTextToSpan(
    content: String,
    isNeedUnderlineText: Boolean = false,
    highLightColor: Int = R.color.color_bbbbff_80.getColorRes(),
    /**
     * 点击事件，入参为点击的标签
     */
    onClick: ((String) -> Unit)? = null
): BoundsSafeSpannableStringBuilder {
    // Html.FROM_HTML_MODE_LEGACY parses the anchors that fixTextWithAt emits and decodes the
    // escaped plain text.
    val fromHtml = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
    val contentText = BoundsSafeSpannableStringBuilder(fromHtml)
    //  处理 url 标签
    val urlSpanList = contentText.getSpans(0, fromHtml.length, URLSpan::class.java).toList()
    urlSpanList.forEach {
        // The builder is a copy of fromHtml, so offsets and flags read from fromHtml match
        // positions in contentText.
        val startIndex = fromHtml.getSpanStart(it)
        val endIndex = fromHtml.getSpanEnd(it)
        val flags = fromHtml.getSpanFlags(it)
        clickSpan(
            contentText,
            highLightColor, startIndex, endIndex, it.url, flags,
            isNeedUnderlineText,
            onClick = onClick
        )
        // 移除已经转换的 标签
        contentText.removeSpan(it)
    }
    return contentText
}
