/*
 * Posts friend changes on the default EventBus as a ModifyDressedBean, with user ids taken in list
 * order.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.friend.bean.Friend
import org.greenrobot.eventbus.EventBus

class ModifyLauncher {


    fun launchDressedChangedNotify(type: ModifyState, dresseds: List<Friend>) {
        val userIds = dresseds.map { it.userId }
        EventBus.getDefault().post(ModifyDressedBean(userIds, type.value, dresseds))
    }
}
