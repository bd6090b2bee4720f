/*
 * Pairs an optional room group list with a scroll-to-top flag defaulting true.
 */
package com.zenbenex.zhuamali.main.bean

data class MainRoomListBean(
    val isNeedScrollTop: Boolean = true,
    val data: MutableList<GroupRoomBean>? = null
)
