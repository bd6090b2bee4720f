/*
 * Wraps one pending post, either a mood or a stamp, together with the send status code the UI
 * shows. The send type and the thumbnail are derived from whichever payload is present.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.StampBean

data class PostTaskBean(
    //接口所需数据
    val moodCenter: MoodCenterBean? = null,
    val stampBean: StampBean? = null,

    //ui所需数据
    var sendStatus: Int = 0
) {

    /**
     * The mood payload wins: a bean with both payloads counts as a mood, and a bean with neither
     * counts as a mark.
     */
    val type: SendType get() {
        return if (moodCenter != null) SendType.SEND_TYPE_MOOD else SendType.SEND_TYPE_MARK
    }

    override fun toString(): String {
        return "PostTaskBean(moodCenter=$moodCenter, stampBean=$stampBean, sendStatus=$sendStatus)"
    }

    /**
     * Mood posts use moodImage and stamp posts use the first image's url. The result is null when
     * there is no payload, no image list, or an empty one.
     */
    val thumbnailUrl: String? get() {
        var thumbnailUrl: String? = null
        if (moodCenter != null) {
            thumbnailUrl = moodCenter.moodImage
        } else {
            if (stampBean != null) {
                val images = stampBean.images
                if (images != null) {
                    val first = images.firstOrNull()
                    if (first != null) {
                        thumbnailUrl = first.url
                    }
                }
            }
        }
        return thumbnailUrl
    }

}
