/*
 * Passes each ITracking call on to every registered implementation, so one call reaches all
 * registered trackers, in the order they were registered. Trackers join and leave through register
 * and unregister, which change the same list that every forwarding method walks. The deviceId
 * property is the only member not forwarded.
 */
package com.zenbenex.zhuamali.track

object TrackingManager : ITracking {
    private val trackingList = ArrayList<ITracking>()
    /**
     * There is no duplicate check, so registering the same instance twice delivers each call to it
     * twice.
     */
    fun register(tracking: ITracking) {
        trackingList.add(tracking)
    }

    /**
     * Removes only the first entry equal to the argument; an instance that was never registered
     * leaves the list unchanged.
     */
    fun unregister(tracking: ITracking) {
        trackingList.remove(tracking)
    }

    /**
     * With nothing registered, this and every other forwarding method does nothing.
     */
    override fun setEvent(eventId: String, extra: Map<String, String>?) {
        for (tracking in trackingList) {
            tracking.setEvent(eventId, extra)
        }
    }

    override fun setRegisterWithAccountId(accountId: String, extra: Map<String, String>?) {
        for (tracking in trackingList) {
            tracking.setRegisterWithAccountId(accountId, extra)
        }
    }

    override fun setLoginSuccessBusiness(accountId: String, extra: Map<String, String>?) {
        for (tracking in trackingList) {
            tracking.setLoginSuccessBusiness(accountId, extra)
        }
    }

    override fun setOrder(
        transactionId: String,
        currencyType: String,
        currencyAmount: Float,
        extra: Map<String, String>?
    ) {
        for (tracking in trackingList) {
            // Arguments go through unchanged, including a null extra map.
            tracking.setOrder(transactionId, currencyType, currencyAmount, extra)
        }
    }

    override fun setAdShow(
        adPlatform: String,
        adId: String,
        fill: String,
        extra: Map<String, String>?
    ) {
        for (tracking in trackingList) {
            tracking.setAdShow(adPlatform, adId, fill, extra)
        }
    }

    override fun setAdClick(adPlatform: String, adId: String, extra: Map<String, String>?) {
        for (tracking in trackingList) {
            tracking.setAdClick(adPlatform, adId, extra)
        }
    }

    /**
     * The manager answers with an empty string instead of asking any registered tracker.
     */
    override val deviceId: String
        get() = ""

    override fun setPageDuration(pageName: String, duration: Long, extra: Map<String, String>?) {
        for (tracking in trackingList) {
            tracking.setPageDuration(pageName, duration, extra)
        }
    }

    override fun exitApp() {
        // This only forwards the call; the manager keeps every registration afterwards.
        for (tracking in trackingList) {
            tracking.exitApp()
        }
    }

    override fun setAppDuration(duration: Long, extra: Map<String, String>?) {
        for (tracking in trackingList) {
            tracking.setAppDuration(duration, extra)
        }
    }
}
