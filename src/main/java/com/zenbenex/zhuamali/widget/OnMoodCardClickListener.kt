/*
 * Callbacks from a mood card. Only startEdit and onZmClick must be implemented, and the rest
 * default to doing nothing.
 */
package com.zenbenex.zhuamali.widget

interface OnMoodCardClickListener {
    fun startEdit(tabIndex: Int = 0)

    fun onZmClick()

    fun onTieTieAnimationStart() {}

    fun onTieTieAnimationEnd(count: Int) {}

    fun onTieTieClick() {}
}
