/*
 * Null-safe completeness check for WidgetBeanWrapper that requires a successful request and the
 * data its type needs.
 */
@file:JvmName("WidgetBeanWrapperKt")

package com.zenbenex.zhuamali.remoteWidget

import com.zenbenex.zhuamali.grouptool.bean.ActivityType

fun WidgetBeanWrapper?.hasFullData(): Boolean {
    if (this != null && this.requestSuccess) {
        // CHAT needs only material, while other types also need widget; a null receiver or failed
        // request gives false.
        if (this.type == ActivityType.CHAT) {
            return this.material != null
        }
        return this.widget != null && this.material != null
    }
    return false
}
