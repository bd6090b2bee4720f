/*
 * Ties the list's automatic scrolling to a lifecycle: scrolling stops when the owner pauses and
 * starts again when it resumes.
 */
package com.zenbenex.zhuamali.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AutoScrollLifecycleObserver(private val tieTieListView: TieTieListView) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        tieTieListView.stopAutoScroll()
    }

    override fun onResume(owner: LifecycleOwner) {
        tieTieListView.startAutoScroll()
    }
}
