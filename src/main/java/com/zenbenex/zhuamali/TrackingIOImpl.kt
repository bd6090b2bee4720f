/*
 * Adapts the ITracking interface onto the static Tracking SDK, so callers record events, logins,
 * registrations, orders, durations and ad activity through the interface. Each override forwards
 * its arguments unchanged to the Tracking call of matching name, including the nullable extra map,
 * and the object keeps no state of its own.
 */
package com.zenbenex.zhuamali

import com.zenbenex.zhuamali.track.ITracking
import com.reyun.tracking.sdk.Tracking

object TrackingIOImpl: ITracking {

    override fun setEvent(
        eventId: String,
        extra: Map<String, String>?
    ) {
        Tracking.setEvent(eventId, extra)
    }

    override fun setLoginSuccessBusiness(
        accountId: String,
        extra: Map<String, String>?
    ) {
        Tracking.setLoginSuccessBusiness(accountId, extra)
    }

    override fun setRegisterWithAccountId(
        accountId: String,
        extra: Map<String, String>?
    ) {
        // The SDK method spells the suffix as AccountID while the interface uses AccountId; only
        // the name differs, and the arguments pass straight through.
        Tracking.setRegisterWithAccountID(accountId, extra)
    }

    override fun setOrder(
        transactionId: String,
        currencyType: String,
        currencyAmount: Float,
        extra: Map<String, String>?
    ) {
        Tracking.setOrder(transactionId, currencyType, currencyAmount, extra)
    }

    override fun setAppDuration(duration: Long, extra: Map<String, String>?) {
        Tracking.setAppDuration(duration, extra)
    }

    override fun setPageDuration(
        pageName: String,
        duration: Long,
        extra: Map<String, String>?
    ) {
        Tracking.setPageDuration(pageName, duration, extra)
    }

    override fun setAdShow(
        adPlatform: String,
        adId: String,
        fill: String,
        extra: Map<String, String>?
    ) {
        Tracking.setAdShow(adPlatform, adId, fill, extra)
    }

    override fun setAdClick(
        adPlatform: String,
        adId: String,
        extra: Map<String, String>?
    ) {
        Tracking.setAdClick(adPlatform, adId, extra)
    }

    override fun exitApp() {
        Tracking.exitSdk()
    }


    /**
     * Read on every access rather than cached, so each get asks the SDK anew.
     */
    override val deviceId: String get() {
        return Tracking.getDeviceId()
    }
}
