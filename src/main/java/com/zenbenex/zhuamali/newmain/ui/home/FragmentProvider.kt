package com.zenbenex.zhuamali.newmain.ui.home

import androidx.fragment.app.Fragment

/**
 * 表示一个 Fragment 的提供器，用于获取 Fragment 实例。
 *
 * @param fragment 表示要获取的 Fragment 实例。
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * Always returns the instance given at construction and never creates one.
     */
    override fun invoke() = fragment
}
