/*
 * Maps an ActivityType to a new IWidgetUpdater implementation. The class cannot be instantiated,
 * so create is the only way to use it.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import com.zenbenex.zhuamali.grouptool.bean.ActivityType

class WidgetViewUpdateFactory private constructor() {
    companion object {

        /**
         * Synchronized on the companion object, so concurrent create calls run one at a time.
         */
        @Synchronized
        fun create(type: ActivityType): IWidgetUpdater? {
            // Every call returns a new instance, for example STAMP gives a fresh
            // StampFlipperUpdater. Any type not listed gives null, so callers must handle a
            // missing updater.
            return when (type) {
                ActivityType.ROOM -> {
                    // 房间
                    RoomWidgetViewUpdater()
                }

                ActivityType.ALBUM -> {
                    AlbumWidgetViewUpdater()
                }

                ActivityType.ANNIVERSARY -> {
                    AnniversaryWidgetViewUpdater()
                }

                ActivityType.EXPERT -> {
                    ExpertWidgetViewUpdater()
                }

                ActivityType.APPOINTMENT -> {
                    AppointmentWidgetViewUpdater()
                }

                ActivityType.STAMP -> {
                    StampFlipperUpdater()
                }

                ActivityType.CHAT -> {
                    ChatWidgetViewUpdater()
                }

                else -> null
            }
        }
    }
}
