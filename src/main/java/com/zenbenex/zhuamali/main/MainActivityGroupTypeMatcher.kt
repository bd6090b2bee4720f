/*
 * Predicate that matches any room bean whose type equals the type of the bean captured at
 * construction.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.main.bean.GroupRoomBean

internal class MainActivityGroupTypeMatcher(private val bean: GroupRoomBean) : (GroupRoomBean) -> Boolean {
    override fun invoke(candidate: GroupRoomBean): Boolean {
        return candidate.type == bean.type
    }
}
