/*
 * Broadcasts conversation changes on the default EventBus as a ModifyBean with the ids, the
 * state's int code and the list.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.newmain.bean.ConversationResBean
import org.greenrobot.eventbus.EventBus

class ModifyCacheLauncher<T : ICacheBean> {
    fun launchChangedNotify(type: ModifyState, caches: List<ConversationResBean>) {
        val ids = caches.map { it.id }
        EventBus.getDefault().post(ModifyBean(ids, type.value, caches))
    }
}
