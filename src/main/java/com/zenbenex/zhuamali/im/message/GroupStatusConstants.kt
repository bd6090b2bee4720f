/*
 * Holds the operation strings that group status messages carry; the private constructor leaves
 * only the companion constants. GroupStatusCountedMessage.isDismiss compares its operation against
 * DISMISS.
 */
package com.zenbenex.zhuamali.im.message

class GroupStatusConstants private constructor() {
    companion object {
        // 群状态变通用操作
        const val CREATE = "Create" // 创建群
        const val DISMISS = "Dismiss" // 解散群
        const val ENTER = "Enter" // 群主送进群
        const val QUIT = "Quit" // 群主踢出群
        const val JOIN = "Join" // 用户加入群
        const val LEAVE = "Leave" // 用户退出群

        const val RENAME = "Rename"
        const val RE_BACKGROUND = "Rebackground"
        const val RE_REMIND_TIME = "ReremindTime"
        const val  TIME_TO_REMIND = "TimeToRemind"
    }
}
