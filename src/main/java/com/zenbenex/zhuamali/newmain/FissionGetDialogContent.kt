/*
 * Binds the fission reward dialog's view. The close button dismisses the dialog. The rule link
 * opens the avatar screen and then dismisses the dialog. The PAG view plays the reward animation
 * once, using the given fission info.
 */
package com.zenbenex.zhuamali.newmain

import android.view.View
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.FissionGetPAGImageView

internal class FissionGetDialogContent(
    private val fissionInfo: FissionInfo,
    private val activity: NewMainActivity,
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        view.findViewById<View>(R.id.btn_close).setOnSafeClickListener {
            dialog.dismiss()
        }
        // Launches CreateOrUpdateAvatarActivity with false and the logged-in user's info, which is
        // null when there is no login info, and then dismisses the dialog.
        view.findViewById<View>(R.id.tv_rule).setOnSafeClickListener {
            CreateOrUpdateAvatarActivity.launch(
                activity,
                false,
                UserInfoManager.userLoginInfo?.userInfo,
            )
            dialog.dismiss()
        }
        // The info and a repeat count of 1 are set before play(), so this run shows this reward
        // and plays a single time.
        view.findViewById<FissionGetPAGImageView>(R.id.iv_pag)
            .also {
                it.info = fissionInfo
                it.setRepeatCount(1)
            }
            .run {
                play()
            }
    }
}
