/*
 * Carries a group id, a mutable list of tool type strings and an optional group name.
 */
package com.zenbenex.zhuamali.main.event

class RefreshRoomToolsEvent(
    val groupId: Long,
    val toolsType: MutableList<String>,
    val groupName: String?
)
