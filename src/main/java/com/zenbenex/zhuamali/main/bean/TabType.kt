/*
 * Tags that identify tab kinds; they carry no data or behavior.
 */
package com.zenbenex.zhuamali.main.bean

/**
 *  TabBean的标识  只定义方便标识
 */
enum class TabType {
    HEAD,
    CLOTH,
    BODY,
    BG_COLOR,
    MSG,
    EXPRESS,
    HAND,
    STICKER,
    BUY,
    SEND,
    BOARD_SWITCH,
    AUDIO,
    MOOD
}
