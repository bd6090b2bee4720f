/*
 * Decides whether the app's current top FragmentActivity should be intercepted. Three lazily built
 * maps link an activity's fully qualified class name to its dialog texts. checkNeedsIntercept
 * first looks the top activity up in two of those maps. It then checks the fragment manager for a
 * dialog fragment by tag, on the settings, friends list and main screens or on any activity.
 * Everything sits in the companion object, so callers use the class name directly.
 */
package com.zenbenex.zhuamali.remoteWidget.intercept

import androidx.fragment.app.FragmentActivity
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.activity.ConversationActivity
import com.zenbenex.zhuamali.conversation.activity.GroupConversationActivity
import com.zenbenex.zhuamali.setting.view.MyFriendsActivity
import com.zenbenex.zhuamali.grouptool.AddPhotoActivity
import com.zenbenex.zhuamali.grouptool.AlbumToolListActivity
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.grouptool.ExpertActivity
import com.zenbenex.zhuamali.grouptool.ExpertAskActivity
import com.zenbenex.zhuamali.grouptool.QuestionSelectActivity
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.newmain.ui.mark.EditMoodActivity
import com.zenbenex.zhuamali.newmain.ui.mark.PostMarkActivity
import com.zenbenex.zhuamali.room.RoomDetailActivity
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.ugc.MsgImageEditActivity
import com.zenbenex.zhuamali.ugc.UCustomCropActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity

/**
 * The private constructor blocks instances, so the companion members are the only way in.
 */
class PageInterceptHelper private constructor() {

    companion object {

    /**
     * 需要拦截的页面集合
     */
    val needsInterceptPage: HashMap<String, PageInterceptBean> by lazy {
        // Keys come from Class.name, so a lookup matches only that exact class, never a subclass.
        HashMap<String, PageInterceptBean>().apply {
        put(AnniversaryActivity::class.java.name, PageInterceptBean())//新增纪念日界面
        put(AddPhotoActivity::class.java.name, PageInterceptBean())//新增照片
        put(PictureSelectorSupporterActivity::class.java.name, PageInterceptBean())// 选择照片
        put(UCustomCropActivity::class.java.name, PageInterceptBean())//裁剪图片
        put(MsgImageEditActivity::class.java.name,PageInterceptBean())
        put(RoomDetailActivity::class.java.name,PageInterceptBean())//房间详情（编辑事件）
        put(EditMoodActivity::class.java.name, PageInterceptBean())//新增心情
         put(PostMarkActivity::class.java.name, PageInterceptBean())//新增印记
        // The three expert pages swap in the leave content and confirm text and keep the default
        // cancel text.
        put(ExpertActivity::class.java.name,PageInterceptBean(//新增专家
            dialogContent = R.string.diaptch_intercept_leave_content,
            dialogPositive = R.string.diaptch_intercept_leave_positive
        ))
        put(ExpertAskActivity::class.java.name, PageInterceptBean(
            dialogContent = R.string.diaptch_intercept_leave_content,
            dialogPositive = R.string.diaptch_intercept_leave_positive
        ))
        put(QuestionSelectActivity::class.java.name, PageInterceptBean(
            dialogContent = R.string.diaptch_intercept_leave_content,
            dialogPositive = R.string.diaptch_intercept_leave_positive
        ))
        // Only the content is overridden here; the confirm and cancel texts stay at the publish
        // defaults.
        put(CreateOrUpdateAvatarActivity::class.java.name, PageInterceptBean(
            dialogContent = R.string.diaptch_intercept_avatar_content,
        ))
        }
    }

    /*
     * 广告拦截集合
     */
    val adsInterceptPage: HashMap<String, PageInterceptBean> by lazy {
        // hashMapOf returns a HashMap, which matches the declared property type.
        hashMapOf(
            AlbumToolListActivity::class.java.name to PageInterceptBean(),
            PictureSelectorTransparentActivity::class.java.name to  PageInterceptBean(),
        )
    }
    val chatInterceptPage: HashMap<String, PageInterceptBean> by lazy {
        hashMapOf(
            ConversationActivity::class.java.name to PageInterceptBean(),//单聊界面
            GroupConversationActivity::class.java.name to  PageInterceptBean(),//群聊界面
        )
    }

    /**
     * 判断栈顶页面是否需要拦截：在拦截集合中，或栈顶存在对应的dialog
     */
    fun checkNeedsIntercept(): Boolean {
        // With no top FragmentActivity, such as when none is tracked, the answer is false.
        val topActivity = AppStateObservable.getTopFragmentActivity()
            ?: return false
        // Checks run in order and the first match returns true. For example, AddPhotoActivity
        // matches the first map and no fragment manager is queried.
        if (needsInterceptPage.containsKey(topActivity::class.java.name)) {
            return true
        } else if (adsInterceptPage.containsKey(topActivity::class.java.name)){
            return true
        }else if (isLogoutDialog(topActivity)) {
            return true
        } else if (isDialogFragmentInBackStack(topActivity)) {
            return true
        } else if (isDeleteFriendDialog(topActivity)) {
            return true
         } else if (isUpgradeDialog(topActivity)) {
            return true
        }

        return false
    }

    /**
     * 删除好友对话框
     */
    private fun isDeleteFriendDialog(topActivity: FragmentActivity?): Boolean {
        // A null activity is never treated as intercepted.
        topActivity ?: return false
        // 如果是好友列表 && 有dialog 则直接为true
        if (topActivity::class.java.name != MyFriendsActivity::class.java.name) {
            return false
        }
        return isDialogFragmentInBackStack(topActivity)
    }

    /**
     * 设置界面 退出登录
     */
    private fun isLogoutDialog(topActivity: FragmentActivity?): Boolean {
        // Same pattern as the friends check, but limited to SettingActivity.
        topActivity ?: return false
        // 如果是设置页面 && 有dialog 则直接为true
        if (topActivity::class.java.name != SettingActivity::class.java.name) {
            return false
        }
        return isDialogFragmentInBackStack(topActivity)

    }

    private fun isDialogFragmentInBackStack(activity: FragmentActivity): Boolean {
        // True when this activity's support FragmentManager holds a fragment tagged CommonDialog,
        // whatever its content; child fragment managers are not searched.
        return activity.supportFragmentManager.findFragmentByTag("CommonDialog") !=null
    }
    // 检查是否还存在更新提示栈顶
    private fun isUpgradeDialog(topActivity: FragmentActivity?): Boolean {
        // Only NewMainActivity is checked, and it looks for the upgrade tag instead of
        // CommonDialog.
        topActivity ?: return false
        // 如果是主页面 && 有升级 dialog 则直接为true
        if (topActivity::class.java.name != NewMainActivity::class.java.name) {
            return false
        }
        return topActivity.supportFragmentManager.findFragmentByTag("upgrade") !=null

    }

    }
}
