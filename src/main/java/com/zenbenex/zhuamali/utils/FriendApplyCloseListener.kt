package com.zenbenex.zhuamali.utils

import android.view.View
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 好友申请对话框的关闭按钮点击回调类，实现了 (View) -> Unit 函数类型。
 *
 * 使用场景：此类主要用于处理好友申请对话框的关闭按钮点击事件。
 * 它接受一个 CommonDialog 对象，并在关闭按钮被点击时调用该对象的 dismiss() 方法来关闭对话框。
 *
 * @property dialog 需要被关闭的 CommonDialog 对象。
 */
class FriendApplyCloseListener(private val dialog: CommonDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Ignores the clicked view and always dismisses the dialog given at construction.
        dialog.dismiss()
    }
}
