/*
 * Names the known push scheme hosts, each holding its lowercase host string.
 */
package com.zenbenex.zhuamali.push.bean

enum class SchemeHost(val host: String) {
    WEBVIEW("webview"),
    PROMISE("promise"),
    PRIVATECHAT("privatechat"),
    GROUPCHAT("groupchat")

}
