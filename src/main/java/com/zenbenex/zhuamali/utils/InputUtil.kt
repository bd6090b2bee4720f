/*
 * Hides or shows the soft keyboard for an EditText through the InputMethodManager of the current
 * top activity. When no top activity is known, both calls do nothing.
 */
package com.zenbenex.zhuamali.utils

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zenbenex.zhuamali.app.AppStateObservable

class InputUtil private constructor() {
    companion object {
        /**
         * 隐藏软键盘
         */
        fun hideSoftInput(view: EditText) {
            val inputMethodManager: InputMethodManager? =
                AppStateObservable.topActivity?.getSystemService(InputMethodManager::class.java)
            // The window token ties the request to the window the EditText is attached to; flags 0
            // applies no extra hide conditions.
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * 显示键盘
         */
        fun showSoftInput(view: EditText, flags: Int = InputMethodManager.SHOW_IMPLICIT) {
            val inputMethodManager: InputMethodManager? =
                AppStateObservable.topActivity?.getSystemService(InputMethodManager::class.java)
            // SHOW_IMPLICIT, the default, marks the request as not explicitly made by the user.
            inputMethodManager?.showSoftInput(view, flags)
        }
    }
}
