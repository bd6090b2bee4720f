/*
 * Tags what a post carries, a mark, a mood or nothing, each with an integer code.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

enum class SendType(val value: Int) {
    SEND_TYPE_MARK(1),
    SEND_TYPE_MOOD(2),
    NONE(0)

}
