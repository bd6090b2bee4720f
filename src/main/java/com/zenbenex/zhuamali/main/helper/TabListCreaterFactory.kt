/*
 * Builds the fixed tab lists for four screens, pairing two drawable resources with a TabType for
 * each entry. Each call returns a new list whose order is the order of the add calls, so moving a
 * call reorders the tabs. HEAD, CLOTH, EXPRESS, HAND, STICKER, BG_COLOR and BODY reuse the same
 * drawable pair wherever they appear.
 */
package com.zenbenex.zhuamali.main.helper

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.main.bean.TabType

/**
 * Four editing tabs come first and BUY comes last. BUY passes the same icon for both drawables, so
 * its look never changes between states.
 */
fun createUpdateDressTabs(): List<TabBean>{
    val mList = mutableListOf<TabBean>()
    //头部
    mList.add(TabBean(R.drawable.icon_ntab_face_normal, R.drawable.icon_ntab_face_selected, TabType.HEAD))
    //衣服
    mList.add(TabBean(R.drawable.icon_ntab_cloth_normal, R.drawable.icon_ntab_cloth_selected, TabType.CLOTH))
    //皮肤
    mList.add(TabBean(R.drawable.icon_ntab_body_normal, R.drawable.icon_ntab_body_selected, TabType.BODY))
    //背景色
    mList.add(TabBean(R.drawable.icon_ntab_bg_color_normal, R.drawable.icon_ntab_bg_color_selected, TabType.BG_COLOR))
    //购买
    mList.add(TabBean(R.drawable.icon_tab_buy, R.drawable.icon_tab_buy, TabType.BUY))
    return mList
}

/**
 * Builds nine tabs, starting with MSG. This is the only list here with MOOD, and it shares HEAD,
 * CLOTH, BODY and BG_COLOR only with the dress list. BODY sits last here but third in the dress
 * list.
 */
fun createUpdateMoodTabs(): List<TabBean>{
    val mList = mutableListOf<TabBean>()

    //消息
    mList.add(TabBean(R.drawable.icon_ntab_msg_normal, R.drawable.icon_ntab_msg_selected, TabType.MSG))
    //头部
    mList.add(TabBean(R.drawable.icon_ntab_face_normal, R.drawable.icon_ntab_face_selected, TabType.HEAD))
    //心情
    mList.add(TabBean(R.drawable.icon_ntab_mood_normal, R.drawable.icon_ntab_mood_selected, TabType.MOOD))
    //表情
    mList.add(TabBean(R.drawable.icon_ntab_emoji_normal, R.drawable.icon_ntab_emoji_selected, TabType.EXPRESS))
    //衣服
    mList.add(TabBean(R.drawable.icon_ntab_cloth_normal, R.drawable.icon_ntab_cloth_selected, TabType.CLOTH))
    //手
    mList.add(TabBean(R.drawable.icon_ntab_hand_normal, R.drawable.icon_ntab_hand_selected, TabType.HAND))
    //贴纸
    mList.add(TabBean(R.drawable.icon_ntab_picture_normal, R.drawable.icon_ntab_picture_selected, TabType.STICKER))
    //背景色
    mList.add(TabBean(R.drawable.icon_ntab_bg_color_normal, R.drawable.icon_ntab_bg_color_selected, TabType.BG_COLOR))
    //皮肤
    mList.add(TabBean(R.drawable.icon_ntab_body_normal, R.drawable.icon_ntab_body_selected, TabType.BODY))
    return mList
}

/**
 * Builds five tabs: MSG, then the shared EXPRESS, HAND and STICKER tabs, then BUY, which reuses
 * one icon for both drawables.
 */
fun createRoomDetailTabs(): List<TabBean>{
    val mList = mutableListOf<TabBean>()

    //消息
    mList.add(TabBean(R.drawable.icon_ntab_msg_normal, R.drawable.icon_ntab_msg_selected, TabType.MSG))
    //表情
    mList.add(TabBean(R.drawable.icon_ntab_emoji_normal, R.drawable.icon_ntab_emoji_selected, TabType.EXPRESS))
    //手
    mList.add(TabBean(R.drawable.icon_ntab_hand_normal, R.drawable.icon_ntab_hand_selected, TabType.HAND))
    //贴纸
    mList.add(TabBean(R.drawable.icon_ntab_picture_normal, R.drawable.icon_ntab_picture_selected, TabType.STICKER))
    //购买
    mList.add(TabBean(R.drawable.icon_tab_buy, R.drawable.icon_tab_buy, TabType.BUY))
    return mList
}

/**
 * Opens with BOARD_SWITCH, whose two drawables are a keyboard icon and a voice icon rather than a
 * normal and selected pair. It ends with SEND, paired with normal and enable send icons, and the
 * shared EXPRESS, HAND and STICKER tabs sit between them.
 */
fun createConversationTabs(): List<TabBean>{
    val mList = mutableListOf<TabBean>()
    //切换键盘
    mList.add(TabBean(R.drawable.ic_appointment_keyboard, R.drawable.icon_appointment_voice, TabType.BOARD_SWITCH))
    //表情
    mList.add(TabBean(R.drawable.icon_ntab_emoji_normal, R.drawable.icon_ntab_emoji_selected, TabType.EXPRESS))
    //手
    mList.add(TabBean(R.drawable.icon_ntab_hand_normal, R.drawable.icon_ntab_hand_selected, TabType.HAND))
    //贴纸
    mList.add(TabBean(R.drawable.icon_ntab_picture_normal, R.drawable.icon_ntab_picture_selected, TabType.STICKER))
    //发送按钮
    mList.add(TabBean(R.drawable.icon_input_send_normal, R.drawable.icon_input_send_enable, TabType.SEND))
    return mList
}
