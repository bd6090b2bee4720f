/*
 * Routes an incoming link to a screen based on login state and the page already open. onCreate
 * sends logged-out users to WelcomeActivity and users with incomplete profiles to SplashActivity.
 * Otherwise it forwards the link to NewMainActivity, or runs checkNeedIntercept against a page in
 * AppStateObservable's activity stack. Each check helper returns true once it has handled the
 * link, either by finishing or by showing a dialog, and that ends the chain.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.activity.AConversationActivity
import com.zenbenex.zhuamali.extend.getColor as getResColor
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.setting.view.MyFriendsActivity
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.floatPop.floatManager
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.remoteWidget.intercept.PageInterceptBean
import com.zenbenex.zhuamali.remoteWidget.intercept.PageInterceptHelper
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.splash.view.SplashActivity
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 根据登录状态和当前页面分发外部跳转
 */
class DispatchLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = this.intent.data
        Log.d("DispatchLink", "--->oncreate:" + data + "   null() called")
        if (!UserInfoManager.isLogin) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            return
        }

        val loginInfo: LoginInfo? = UserInfoManager.getUserLoginInfo()
        val userInfo: UserInfo? = loginInfo?.userInfo

        // A profile counts as incomplete when either object is missing, hasSetDress is false, or
        // nickname or tags are null or empty.
        if (loginInfo == null || userInfo == null
            || userInfo.hasSetDress == false || userInfo.nickname.isNullOrEmpty()
            || userInfo.tags.isNullOrEmpty()
        ) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        // With at most one tracked activity there is no open page to check, so the link goes
        // straight on with the original extras plus the URI under "data".
        if (AppStateObservable.activityStackInner.size <= 1) {
            val intent = Intent(this, NewMainActivity::class.java)
            intent.putExtras(this.intent)
            intent.putExtra("data", this.intent.getData())
            startActivity(intent)
            finish()
        } else {
            checkNeedIntercept()
        }

    }

    /**
     * The checks run in a fixed order and the first that handles the link returns. If none does,
     * the link is forwarded as in onCreate.
     */
    private fun checkNeedIntercept() {
        val size = AppStateObservable.activityStackInner.size
        // Takes the entry second from the end, or index 0 when there are fewer than two: a stack
        // of 4 gives index 2, and a stack of 1 gives index 0.
        val currentPage = AppStateObservable.activityStackInner[if (size >= 2) size - 2 else 0]
        if (PageInterceptHelper.needsInterceptPage.contains(currentPage.javaClass.name)) {
            showDialog(PageInterceptHelper.needsInterceptPage[currentPage.javaClass.name])
            return
        }

        if (PageInterceptHelper.chatInterceptPage.contains(currentPage.javaClass.name)) {
            val chatPage = currentPage as AConversationActivity
            // A link to the conversation already open updates that page in place with this
            // intent's extras instead of reopening it.
            if (isCurrentConversation(chatPage.targetId)) {
                chatPage.updateCurrentTools(intent.extras)
                finish()
                return
            }
            // A different conversation only triggers a dialog while the edit view is showing;
            // otherwise the checks continue.
            if (chatPage.isShowEditView()) {
                showDialog(PageInterceptHelper.chatInterceptPage[currentPage.javaClass.name])
                return
            }
        }
        if (isCurrentAppointment(currentPage)) {
            return
        }
        if (isCurrentAppointmentFloat(currentPage)) {
            return
        }
        // The as? casts give null for pages that are not FragmentActivity, which the helpers treat
        // as no match; a match drops the link without forwarding.
        if (isLogoutDialog(currentPage as? FragmentActivity)) {
            finish()
            return
        }
        if (isDeleteFriendDialog(currentPage as? FragmentActivity)) {
            finish()
            return
        }
        val intent = Intent(this, NewMainActivity::class.java)
        intent.putExtras(this.intent)
        intent.putExtra("data", this.intent.getData())
        startActivity(intent)
        finish()
    }

    /**
     * Applies only to AppointmentActivity. A link of another type gets the leave dialog. An
     * appointment link with both group ids non-zero finishes when they match (12 and 12) and asks
     * when they differ. If either id is 0, it returns false and the checks go on.
     */
    private fun isCurrentAppointment(page: Activity): Boolean {
        if (page.javaClass.name != AppointmentActivity::class.java.name) {
            return false
        }
        val targetActivity: String? = this.intent.getStringExtra("type")
        if (targetActivity != ActivityType.APPOINTMENT.type) {
            showDialog(
                PageInterceptBean(
                    dialogContent = R.string.leave_activity_content,
                    dialogPositive = R.string.stay_a_little_longer
                )
            )
            return true
        }
        val projectId = this.intent.getLongExtra("groupId", 0L)
        val currentProjectId = page.intent.getLongExtra("group_id_key", 0L)
        if (projectId != 0L && currentProjectId != 0L) {
            if (projectId == currentProjectId) {
                finish()
                return true
            }
            showDialog(
                PageInterceptBean(
                    dialogContent = R.string.leave_activity_content,
                    dialogPositive = R.string.stay_a_little_longer
                )
            ) {
                // Leaving for another group clears the float manager's view model before
                // NewMainActivity starts.
                floatManager.clearViewModel()
            }
            return true
        }
        return false
    }

    /**
     * True only while the float is showing and the link is an appointment for a group the float
     * manager does not hold.
     */
    private fun isCurrentAppointmentFloat(page: Activity): Boolean {
        if(!floatManager.showFloat) {
            return false
        }

        val targetActivity: String? = this.intent.getStringExtra("type")
        if (targetActivity != ActivityType.APPOINTMENT.type) {
            return false
        }
        val projectId = this.intent.getLongExtra("groupId", 0L)
        if(floatManager.isCurrentGroup(projectId)) {
            return false
        }
        showDialog(
            PageInterceptBean(
                dialogContent = R.string.leave_activity_content,
                dialogPositive = R.string.stay_a_little_longer
            )
        )
        return true
    }

    /**
     * An empty id never matches, even if the extra is also empty.
     */
    private fun isCurrentConversation(targetId: String): Boolean {
        if (targetId.isEmpty()) return false
        return this.intent.getStringExtra("target_id_key") == targetId
    }

    private fun isDeleteFriendDialog(page: FragmentActivity?): Boolean {
        if (page == null) return false
        if (page.javaClass.name != MyFriendsActivity::class.java.name) {
            return false
        }
        return isDialogFragmentInBackStack(page)
    }

    /**
     * True when the support fragment manager holds a fragment tagged "CommonDialog"; which dialog
     * it is gets inferred only from the page class.
     */
    private fun isDialogFragmentInBackStack(activity: FragmentActivity): Boolean {
        val fragmentManager = activity.supportFragmentManager
        val fragmentTag = "CommonDialog"
        val fragment = fragmentManager.findFragmentByTag(fragmentTag)
        return fragment != null
    }

    private fun isLogoutDialog(page: FragmentActivity?): Boolean {
        if (page == null) return false
        if (page.javaClass.name != SettingActivity::class.java.name) {
            return false
        }
        return isDialogFragmentInBackStack(page)
    }

    /**
     * A null bean shows nothing and leaves this activity open. The positive button keeps the
     * current page by just finishing. The negative one runs onConfirm, finishes, then starts
     * NewMainActivity.
     */
    private fun showDialog(interceptBean: PageInterceptBean?, onConfirm: (() -> Unit)? = null) {
        if (interceptBean == null) return
        CommonDialog.Builder(this)
            .setContent(getStrRes(interceptBean.dialogContent))
            .setPositiveButton(
                getStrRes(interceptBean.dialogPositive),
                onClick = {
                    it.dismiss()
                    finish()
                })
            .setPositiveTextColor(getResColor(R.color.color_FFFFFF_80))
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setBackgroundColor(getResColor(R.color.color_2D2D2D))
            .setNegativeButton(getStrRes(interceptBean.dialogNegative), onClick = {
                it.dismiss()
                onConfirm?.invoke()
                finish()
                Log.d("DispatchLink", "--->oncreate00000:" + this.intent.data + "   null() called")
                val data = this.intent.data

                this.let {
                    // Inside the lambda and let, this is still the activity, so the extras come
                    // from the incoming intent.
                    val intent = Intent(this@DispatchLinkActivity, NewMainActivity::class.java)
                    Log.d("DispatchLink", "--->oncreate00000:" + data + "   null() called")
                    intent.putExtras(this.intent)
                    intent.putExtra("data", data)
                    this.startActivity(intent)
                }
            })
            .setNegativeTextColor(getResColor(R.color.color_FFFFFF_80))
            .build().show()
    }
}
