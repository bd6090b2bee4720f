/*
 * Builds a local tracking JSON object with the page parameter set to propertyDesktopPage.
 */
package com.zenbenex.zhuamali.newmain

import com.zenbenex.zhuamali.track.LocalTrack
import org.json.JSONObject

internal suspend fun propertyDesktopTrackFirst(): JSONObject = LocalTrack.Builder().addParams("page", "propertyDesktopPage").build()
