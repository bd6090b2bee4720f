/*
 * Limits a text field to a weighted length of mMax by trimming or rejecting each edit, and can
 * show a toast when nothing more fits.
 */
package com.zenbenex.zhuamali.utils

import android.text.InputFilter
import android.text.Spanned

import androidx.annotation.StringRes

import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isChineseCharacter
import com.zenbenex.zhuamali.extend.textLength

class DramalyLengthFilter(
    private val mMax: Int,
    @StringRes private val toastRes: Int
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // keep is the room left once the replaced span is removed; e.g. mMax 12, dest length 10,
        // replacing a length-3 span gives keep 12 - (10 - 3) = 5.
        var keep = mMax - (dest.textLength() - dest.subSequence(dstart, dend).textLength())
        val desLenCal = source.textLength()
        return when {
            keep <= 0 -> {
                // The toast appears only for a pure insertion, not when a selected range is being
                // replaced.
                if (toastRes != 0 && dstart >= dend) ToastUtils.show(getStrRes(toastRes))
                ""
            }

            desLenCal > keep -> {
                var count = 0
                // Chinese characters cost 2 and others 1; e.g. keep 3 and source "中ab": 中 leaves
                // 1, a leaves 0, b goes below zero, so "中a" is kept.
                while (keep >= 0 && count < source.length) {
                    if (source[count].isChineseCharacter())
                        keep -= 2
                    else
                        keep -= 1

                    if (keep >= 0)
                        count++
                }

                source.subSequence(start, start + count)
            }

            // Returning null tells the framework to accept the source unchanged.
            keep >= end - start -> {
                null
            }

            else -> { // keep < end - start
                var st = start + keep
                if (Character.isHighSurrogate(source[st - 1])) {
                    if (--st == start) return ""
                }
                source
            }

        }
    }
}
