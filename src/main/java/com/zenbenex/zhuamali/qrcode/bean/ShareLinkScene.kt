/*
 * Share link scenes, each paired with a lowercase string value.
 */
package com.zenbenex.zhuamali.qrcode.bean

enum class ShareLinkScene(val value:String) {
    USER("user"),
    GROUP("group"),
    H5("h5"),

}
