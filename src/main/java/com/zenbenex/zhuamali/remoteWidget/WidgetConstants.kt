/*
 * String keys for widget ids, selection, origin flags, type, group and room ids, and stamp data.
 * TYPE_KEY and GROUP_ID_KEY match the "type" and "groupId" extras that DispatchLinkActivity reads.
 * The private constructor blocks instantiation.
 */
package com.zenbenex.zhuamali.remoteWidget

class WidgetConstants private constructor() {
    companion object {
        const val WIDGET_ID_KEY = "WIDGET_ID_KEY"
        const val SELECTED_ID_KEY = "SELECTED_ID_KEY"
        const val FROM_WIDGET_KEY = "isFromWidget"
        const val FROM_PUSH_KEY = "isFromPush"
        const val TYPE_KEY = "type"
        const val GROUP_ID_KEY = "groupId"
        const val ROOM_ID_KEY = "roomId"

        const val STAMP_CACHE_KEY = "stamp_cache_key"

        const val STAMP_LIST_KEY = "stamp_list_key"

        const val STAMP_LIKE_KEY = "stamp_like"

        const val STAMP_ID = "stampId"
    }
}
