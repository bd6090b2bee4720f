package com.zenbenex.zhuamali.newmain.bean

/**
 * value is the string sent as the scene request field, so renaming constants is safe.
 */
enum class StampScene(val value: String) {
    STAMP("stamp"),
    MINE("mine")
}
