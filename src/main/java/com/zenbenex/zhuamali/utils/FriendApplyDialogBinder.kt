/*
 * Fills the friend-request dialog view. It loads the sender's avatar through Coil's image loader
 * for the view's context, wires the close button to FriendApplyCloseListener, and shows the
 * request text.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import coil.Coil
import coil.request.ImageRequest
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 好友申请对话框绑定器
 */
class FriendApplyDialogBinder(
    private val friendApplyBean: FriendApplyBean
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        val avatarView = view.findViewById<ImageView>(R.id.iv_avatar)
        val loader = Coil.imageLoader(avatarView.context)
        avatarView.load(friendApplyBean.sendAvatar, loader)
        val btnClose = view.findViewById<View>(R.id.btn_close)
        btnClose.setOnSafeClickListener(FriendApplyCloseListener(dialog))
        // Only a null text falls back to the string resource. An empty string is shown as it is.
        view.findViewById<TextView>(R.id.common_dialog_content3).text = 
            friendApplyBean.text ?: getString(R.string.apply_you_as_friend)
    }
}
