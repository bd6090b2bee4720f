/*
 * Gives every TextWatcher callback an empty body, so a subclass overrides only the callbacks it
 * needs, such as afterTextChanged.
 */
package com.zenbenex.zhuamali.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher 空实现，按需重写
 */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
