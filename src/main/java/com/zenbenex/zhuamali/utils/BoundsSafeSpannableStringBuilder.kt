/*
 * A SpannableStringBuilder whose setSpan silently ignores ranges outside the current text; all
 * other overrides only delegate to the parent.
 */
package com.zenbenex.zhuamali.utils

import android.text.SpannableStringBuilder

class BoundsSafeSpannableStringBuilder(text: CharSequence?) :
    SpannableStringBuilder(text) {

    override fun append(text: CharSequence?): SpannableStringBuilder {
        return super.append(text)
    }

    override fun append(text: CharSequence?, start: Int, end: Int): SpannableStringBuilder {
        return super.append(text, start, end)
    }

    override fun append(text: CharSequence?, what: Any?, flags: Int): SpannableStringBuilder {
        return super.append(text, what, flags)
    }

    override fun get(index: Int): Char {
        return super.get(index)
    }

    override val length: Int
        get() = super.length

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        // A span passes only when start is in [0, length) and end ≤ length, so with length 5 a
        // span at 5..5, or any span on empty text, is dropped.
        if (start < 0 || start >= length || end > length) {
            return
        }
        super.setSpan(what, start, end, flags)
    }

    constructor(): this("")
}
