// Stand-in for Reyun TrackingIO (vendor jar, not served): an analytics SDK that keeps the events it is
// given in memory instead of sending them.
package com.reyun.tracking.sdk

import java.util.Collections
import java.util.UUID

object Tracking {

    /** One call the app made: its kind and what it passed. */
    data class Event(val name: String, val values: List<Any?>, val extra: Map<String, String>?)

    val events: MutableList<Event> = Collections.synchronizedList(mutableListOf())

    private val deviceId = UUID.randomUUID().toString()

    private fun record(name: String, extra: Map<String, String>?, vararg values: Any?) {
        events.add(Event(name, values.toList(), extra))
    }

    fun setEvent(eventName: String, extra: Map<String, String>?) = record(eventName, extra)

    fun setLoginSuccessBusiness(accountId: String, extra: Map<String, String>?) =
        record("loggedin", extra, accountId)

    fun setRegisterWithAccountID(accountId: String, extra: Map<String, String>?) =
        record("register", extra, accountId)

    fun setOrder(transactionId: String, currencyType: String, currencyAmount: Float, extra: Map<String, String>?) =
        record("order", extra, transactionId, currencyType, currencyAmount)

    fun setAppDuration(duration: Long, extra: Map<String, String>?) = record("appDuration", extra, duration)

    fun setPageDuration(pageName: String, duration: Long, extra: Map<String, String>?) =
        record("pageDuration", extra, pageName, duration)

    fun setAdShow(adPlatform: String, adId: String, fill: String, extra: Map<String, String>?) =
        record("adShow", extra, adPlatform, adId, fill)

    fun setAdClick(adPlatform: String, adId: String, extra: Map<String, String>?) =
        record("adClick", extra, adPlatform, adId)

    fun exitSdk() = record("exitSdk", null)

    /** A device id made once per process. */
    fun getDeviceId(): String = deviceId
}
