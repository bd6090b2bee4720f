/*
 * View callback that ignores its argument and does nothing.
 */
package com.zenbenex.zhuamali.main

import android.view.View

internal object MainActivityViewNoOp : (View) -> Unit {
    override fun invoke(it: View) {
    }
}
