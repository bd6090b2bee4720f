/*
 * Ties a ShareView to a lifecycle. Each time the owner resumes, reset runs again, and reset
 * rebuilds the view only if the WeChat install state has changed. Pausing does nothing.
 */
package com.zenbenex.zhuamali.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenbenex.zhuamali.utils.LogUtils

class ShareLifecycleObserver(private val shareView: ShareView) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        LogUtils.debug("hyj", "--->shareView:  onResume null() called")
        shareView.reset()
    }

    override fun onPause(owner: LifecycleOwner) {
    }


}
