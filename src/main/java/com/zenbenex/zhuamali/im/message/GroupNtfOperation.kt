package com.zenbenex.zhuamali.im.message

/**
 * 群组操作类型
 */
enum class GroupNtfOperation(val value: String) {
    /**
     * 重新命名
     */
    RE_NAME("Rename"),

    /**
     * 更改背景
     */
    RE_BACKGROUND("Rebackground"),

    /**
     * 更改提醒时间
     */
    RE_REMIND_TIME("ReremindTime"),

    /**
     * 解散
     */
    DISMISS("Dismiss");
}
