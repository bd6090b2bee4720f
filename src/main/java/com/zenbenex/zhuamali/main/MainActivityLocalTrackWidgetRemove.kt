/*
 * A suspending function object that builds a tracking payload with LocalTrack.Builder each time it
 * is invoked.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.track.LocalTrack

import org.json.JSONObject

internal class MainActivityLocalTrackWidgetRemove : suspend () -> JSONObject {
    /**
     * Gives the same page parameter as MainActivityLocalTrackWidgetAdd.
     */
    override suspend fun invoke(): JSONObject = LocalTrack.Builder()
        .addParams("page", "propertyDesktopPage")
        .build()
}
