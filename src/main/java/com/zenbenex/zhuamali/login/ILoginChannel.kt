/*
 * Lists the settings each login channel supplies for its single input field: checking, filtering,
 * keyboard type, text, icons and privacy display.
 */
package com.zenbenex.zhuamali.login

import android.text.InputFilter
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

abstract class ILoginChannel {

    abstract fun validateInput(input: String): Boolean

    /**
     * Nullable, so a channel can supply no filters at all.
     */
    abstract fun getInputFilter(): Array<out InputFilter>?

    abstract fun getEditTextInputType(): Int

    abstract fun getInputHint(): String

    abstract fun getInputErrorString(): String

    abstract fun isShowPrivacyLayout(): Boolean

    @DrawableRes
    abstract fun getGuideDrawable(): Int

    @DrawableRes
    abstract fun getInputDrawable(): Int

    abstract fun getInputDrawableString(): String

    @StringRes
    abstract fun getSendSuccessStringId(): Int

}
