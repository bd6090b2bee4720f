package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.main.bean.GroupRoomBean

internal class MainActivityGroupTypeMatcher(private val bean: GroupRoomBean) : (GroupRoomBean) -> Boolean {
    /**
     * Compares only the type; other fields may differ.
     */
    override fun invoke(value: GroupRoomBean): Boolean {
        val candidate = value
        return candidate.type == bean.type
    }
}
