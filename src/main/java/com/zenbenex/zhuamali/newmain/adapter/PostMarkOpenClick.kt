/*
 * Click handler that opens PostMarkActivity from the current top activity, and does nothing if
 * there is none.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.view.View
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.newmain.ui.mark.PostMarkActivity

internal object PostMarkOpenClick : (View) -> Unit {
    override fun invoke(view: View) {
        AppStateObservable.getTopActivity()?.let { PostMarkActivity.start(it) }
    }
}
