/*
 * Widget data holding optional album, anniversary and expert lists. It also has a type string that
 * defaults to empty and is marked RemoteWidgetMarker.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep

import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker

@Keep
data class ChatToolsWidgetBean(

    var album: List<Album>? = null,

    var memory: List<AnniversaryBean>? = null,

    var expert: List<Expert>? = null,

    var type: String = ""
) : RemoteWidgetMarker
