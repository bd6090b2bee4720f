/*
 * Mutable holder that pairs a material and a widget marker with a request-success flag and an
 * activity type.
 */
package com.zenbenex.zhuamali.remoteWidget

import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.main.bean.MaterialBean

class WidgetBeanWrapper(
    var material: MaterialBean? = null,
    var widget: RemoteWidgetMarker? = null,
    var requestSuccess: Boolean = true,
    var type: ActivityType
) {
}
