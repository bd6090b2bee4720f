/*
 * Upload business categories; each constant carries a string type, such as group-album for
 * G_ALBUM.
 */
package com.zenbenex.zhuamali.upload

enum class BizType(val type: String) {
    DEFAULT(""),
    G_ALBUM("group-album"),
    G_ANNIVERSARY("group-memory"),
    APPOINTMENT("appointment"),
    CUSTOMAVATAR("custom-avatar"), // 自定义头像
    STAMP("stamp")

}
