package com.zenbenex.zhuamali.newmain.bean

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker

/**
 * Every field may be null, since Gson fills only keys present in the response.
 */
data class StampListBean(
    @SerializedName("stamp_list")
    var data: List<StampBean>? = null,
    @SerializedName("last_id")
    var lastId: Long?,
    @SerializedName("total")
    var total: Int?
) : RemoteWidgetMarker
