/*
 * Declares the analytics callbacks for custom events, registration, login, orders, ad shows and
 * clicks, page and app durations, and app exit, plus a device id. Every method takes an optional
 * string map of extra fields that defaults to null.
 */
package com.zenbenex.zhuamali.track

interface ITracking {
    /**
     * Overrides inherit this null default, and Kotlin forbids them to declare their own, so
     * callers through any implementation may omit extra.
     */
    fun setEvent(eventId: String,extra: Map<String, String>? = null)//事件
    fun setRegisterWithAccountId(
        accountId: String,
        extra: Map<String, String>? = null
    )//设置注册成功接口
    fun setLoginSuccessBusiness(
        accountId: String,
        extra: Map<String, String>? = null
    )//设置登陆成功接口
    fun setOrder(
        transactionId: String,
        currencyType: String,
        currencyAmount: Float,
        extra: Map<String, String>? = null
    )//支付接口
    fun setAdShow(
        adPlatform: String,
        adId: String,
        fill: String,
        extra: Map<String, String>? = null
    )//投放广告回调
    fun setAdClick(
        adPlatform: String,
        adId: String,
        extra: Map<String, String>? = null
    )//设置广告点击
    /**
     * Read-only, so each implementation decides how it produces the id, and may return an empty
     * string.
     */
    val deviceId: String
    fun setPageDuration(
        pageName: String,
        duration: Long,
        extra: Map<String, String>? = null
    )//页面时长

    fun exitApp()//退出App
    fun setAppDuration(duration: Long, extra: Map<String, String>? = null)//APP时长
}
