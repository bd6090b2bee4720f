/*
 * Builds a LocalTrack payload for a push click, passing isActivity through as given and reading
 * scene from a shared reference.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.push.bean.PushCustomBean
import com.zenbenex.zhuamali.track.LocalTrack
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 推送点击上报类
 */
internal class PushClickTrack(
    private val isActivity: String,
    private val pushCustomBean: Ref.ObjectRef<PushCustomBean?>,
) {
    /**
     * The bean is read from the ObjectRef element only when build runs, so a value stored after
     * construction is used; a null value gives scene 0.
     */
    fun build(): JSONObject =
        LocalTrack.Builder()
            .addParams("isActivity", isActivity)
            .addParams("scene", pushCustomBean.element?.scene ?: 0)
            .build()
}
