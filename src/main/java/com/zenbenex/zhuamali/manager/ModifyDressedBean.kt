/*
 * EventBus payload for friend changes; the type defaults to 0, which is ModifyState.UPDATE's code.
 */
package com.zenbenex.zhuamali.manager

import androidx.annotation.Keep
import com.zenbenex.zhuamali.friend.bean.Friend

@Keep
data class ModifyDressedBean(
    var userIds: List<Long>, var type: Int = 0, var dresseds: List<Friend>? = null
)
