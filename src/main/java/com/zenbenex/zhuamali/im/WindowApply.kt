/*
 * Declares a one-method contract for supplying an Android Window, possibly null.
 */
package com.zenbenex.zhuamali.im

import android.view.Window

interface WindowApply {
    /**
     * The return type is nullable, so callers must check it before use.
     */
    fun applyWindow(): Window?
}
