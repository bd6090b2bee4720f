/*
 * Builds a LocalTrack payload for a notification click, with isActivity fixed at 0 and scene taken
 * from the push bean.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.track.LocalTrack
import org.json.JSONObject

internal class NotificationClickTrack(private val pushCustomBean: PushCustomBean?) {
    fun build(): JSONObject =
        LocalTrack.Builder().addParams("isActivity", 0)
            .addParams("scene", pushCustomBean?.scene ?: 0)
            .build()
}
