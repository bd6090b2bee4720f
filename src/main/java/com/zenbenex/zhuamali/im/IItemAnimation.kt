/*
 * Hook for animating item views on bind; the default does nothing.
 */
package com.zenbenex.zhuamali.im

import android.view.View

interface IItemAnimation {

    fun handleBindAnimation(root: View, restart: Boolean) {}

}
