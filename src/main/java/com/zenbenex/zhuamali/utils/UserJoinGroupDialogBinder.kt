/*
 * Fills the join-request dialog's view. It loads the sender's avatar, wires the close button to
 * dismiss this same dialog, and sets the fixed content text.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.widget.CommonDialog

internal class UserJoinGroupDialogBinder(
    private val userJoinGroupBean: UserJoinGroupBean,
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        view.findViewById<ImageView>(R.id.iv_avatar).apply {
            // load is Coil's ImageView extension; the sendUserAvatar value is passed to it as it
            // is.
            load(userJoinGroupBean.sendUserAvatar)
        }
        view.findViewById<View>(R.id.btn_close).setOnSafeClickListener(UserJoinGroupCloseAction(dialog))
        view.findViewById<TextView>(R.id.common_dialog_content3).text =
            getString(R.string.dialog_add_group_apartment)
    }
}
