/*
 * Collects the four app identity values through chained setters and turns them into a TrackConfig;
 * any value never set stays an empty string.
 */
package com.zenbenex.zhuamali.track

class TrackConfigBuilder {
    private var appID = ""
    private var appName = ""
    private var appVersion = ""
    private var channel = ""

    fun setAppID(value: String): TrackConfigBuilder {
        this.appID = value
        return this
    }

    fun setAppName(value: String): TrackConfigBuilder {
        this.appName = value
        return this
    }

    fun setAppVersion(value: String): TrackConfigBuilder {
        this.appVersion = value
        return this
    }

    fun setChannel(value: String): TrackConfigBuilder {
        this.channel = value
        return this
    }

    /**
     * Each call makes a new TrackConfig from the current values, so later setter calls leave
     * configs already built unchanged.
     */
    fun build(): TrackConfig {
        return TrackConfig(appID, appName, appVersion, channel)
    }
}
