/*
 * Clears the dialog queue only while the fragment has an activity, view and context, either
 * immediately or after an optional delay.
 */
package com.zenbenex.zhuamali.utils

import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay

/**
 * 当 Fragment 处于可用状态时清空弹窗队列与监听映射；可选附加延迟后判断。
 */
suspend fun clearDialogQueueIfFragmentAttached(fragment: Fragment, delayMillis: Long? = null) {
    if (
        fragment.activity != null
        && fragment.view != null
        && fragment.context != null
        && delayMillis == null
    ) {
        clearDialogQueueNow(); return
    }
    // With a null delay that failed the check above, the function ends here without clearing
    // anything.
    delayMillis?.let {
        delay(it)
        if (
            fragment.activity != null
            && fragment.view != null
            && fragment.context != null
        ) {
            clearDialogQueueNow()
        }
    }
}
