package com.zenbenex.zhuamali.utils

/**
 * Marks where a selection flow was entered from.
 */
enum class FromSelectType {
    //简历精了
    POST_MARK,
    //Im内跳转,不走统一南站
    IM,
    //首页,或者其他呼端
    NORMAL
}
