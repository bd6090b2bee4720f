package com.zenbenex.zhuamali.widget

/**
 * Tells which screen a mood view appears on.
 */
enum class MoodFromType {
    FEED, //首页
    PROFILE, //个人
    MINE, //我的
    EDIT, //编辑心情
    NOMAL,
    TOP_CARD
}
