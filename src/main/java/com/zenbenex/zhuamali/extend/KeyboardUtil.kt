/*
 * Small wrappers around InputMethodManager that show or hide the soft keyboard from a Context,
 * Activity, Fragment, View or EditText. Every hide path ends in View.hideKeyboard, which uses the
 * view's window token.
 */
package com.zenbenex.zhuamali.extend

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * 隐藏键盘
 * @param view EditText、view
 */
fun Context.hideKeyboard(view: View) {
    view.hideKeyboard()
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View is created so the call still has a view to pass along.
    hideKeyboard(currentFocus ?: View(this))
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
@JvmName("hideKeyboardOf") fun hideKeyboard(view: View) = view.hideKeyboard()

fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
@JvmName("showKeyboardOf") fun showKeyboard(et: EditText) = et.showKeyboard()

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { activity?.hideKeyboard(it) }
}

fun Activity.showKeyboard() {
    val inputMethodManager =
        this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput flips the current state, so calling this while the keyboard is already
    // visible hides it.
    inputMethodManager.toggleSoftInput(
        InputMethodManager.SHOW_FORCED, 0
    )
}

fun Activity.showKeyboard(et: EditText) {
    val imm = this.getSystemService(InputMethodManager::class.java)
    // SHOW_FORCED is used here, while EditText.showKeyboard asks with SHOW_IMPLICIT.
    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED)
}
