/*
 * Shows the current user's own mark feed under a toolbar titled with the "my mark" string.
 * initView places a MarkFeedFragment in mine mode into the fragment container, keyed by the
 * logged-in user's id. onCreate also gives that container a bottom margin equal to the navigation
 * bar height. No finish button is shown on the toolbar.
 */
package com.zenbenex.zhuamali.newmain.ui.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityMyProfileInfoBinding
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment

class MyProfileInfoActivity : BaseToolBarActivity<ActivityMyProfileInfoBinding>() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MyProfileInfoActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getStrRes(R.string.my_mark))
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already added. commitNow attaches it before initView returns. A
        // user id that is null or not numeric becomes 0.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container,
                        MarkFeedFragment.newInstance(
                                MarkFeedFragment.FROM_TYPE_MINE,
                                UserInfoManager.getUserId()?.toLongOrNull().orDefault(0L)
                        )
                )
                .commitNow()
    }

    override fun needFinishButton(): Boolean = false

    private fun setNavBottomMargin() {
        viewBind.fragmentContainer.run {
            // The cast assumes the container sits directly inside a ConstraintLayout.
            val params = layoutParams as ConstraintLayout.LayoutParams

            // Reassigning layoutParams afterwards is what makes the view apply the new margin and
            // lay itself out again.
            params.bottomMargin = ScreenUtil.getNavigationBarHeight(this@MyProfileInfoActivity)
            layoutParams = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBottomMargin()
    }
}
