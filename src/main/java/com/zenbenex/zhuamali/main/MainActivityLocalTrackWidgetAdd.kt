/*
 * Produces a LocalTrack JSON payload whose page parameter is propertyDesktopPage, using a new
 * builder on each call.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.track.LocalTrack

import org.json.JSONObject

internal class MainActivityLocalTrackWidgetAdd : suspend () -> JSONObject {
    override suspend fun invoke(): JSONObject {
        return LocalTrack.Builder()
            .addParams("page", "propertyDesktopPage")
            .build()
    }
}
