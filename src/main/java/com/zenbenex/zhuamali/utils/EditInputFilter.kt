package com.zenbenex.zhuamali.utils

import android.text.InputFilter
import android.widget.EditText
import com.zenbenex.zhuamali.extend.getLengthWithEmoji
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class EditInputFilter {
    private val charset: Charset = StandardCharsets.ISO_8859_1

    /**
     * Builds a new array of the existing filters with the new one appended last, so earlier
     * filters run first; null entries stay as null slots.
     */
    private fun addFilter(editText: EditText, filter: InputFilter) {
        val inputFilter: Array<InputFilter?> =
            arrayOfNulls<InputFilter>(editText.filters.size + 1)
        var i = 0
        for (filter in editText.filters) {
            if (filter != null) {
                inputFilter[i] = filter
            }
            i++
        }
        inputFilter[editText.filters.size] = filter
        editText.filters = inputFilter as Array<InputFilter>
    }

    /**
     * EditText输入长度限制
     */
    fun lengthFilter(editText: EditText, maxLen: Int) {
        // Rejects the whole insertion if the combined length (by getLengthWithEmoji) would exceed
        // maxLen, rather than truncating. For example, maxLen 10, text 8, paste 3: nothing is
        // inserted. Selected text that the input replaces is not counted.
        addFilter(editText, InputFilter { source, start, end, dest, dstart, dend ->
            val sourceInt = source.getLengthWithEmoji()
            if (dest.getLengthWithEmoji() - dest.subSequence(dstart, dend).getLengthWithEmoji() + sourceInt > maxLen) {
                // Returning "" drops the input and null accepts it unchanged.
                return@InputFilter ""
            }
            null
        })
    }
}
