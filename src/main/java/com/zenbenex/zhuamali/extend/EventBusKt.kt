/*
 * Wrappers that post, sticky-post, register or unregister the receiver on an EventBus, which is
 * the default bus unless one is passed.
 */
package com.zenbenex.zhuamali.extend

import org.greenrobot.eventbus.EventBus

fun <T> T.postEventBus(bus: EventBus = EventBus.getDefault()) {
    bus.post(this)
}

fun <T> T.postStickyEventBus(bus: EventBus = EventBus.getDefault()) {
    bus.postSticky(this)
}

fun <T> T.safeRegisterEventBus(bus: EventBus = EventBus.getDefault()) {
    // The check skips registering when this object is already registered on the bus.
    if (!bus.isRegistered(this)) {
        bus.register(this)
    }
}

fun <T> T.unregisterEventBus(bus: EventBus = EventBus.getDefault()) {
    bus.unregister(this)
}
