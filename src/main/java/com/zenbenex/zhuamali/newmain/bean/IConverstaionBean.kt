/*
 * Read-only display values for one conversation row.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.text.Spannable

interface IConverstaionBean {
    val name: String

    val lastTime: String

    val lastMessage: Spannable

    /**
     * This is text rather than a number, so callers format it before display.
     */
    val unReadCount: String
}
