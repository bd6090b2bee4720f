/*
 * Gson bean with the album, anniversary (JSON key "memory"), expert and appointment entries. Any
 * of them may be null, and appointment maps by its own field name.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivityShowBean(
    /**
     * 相册
     */
    @SerializedName("album")
    var album: Album? = null,

    /**
     * 纪念日
     */
    @SerializedName("memory")
    var anniversary: AnniversaryBean? = null,

    /**
     * 达人
     */
    @SerializedName("expert")
    var expert: Expert? = null,

    /**
     * 约会
     */
    var appointment: AppointmentBean? = null
)
