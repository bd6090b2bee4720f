/*
 * Carries two refresh flags, both false unless the sender sets them.
 */
package com.zenbenex.zhuamali.main.event

class RefreshRoomEvent(
    val isShowPushDialog: Boolean = false,
    val needsScrollTop: Boolean = false
)
