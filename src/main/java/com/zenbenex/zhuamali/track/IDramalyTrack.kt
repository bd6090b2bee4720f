/*
 * Declares the tracking entry points: setup with a Context and TrackConfig, privacy consent, user,
 * environment and API-version settings, logout, and event reporting.
 */
package com.zenbenex.zhuamali.track

import android.content.Context
import org.json.JSONObject

interface IDramalyTrack {
    fun init(context: Context, trackConfig: TrackConfig)
    fun isPrivacyAgree(isAgree: Boolean)
    fun setUserId(userId: String)
    fun setServerEnv(serverEnv: String)
    fun setApiVersion(apiVersion: String)
    fun logout()
    /**
     * eventTime and eventParams are nullable, so callers can leave out a timestamp or a payload;
     * the overload below has no eventTime at all.
     */
    fun onEvent(eventModule: String, eventName: String, eventTime: Long?, eventParams: JSONObject?)
    fun onEvent(eventModule: String, eventName: String, eventParams: JSONObject?)

}
