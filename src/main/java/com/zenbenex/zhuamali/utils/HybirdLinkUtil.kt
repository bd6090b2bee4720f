/*
 * Turns an HTML string resource into styled text whose links open in-app web pages.
 * setTextViewHTML parses the resource, finds every URLSpan, and for each one calls clickSpan to
 * lay a ClickableSpan over the same range with the same flags, then drops the original URLSpan. On
 * click, the link's URL is used as a key into ProtocolUrlHelper.agreementMap, and the matching
 * entry's url and title are opened in WebViewActivity from the current top activity.
 */
package com.zenbenex.zhuamali.utils

import android.content.Context
import android.text.Html
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import java.lang.ref.WeakReference

object HybirdLinkUtil {
    /**
     * 设置span
     */
    private fun clickSpan(
        context: Context,
        contentText: BoundsSafeSpannableStringBuilder,
        highLightColor: Int,
        startIndex: Int,
        endIndex: Int,
        protocolUrl: String,
        flags: Int,
        isNeedUnderlineText: Boolean = false
    ) {
        // The span keeps only a weak reference to the context; if it has been collected,
        // updateDrawState leaves the paint as the superclass set it.
        val contextReference = WeakReference(context)
        contentText.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Nothing happens on click when there is no top activity or when the link URL
                    // is not a key in agreementMap.
                    AppStateObservable.topActivity?.apply {
                        ProtocolUrlHelper.agreementMap[protocolUrl]?.let { protectionBean ->
                            WebViewActivity.start(this, protectionBean.url, protectionBean.title)
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    contextReference.get()?.let {
                        ds.isUnderlineText = isNeedUnderlineText
                        // A highLightColor of 0 selects the default color resource without bold;
                        // any other value is passed to ContextCompat.getColor, so it must be a
                        // color resource id, not an ARGB value.
                        if (highLightColor == 0) {
                            ds.color = ContextCompat.getColor(it, R.color.color_FFFFFF_60)
                        } else {
                            ds.isFakeBoldText = true
                            ds.color = ContextCompat.getColor(it, highLightColor)
                        }
                    }
                }
            },
            startIndex,
            endIndex,
            flags
        )
    }

    /**
     * 设置有超链接的文字
     */
    fun setTextViewHTML(
        strId: Int,
        isNeedUnderlineText: Boolean = false,
        highLightColor: Int = 0
    ): BoundsSafeSpannableStringBuilder {
        val span = Html.fromHtml(DramalyApp.context.getString(strId), Html.FROM_HTML_MODE_LEGACY)
        val style = BoundsSafeSpannableStringBuilder(span)
        val urls =
            style.getSpans(0, span.length, URLSpan::class.java)
        // Positions and flags are read from the parsed text, which line up with the builder
        // because the builder was created as a copy of it.
        urls.forEach {
            clickSpan(
                context = DramalyApp.context,
                contentText = style,
                highLightColor = highLightColor,
                startIndex = span.getSpanStart(it),
                endIndex = span.getSpanEnd(it),
                protocolUrl = it.url,
                flags = span.getSpanFlags(it),
                isNeedUnderlineText = isNeedUnderlineText
            )
            // URLSpan is itself a ClickableSpan that opens its URL through an intent, so removing
            // it leaves the new span as the only click handler for that range.
            style.removeSpan(it)
        }
        return style
    }
}
