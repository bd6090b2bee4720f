/*
 * Holds the app identity for tracking; every field defaults to an empty string and stays mutable
 * after construction.
 */
package com.zenbenex.zhuamali.track

class TrackConfig(
    var appID: String = "",
    var appName: String = "",
    var appVersion: String = "",
    var channel: String = ""
)
