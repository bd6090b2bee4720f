/*
 * Payment channels, each with the app id and secret it uses.
 */
package com.zenbenex.zhuamali.pay

enum class PayType constructor(val appId: String, val appSecret: String) {
    WX_PAY("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
}
