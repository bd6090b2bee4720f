/*
 * Returns the same fragment it was built with on every call.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import androidx.fragment.app.Fragment

class FragmentProducerAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
