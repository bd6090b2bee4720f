/*
 * Acts as the entry point for a tapped push notification. It reads a JSON payload from the "body"
 * extra and first sends logged-out users to login or welcome, and users without an avatar or
 * nickname to the matching setup screen. Otherwise it parses the payload into a PushCustomBean and
 * runs checkNeedIntercept. That method inspects the activity directly beneath this one in
 * AppStateObservable.activityStackInner, then either routes at once through
 * IMManager.handlePushData or shows a CommonDialog asking whether to leave the current screen.
 * When handlePushData returns false, NewMainActivity is opened instead.
 */
package com.zenbenex.zhuamali.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.activity.AConversationActivity
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.setting.view.MyFriendsActivity
import com.zenbenex.zhuamali.grouptool.AddPhotoActivity
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.ExpertActivity
import com.zenbenex.zhuamali.grouptool.ExpertAskActivity
import com.zenbenex.zhuamali.grouptool.QuestionSelectActivity
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import com.zenbenex.zhuamali.login.view.LoginActivity
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.mark.EditMoodActivity
import com.zenbenex.zhuamali.newmain.ui.mark.PostMarkActivity
import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.push.bean.SchemeHost
import com.zenbenex.zhuamali.remoteWidget.intercept.PageInterceptBean
import com.zenbenex.zhuamali.room.RoomDetailActivity
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.view.InitSettingNickNameActivity
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.ugc.MsgImageEditActivity
import com.zenbenex.zhuamali.ugc.UCustomCropActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.welcome.view.WelcomeActivity
import com.zenbenex.zhuamali.widget.CommonDialog
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushMessageActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_BODY = "body"
        const val TAG = "PushMessageActivity"
    }

    /**
     * Conversation screens keyed by class name. They are intercepted only while
     * AConversationActivity.isShowEditView() is true, and the dialog uses PageInterceptBean's
     * default texts.
     */
    private val chatInterceptPage: HashMap<String, PageInterceptBean> by lazy {
        hashMapOf(
            ConversationActivity::class.java.name to PageInterceptBean(),
            GroupConversationActivity::class.java.name to PageInterceptBean(),
        )
    }

    /**
     * Screens keyed by class name where a push must ask before leaving. Entries without arguments
     * use PageInterceptBean's default dialog texts; the others override the content and positive
     * text.
     */
    private val needsInterceptPage: HashMap<String, PageInterceptBean> by lazy {
        hashMapOf(
            AnniversaryActivity::class.java.name to PageInterceptBean(),
            AddPhotoActivity::class.java.name to PageInterceptBean(),
            PictureSelectorSupporterActivity::class.java.name to PageInterceptBean(),
            UCustomCropActivity::class.java.name to PageInterceptBean(),
            MsgImageEditActivity::class.java.name to PageInterceptBean(),
            RoomDetailActivity::class.java.name to PageInterceptBean(),
            EditMoodActivity::class.java.name to PageInterceptBean(),
            PostMarkActivity::class.java.name to PageInterceptBean(),
            PostMarkActivity::class.java.name to PageInterceptBean(),
            // 弹窗文案不同的状态
            ExpertActivity::class.java.name to PageInterceptBean(dialogContent = R.string.diaptch_intercept_leave_content, dialogPositive = R.string.diaptch_intercept_leave_positive),
            ExpertAskActivity::class.java.name to PageInterceptBean(dialogContent = R.string.diaptch_intercept_leave_content, dialogPositive = R.string.diaptch_intercept_leave_positive),
            QuestionSelectActivity::class.java.name to PageInterceptBean(dialogContent = R.string.diaptch_intercept_leave_content, dialogPositive = R.string.diaptch_intercept_leave_positive),
            CreateOrUpdateAvatarActivity::class.java.name to PageInterceptBean(dialogContent = R.string.diaptch_intercept_avatar_content),
        )
    }

    /**
     * The order matters: the first check that claims the push ends the method, and only when none
     * applies does the push route directly.
     */
    private fun checkNeedIntercept(pushCustomBean: PushCustomBean) {
        val activityStackInner = AppStateObservable.activityStackInner
        // The top of the stack is this activity itself, so a size of one means there is no screen
        // beneath it to interrupt.
        if (activityStackInner.size == 1) {
            jumpActivity(pushCustomBean)
            return
        }
        // Pushes whose host is the webview host skip every interception check.
        if (notNeedIntercpe(pushCustomBean)) {
            jumpActivity(pushCustomBean)
            return
        }

        // 获取上一个页面的 activity
        val activity =
            activityStackInner[if (activityStackInner.size < 2) 0 else activityStackInner.size - 2]

        // 如果上一个页面在需要拦截页面里，则直接弹窗，弹窗内容为需要拦截页面中的文案
        if (needsInterceptPage.containsKey(activity::class.java.name)) {
            showDialog(needsInterceptPage[activity::class.java.name], pushCustomBean) {}
            return
        }

        // 如果上一个页面在聊天拦截页面，且当前显示键盘，则直接弹窗，弹窗内容为聊天拦截页面中的文案
        if (chatInterceptPage.containsKey(activity::class.java.name)) {
            val activity = activity as AConversationActivity
            // An open chat screen is left without asking when its edit view is hidden.
            if (activity.isShowEditView()) {
                showDialog(chatInterceptPage[activity::class.java.name], pushCustomBean) {}
                return
            }
        }

        // Returns true when the appointment check has already either shown a dialog or finished
        // this activity.
        if (isCurrentAppointment(activity, pushCustomBean)) {
            return
        }

        if (isCurrentAppointmentFloat(activity, pushCustomBean)) return

        // 自带弹窗，直接跳过即可
        if (isLogoutDialog(activity as? FragmentActivity)) {
            // The push is dropped: this activity finishes without routing, leaving the settings
            // screen and its dialog as they were.
            finish()
            return
        }

        if (isDeleteFriendDialog(activity as? FragmentActivity)) {
            finish()
            return
        }
        jumpActivity(pushCustomBean)
    }

    /**
     * True only for MyFriendsActivity while a fragment tagged "CommonDialog" is attached.
     */
    private fun isDeleteFriendDialog(activity: FragmentActivity?): Boolean {
        if (activity == null) return false
        val className = activity.javaClass.name
        val targetClassName = MyFriendsActivity::class.java.name
        if (className != targetClassName) return false
        return isDialogFragmentInBackStack(activity)
    }

    /**
     * Looks the fragment up by tag in the fragment manager, so any attached fragment with that tag
     * counts, whether or not it is on the back stack.
     */
    private fun isDialogFragmentInBackStack(activity: FragmentActivity): Boolean {
        val targetTag = "CommonDialog"
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(targetTag)
        return fragment != null
    }

    private fun isLogoutDialog(activity: FragmentActivity?): Boolean {
        if (activity == null) return false
        val className = activity.javaClass.name
        val targetClassName = SettingActivity::class.java.name
        if (className != targetClassName) return false
        return isDialogFragmentInBackStack(activity)
    }

    /**
     * Handles the floating appointment window. It returns false when the float is hidden, when the
     * push is not an appointment, or when the push targets the float's own group. Otherwise it
     * shows the leave dialog and returns true.
     */
    private fun isCurrentAppointmentFloat(
        activity: Activity,
        pushCustomBean: PushCustomBean
    ): Boolean {
        if (!getFloatManager().showFloat) return false

        // Type and group are read from this activity's launch intent, not from the parsed bean.
        val type = intent.getStringExtra("type")
        if (type != ActivityType.APPOINTMENT.type) return false

        // A missing groupId reads as 0 and is passed to isCurrentAppointment as is.
        val pushGroupId = intent.getLongExtra("groupId", 0)

        if (getFloatManager().isCurrentGroup(pushGroupId)) return false

        showDialog(
            PageInterceptBean(
                dialogContent = R.string.leave_activity_content,
                dialogPositive = R.string.stay_a_little_longer
            ), pushCustomBean
        )

        return true
    }

    /**
     * Applies when the screen underneath is AppointmentActivity. A non-appointment push always
     * prompts. For an appointment push, push group 7 against screen group 7 just finishes this
     * activity, while 7 against 9 prompts and clears the float view model on confirm.
     */
    private fun isCurrentAppointment(
        activity: Activity,
        pushCustomBean: PushCustomBean
    ): Boolean {
        val className = activity.javaClass.name
        val targetClassName = AppointmentActivity::class.java.name
        if (className != targetClassName) return false

        val type = intent.getStringExtra("type")
        if (type != ActivityType.APPOINTMENT.type) {
            showDialog(
                PageInterceptBean(
                    dialogContent = R.string.leave_activity_content,
                    dialogPositive = R.string.stay_a_little_longer
                ), pushCustomBean
            )
            return true
        }
        val pushGroupId = intent.getLongExtra("groupId", 0)
        // The screen stores its group under "group_id_key", a different key from the push's
        // "groupId".
        val groupId = activity.intent.getLongExtra("group_id_key", 0)
        // If either id is missing, the method returns false and checkNeedIntercept continues with
        // its remaining checks.
        if (pushGroupId == 0L || groupId == 0L) return false
        if (pushGroupId == groupId) {
            finish()
            return true
        }

        showDialog(
            PageInterceptBean(
                dialogContent = R.string.leave_activity_content,
                dialogPositive = R.string.stay_a_little_longer
            ), pushCustomBean
        ) {
            // Runs before routing, only when the user confirms leaving.
            getFloatManager().clearViewModel()
        }
        return true
    }

    /**
     * Clears the task so the main screen becomes the only activity; it does not finish this one,
     * so callers that need that do it themselves.
     */
    fun goMainActivity() {
        val intent = Intent(this, NewMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun goRoomMessage(pushCustomBean: PushCustomBean) {
        val pushGroupId = pushCustomBean.data?.groupId
        if (pushGroupId != null) {
            refreshGroupInfo(pushGroupId.toLong())
        }
    }

    private fun notNeedIntercpe(pushCustomBean: PushCustomBean): Boolean =
        pushCustomBean.host == SchemeHost.WEBVIEW.host

    /**
     * Routing is delegated to IMManager.handlePushData; a false result means it did not route, and
     * the main screen opens instead.
     */
    private fun jumpActivity(pushCustomBean: PushCustomBean) {
        if (!IMManager.handlePushData(pushCustomBean, this)
        ) {
            goMainActivity()
        }
        finish()
    }

    /**
     * Sends a profile update with the group id on the IO dispatcher and opens the main screen on
     * both success and failure.
     */
    private fun refreshGroupInfo(groupId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            HttpManager.dramalyApi.editUserProfile(
                EditUserInfo(
                    groupId = groupId,
                    updateType = 3
                )
            ).onSuccess {
                goMainActivity()
            }.onFailure {
                goMainActivity()
                true
            }
        }

    }

    /**
     * The positive button keeps the user where they are by just closing this activity. The
     * negative button proceeds: it runs onConfirm and then routes the push. A null bean shows no
     * dialog.
     */
    private fun showDialog(
        interceptBean: PageInterceptBean?,
        pushCustomBean: PushCustomBean,
        onConfirm: (() -> Unit)? = null
    ) {
        if (interceptBean == null) return
        val builder = CommonDialog.Builder(this)
        builder.setContent(interceptBean.dialogContent.getStrRes())
            .setPositiveButton(interceptBean.dialogPositive.getStrRes()) {
                it.dismiss()
                finish()
            }
            .setPositiveTextColor(R.color.color_FFFFFF_80.getColor())
            .setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
            .setBackgroundColor(R.color.color_2D2D2D.getColor())
            .setNegativeButton(interceptBean.dialogNegative.getStrRes()) {
                it.dismiss()
                onConfirm?.invoke()
                // Same routing as jumpActivity, but the fallback does not clear the task.
                if (!IMManager.handlePushData(pushCustomBean, this)
                ) {
                    val intent = Intent(this, NewMainActivity::class.java)
                    // Copies this activity's extras, including the raw body, so the main screen
                    // receives the push data.
                    intent.putExtras(getIntent())
                    startActivity(intent)
                }

                finish()
            }
            .setNegativeTextColor(R.color.color_FFFFFF_80.getColor())
            .build()
            .show()
    }

    @RequiresApi(33)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate:")

        // 处理默认启动带来的额外数据。
        if (intent != null) {
            val externalExt = intent.getStringExtra(EXTRA_BODY)
            if (externalExt != null) {
                Log.d(TAG, "body: $externalExt")
                // 如果用户没有头像，则引导用户去设置头像
                val userInfoManager = UserInfoManager
                // The push body is not forwarded to the login or welcome screen, so this push is
                // not routed after signing in.
                if (!userInfoManager.isLogin()) {
                    if (GlobalConfig.isPrivacyAgree) {
                        val intent = Intent(this, LoginActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, WelcomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                } else {
                    // Only an explicit false triggers avatar setup; a null hasSetDress lets the
                    // flow continue.
                    userInfoManager.userLoginInfo?.userInfo?.let { userInfo ->
                        if (userInfo.hasSetDress == false) {
                            CreateOrUpdateAvatarActivity.launch(this, true)
                            finish()
                            return
                        }
                    }

                    // 如果用户没有昵称，则引导用户去设置昵称
                    val nickname = userInfoManager.userLoginInfo?.userInfo?.nickname
                    // Checked after the avatar, so a user missing both is sent to avatar setup
                    // first.
                    if (nickname.isNullOrEmpty()) {
                        startActivity(
                            Intent(
                                this@PushMessageActivity,
                                InitSettingNickNameActivity::class.java
                            )
                        )
                        finish()
                        return
                    }

                    // If parsing yields null, the user is sent to the main screen instead.
                    val pushBean = Gson().fromJson(externalExt, PushCustomBean::class.java)
                    if (pushBean != null) {
                        // 判断是否需要拦截
                        checkNeedIntercept(pushBean)
                    } else goMainActivity()
                }
            } else {
                // A launch without a body just opens the main screen.
                goMainActivity()
            }
        } else {
            //跳转首页
            goMainActivity()
            finish()
        }
    }
}
