/*
 * Configures the login input for email addresses, overriding each ILoginChannel member with an
 * email pattern, an email keyboard, email hint and error text, and no input filter or privacy
 * layout.
 */
package com.zenbenex.zhuamali.login

import android.text.InputFilter
import android.text.InputType
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import kotlin.text.Regex

class GoogleILoginChannel : ILoginChannel() {
    override fun validateInput(input: String): Boolean {
        val pattern = Regex("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
        return pattern.matches(input)
    }

    override fun getInputFilter(): Array<InputFilter>? {
        // Returns null, so no filter is supplied, unlike the phone channel's 11-character cap.
        return null
    }

    override fun getEditTextInputType(): Int {
        return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    override fun getInputHint(): String {
        return getString(R.string.input_email)
    }

    override fun getInputErrorString(): String {
        return getString(R.string.login_valid_email)
    }

    override fun isShowPrivacyLayout(): Boolean {
        return false
    }

    override fun getGuideDrawable(): Int {
        return R.drawable.ic_login_emil
    }

    override fun getInputDrawable(): Int {
        return R.drawable.ic_login_edit_email
    }

    override fun getInputDrawableString(): String {
        return ""
    }

    override fun getSendSuccessStringId(): Int {
        return R.string.login_code_send_email_ok
    }
}
