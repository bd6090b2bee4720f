/*
 * Stamp source kinds, each paired with its lowercase string value.
 */
package com.zenbenex.zhuamali.newmain.bean

enum class StampFromType(val value: String) {
    SHARED("shared"),
    MOOD("mood"),
    STAMP("stamp")
}
