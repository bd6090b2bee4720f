/*
 * Configures the login input for phone numbers. Through the ILoginChannel overrides it supplies
 * validation, an 11-character cap, a phone keyboard, hint and error text, icons, and the message
 * shown when a code is sent.
 */
package com.zenbenex.zhuamali.login

import android.text.InputFilter
import android.text.InputType
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import java.util.regex.Pattern

class ChinaILoginChannel : ILoginChannel() {
    override fun validateInput(input: String): Boolean {
        // Accepts exactly eleven digits beginning with 1: 13812345678 matches, while 23812345678
        // or a twelve-digit value fails; the pattern is compiled again on each call.
        val pattern = Pattern.compile("^1\\d{10}$")
        val isMobile = pattern.matcher(input).matches()
        return isMobile
    }

    override fun getInputFilter(): Array<out InputFilter> {
        // Stops typing at 11 characters, the same length validateInput requires.
        return arrayOf(InputFilter.LengthFilter(11))
    }

    override fun getEditTextInputType(): Int {
        return InputType.TYPE_CLASS_PHONE
    }

    override fun getInputHint(): String {
        return getString(R.string.input_phone)
    }

    override fun getInputErrorString(): String {
        return getString(R.string.login_channel_china_error_phone)
    }

    override fun isShowPrivacyLayout(): Boolean {
        return true
    }

    override fun getGuideDrawable(): Int {
        return R.drawable.ic_login_phone
    }

    override fun getInputDrawable(): Int {
        return R.drawable.ic_login_edit_phone
    }

    override fun getInputDrawableString(): String {
        return getString(R.string.login_channel_china_86)
    }

    override fun getSendSuccessStringId(): Int {
        return R.string.login_code_send_phone_ok
    }
}
