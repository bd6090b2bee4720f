/*
 * Base for info-step fragments, each implementing handleButtonClick to save its own selection.
 */
package com.zenbenex.zhuamali.setting.view.fragment

import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.common.BaseBindFragment

abstract class BaseInfoFragment<VB : ViewBinding> : BaseBindFragment<VB>() {
    abstract fun handleButtonClick()
}
