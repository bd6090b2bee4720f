/*
 * Runs the settings screen: a list of rows built from settingData, with a profile header put
 * first, a version footer after it and, on non-prod builds, a debug row last. Tapping a row opens
 * another screen by the row's id, and the sign-out and delete-account rows first ask the user to
 * confirm. A coroutine in initView watches login info changes and updates the header and nickname
 * rows in place. A second flow of unread message counts turns the system-notice badge on or off.
 * The adapter is built lazily and shared by every step. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.zenbenex.zhuamali.setting.view

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivitySettingBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.view.MyCardShareActivity
import com.zenbenex.zhuamali.setting.view.MyFriendsActivity
import com.zenbenex.zhuamali.helper.DeveloperHelper
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.event.RefreshUnReadMsgEvent
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.adapter.SettingAdapter
import com.zenbenex.zhuamali.setting.bean.SettingBean
import com.zenbenex.zhuamali.setting.bean.settingData
import com.zenbenex.zhuamali.setting.event.RefreshFriendEvent
import com.zenbenex.zhuamali.setting.viewmodel.MyFriendsViewModel
import com.zenbenex.zhuamali.setting.viewmodel.SettingViewModel
import com.zenbenex.zhuamali.store.view.BuyHistoryActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.PackageInfoUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseViewBindActivity<ActivitySettingBinding>() {
    private val viewModel by viewModels<SettingViewModel>()
    private val myFriendsViewModel by viewModels<MyFriendsViewModel>()
    /**
     * Action of the broadcast Intent whose PendingIntent goes to the share chooser as its callback
     * IntentSender.
     */
    private val shareAction = "com.dramaly.invite.share"
    private val developerHelper by lazy { DeveloperHelper() }
    /**
     * Built once, on first access, from the login info at that moment. Later changes reach the
     * header row only through the collector in initView.
     */
    private val adapter by lazy {
        val list = settingData.toMutableList()
        // Stays null when there is no user info, so "unknown" is kept apart from a
        // non-subscriber's false.
        var vip: Boolean? = null
        var vipExpireDate = 0L
        var userName = ""
        var avatar = ""
        val userInfo = UserInfoManager.userLoginInfo?.userInfo
        if (userInfo != null) {
            vip = userInfo.isSubscribe
            vipExpireDate = userInfo.subscribeExpiresDate ?: 0L
            userName = userInfo.nickname ?: ""
            avatar = userInfo.showAvatar ?: ""
        }
        // The header (type 1) goes at index 0, ahead of the settingData rows. initView later finds
        // it by looking for type 1.
        list.add(
            0, SettingBean(
                type = 1, userName = userName, avatar = avatar,
                isVip = vip, vipExpireDate = vipExpireDate
            )
        )
        // The footer is appended after all settings rows. The debug row, when added, comes after
        // the footer.
        list.add(
            SettingBean(
                type = SettingAdapter.ITEM_FOOTER_TYPE, appVersion =
                    PackageInfoUtils.getVersionName(this)
            )
        )
        if (!PackageInfoUtils.isProd()) {
            list.add(SettingBean(type = SettingAdapter.ITEM_DEBUG_TYPE))
        }
        SettingAdapter(list)
    }
    /**
     * FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_UPDATE_CURRENT
     * reuses a matching PendingIntent and replaces its extras.
     */
    private val flag: Int
        get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadFriendView()
    }

    override fun initListener() {
        super.initListener()
        viewBind.actionBar.ivBack.setOnSafeClickListener {
            finish()
        }

        // Opens the store unless isSubscribe is exactly true, so logged-out users (null) are also
        // sent there.
        adapter.addOnItemChildClickListener(R.id.iv_vip) { _, _, _ ->
            val vip = UserInfoManager.userLoginInfo?.userInfo?.isSubscribe
            if (vip != true) {
                StoreActivity.start(this)
            }
        }
        // Each tap on the version text is passed to developerHelper.handleTenClick.
        adapter.addOnItemChildClickListener(R.id.tv_version) { _, _, _ ->
            developerHelper.handleTenClick()
        }

        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            // Only type 0 rows with a non-null ids value navigate. Taps on the header, footer and
            // debug rows fall through and do nothing.
            if (item != null && item.type == 0) {
                item.ids?.let {
                    when (it) {
                        R.id.setting_activity_item_nickname -> {//个人资料
                            val intent =
                                Intent(this, SettingNickNameActivity::class.java)
                            startActivity(intent)
                        }

                        R.id.setting_activity_item_my_card -> {
                            MyCardShareActivity.start(this)
                        }

                        R.id.setting_activity_item_friend -> {
                            startActivity(Intent(this, MyFriendsActivity::class.java))
                        }

                        R.id.setting_activity_item_feedback -> {
                            // Overseas builds open a web page looked up by the row's itemDescribe.
                            // If there is no map entry, nothing happens.
                            if (GlobalConfig.isOverseas()) {
                                val bean =
                                    ProtocolUrlHelper.agreementMap[item.itemDescribe]
                                if (bean != null)
                                    WebViewActivity.start(this, bean.url, bean.title)
                            } else {
                                startActivity(Intent(this, FeedbackActivity::class.java))
                            }
                        }

                        R.id.setting_activity_item_widget -> {
                            // Uses the fixed key "widgetGuide". If that entry is missing, the tap
                            // is ignored.
                            ProtocolUrlHelper.agreementMap["widgetGuide"]?.let { bean ->
                                WidgetGuideActivity.start(
                                    this,
                                    bean.url,
                                    true
                                )
                            }
                        }

                        R.id.setting_activity_item_system_notification -> {//系统消息
                            SystemMessageCenterActivity.start(this)
                        }
                        //购买订阅记录
                        R.id.setting_activity_item_buy -> {
                            BuyHistoryActivity.start(this)
                        }

                        R.id.setting_activity_item_my_data -> { //我的数据
                            MyDataActivity.start(this)
                        }
                        //隐私保护
                        R.id.setting_activity_item_privacy,
                            //用户协议
                        R.id.setting_activity_item_user_agreement -> {
                            // Privacy and user agreement share one branch. Each row's itemDescribe
                            // picks its own URL and title from agreementMap.
                            val bean =
                                ProtocolUrlHelper.agreementMap[item.itemDescribe]
                            if (bean != null) {
                                WebViewActivity.start(this, bean.url, bean.title)
                            }
                        }
                        //分享应用
                        R.id.setting_activity_item_share_app -> {
                            val data = ProtocolUrlHelper.agreementMap[item.itemDescribe]
                            if (data != null) {
                                shareApp(data.title, data.url)
                            }
                        }
                        //退出登录
                        R.id.setting_activity_item_sign_out -> {
                            signOut()
                        }
                        //注销账户
                        R.id.setting_activity_item_write_off -> {
                            writeOff()
                        }

                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewBind.actionBar.tvTitle.text = getString(R.string.setting)

        viewBind.settingList.layoutManager = LinearLayoutManager(this)
        viewBind.settingList.adapter = adapter
        // Runs in lifecycleScope, so collection stops when the activity is destroyed. Emissions
        // without userInfo, such as after logout, leave the rows as they were.
        lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange().collect {
                if (it?.userInfo != null) {
                    val info: UserInfo = it.userInfo!!
                    // Linear search for the first type 1 row. Given how the adapter is built, it
                    // finds index 0.
                    var firstIndex = -1
                    for (index in 0 until adapter.items.size) {
                        if (adapter.items[index].type == 1) {
                            firstIndex = index
                            break
                        }
                    }
                    if (firstIndex != -1) {
                        // Changes the bean in place, then notifies only that position, so just
                        // this row rebinds.
                        adapter.getItem(firstIndex)!!.apply {
                            userName = info.nickname
                            avatar = info.showAvatar
                            isVip = info.isSubscribe
                            vipExpireDate = info.subscribeExpiresDate
                        }
                        adapter.notifyItemChanged(firstIndex)
                    }
                    // The nickname row shows the current nickname as its rightText. If no row has
                    // that id, nameIndex stays -1 and nothing is updated.
                    var nameIndex = -1
                    for (index in 0 until adapter.items.size) {
                        if (adapter.items[index].ids ==
                            R.id.setting_activity_item_nickname
                        ) {
                            nameIndex = index
                            break
                        }
                    }
                    if (nameIndex != -1) {
                        adapter.getItem(nameIndex)!!.apply {
                            rightText = info.nickname
                        }
                        adapter.notifyItemChanged(nameIndex)
                    }
                }
            }
        }
    }

    private fun loadFriendView() {
        // A null value hides the badge. A null unreadNotices leaves the badge as it is. Otherwise
        // auditResultCount decides: 3 shows it, 0 hides it.
        collectMutableFlow(myFriendsViewModel.unreadMessageFlow) {
            if (it == null) {
                adapter.showSystemNotice(false)
                return@collectMutableFlow
            }
            it.unreadNotices?.let { notices ->
                if (notices.auditResultCount.orDefault() > 0) {
                    adapter.showSystemNotice(true)
                } else {
                    adapter.showSystemNotice(false)
                }
            }
        }
        refreshUnreadMsg()
    }

    private fun refreshUnreadMsg() {
        // Asks for the "notices" counts with first argument 0. Both callbacks are empty, because
        // this screen reads results only through unreadMessageFlow.
        myFriendsViewModel.getUnreadMessage(0, arrayOf("notices"), {
        }, {
        })
    }


    private fun shareApp(title: String?, url: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // Shared text is the title, a newline, then the URL. With a null url and title "X", Kotlin
        // string concatenation gives "X\nnull".
        intent.putExtra(
            Intent.EXTRA_TEXT,
            title + "\n" + url
        )
        intent.type = "text/plain"
        // The chooser has an empty title and request code 1000. Once the user picks a target, the
        // system sends the chosen component to the shareAction broadcast.
        val builder: Intent = Intent.createChooser(
            intent, "",
            PendingIntent.getBroadcast(
                DramalyApp.context,
                1000,
                Intent(shareAction),
                flag
            ).intentSender
        )
        // The chooser is started from the application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed.
        builder.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        DramalyApp.context.startActivity(builder)
    }


    /**
     * 退出登录
     */
    private fun signOut() {
        // Asks for confirmation. Confirming shows the loading dialog and calls loginOut. When
        // loginOut calls back, the local session is cleared and both dialogs are closed.
        val dialog = CommonDialog.Builder(this)
            .setContent(getString(R.string.sign_out_title))
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(getString(R.string.cancel)) {
                it.dismiss()
            }
            .setPositiveButton(
                getString(R.string.sign_out)
            ) { commonDialog ->
                loadingDialog.show()
                viewModel.loginOut {
                    UserInfoManager.logout()
                    loadingDialog.dismiss()
                    commonDialog.dismiss()
                }
            }

            .setBackgroundColor(getColor(R.color.color_2D2D2D)).build()
        dialog.show()

    }

    /**
     * 注销账户
     */
    private fun writeOff() {
        // The buttons are reversed here: the negative button is the destructive "continue" action,
        // shown in the red tint, and the positive "think about it" button only closes the dialog.
        val dialog = CommonDialog.Builder(this)
            .setTitle(getString(R.string.weite_off_title))
            .setContent(getString(R.string.weite_off_content))
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(getString(R.string.continue_write)) { commonDialog ->
                loadingDialog.show()
                // Both dialogs close whatever the result, but the local logout runs only when
                // success is true.
                viewModel.writeOff { success ->
                    commonDialog.dismiss()
                    loadingDialog.dismiss()
                    if (success) UserInfoManager.logout()
                }
            }.setNegativeTextColor(getColor(R.color.color_FF4E4E_80))
            .setPositiveButton(
                getString(R.string.think_about_it)
            ) {
                it.dismiss()
            }
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)

            .setBackgroundColor(getColor(R.color.color_2D2D2D)).build()
        dialog.show()
    }


    /**
     * Returning true tells the base class that this screen receives EventBus events.
     */
    override fun needEventBus() = true

    /**
     * Delivered on the main thread. It re-requests unread counts without starting a new
     * collection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUnReadMsgEvent) {
        refreshUnreadMsg()
    }

    /**
     * Runs the whole loadFriendView: it collects unreadMessageFlow again and then requests the
     * counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFriendDataGroup(event: RefreshFriendEvent) {
        loadFriendView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    companion object {

        //  跳转
        fun start(context: Context) {
            // A plain explicit Intent with no extras, started from the caller's context.
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }

    }

}
