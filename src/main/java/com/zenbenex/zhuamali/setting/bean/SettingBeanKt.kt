/*
 * Builds two top-level mutable lists of SettingBean rows. One is for the settings screen, keyed by
 * view ids, and the other is for the profile page, keyed by the SETTING_MINE_* constants. Both
 * lists are created once, when this file's class is first used, so titles take the locale of that
 * moment. The nickname row also copies the login info UserInfoManager holds at that point, and
 * later changes show only if callers edit the lists. JvmName makes the Java class SettingBeanKt
 * rather than the default SettingBeanKtKt.
 */
@file:JvmName("SettingBeanKt")

package com.zenbenex.zhuamali.setting.bean

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.manager.UserInfoManager

/**
 * These values serve as ids in mineSettingData and match each row's position there, 0 to 6, so
 * click handling can tell rows apart by id.
 */
const val SETTING_MINE_STAMP = 0
const val SETTING_MINE_INFO = 1
const val SETTING_MINE_CARD = 2
const val SETTING_MINE_MALL = 3
const val SETTING_MINE_PURCHASE = 4
const val SETTING_MINE_WIDGET = 5
const val SETTING_MINE_SETTING = 6
/**
 * Titles read DramalyApp.context directly, so the application context must be set before this list
 * is first touched. The nickname's rightText becomes "" when the login info, user info or nickname
 * is null. The sign-out row has no itemDescribe key, and the write-off row sets isTitleOtherColor.
 */
val settingData = mutableListOf(
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_nickname),
        ids = R.id.setting_activity_item_nickname,
        iconId = R.drawable.icon_setting_name_update,
        rightText = UserInfoManager.userLoginInfo?.userInfo?.nickname ?: ""
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_system_notification),
        ids = R.id.setting_activity_item_system_notification,
        iconId = R.drawable.icon_setting_install_system_notification,
        itemDescribe = "systemNotification"
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_list_privacy),
        ids = R.id.setting_activity_item_privacy,
        iconId = R.drawable.icon_setting_privacy,
        itemDescribe = "privacy"
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_user_agreement),
        ids = R.id.setting_activity_item_user_agreement,
        iconId = R.drawable.icon_setting_protocol,
        itemDescribe = "userAgreement"
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_feedback_title),
        ids = R.id.setting_activity_item_feedback,
        iconId = R.drawable.icon_setting_feedback,
        itemDescribe = "feedBack"
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_share_app),
        ids = R.id.setting_activity_item_share_app,
        iconId = R.drawable.icon_setting_share,
        itemDescribe = "shareApp"
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_log_out),
        ids = R.id.setting_activity_item_sign_out,
        iconId = R.drawable.icon_setting_exit
    ),
    SettingBean(
        title = DramalyApp.context.getString(R.string.setting_write_off),
        ids = R.id.setting_activity_item_write_off,
        iconId = R.drawable.icon_setting_logout,
        isTitleOtherColor = true,
    )
)
/**
 * Titles come through getStrRes, and every other field apart from ids and iconId stays at its
 * default.
 */
val mineSettingData = mutableListOf(
    SettingBean(
        title = getStrRes(R.string.my_mark),
        ids = SETTING_MINE_STAMP,
        iconId = R.drawable.icon_mine_page_stamp
    ),
    SettingBean(
        title = getStrRes(R.string.basic_data),
        ids = SETTING_MINE_INFO,
        iconId = R.drawable.icon_mine_page_info
    ),
    SettingBean(
        title = getStrRes(R.string.my_card),
        ids = SETTING_MINE_CARD,
        iconId = R.drawable.icon_mine_page_card
    ),
    SettingBean(
        title = getStrRes(R.string.shop),
        ids = SETTING_MINE_MALL,
        iconId = R.drawable.icon_mine_page_mall
    ),
    SettingBean(
        title = getStrRes(R.string.purchase_history),
        ids = SETTING_MINE_PURCHASE,
        iconId = R.drawable.icon_mine_page_purchase_record
    ),
    SettingBean(
        title = getStrRes(R.string.setting_install_widget),
        ids = SETTING_MINE_WIDGET,
        iconId = R.drawable.icon_mine_page_install_widget
    ),
    SettingBean(
        title = getStrRes(R.string.settings),
        ids = SETTING_MINE_SETTING,
        iconId = R.drawable.icon_mine_page_setting
    )
)
