/*
 * No-op scroll-state listener that accepts any state and ignores it.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

internal object IgnoreScrollState : (Int) -> Unit {
    override fun invoke(state: Int) = Unit
}
