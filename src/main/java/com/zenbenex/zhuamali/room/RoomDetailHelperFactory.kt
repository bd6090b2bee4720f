/*
 * Supplier function that builds a new ProfileHelper on every call.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.main.helper.ProfileHelper

internal object RoomDetailHelperFactory : () -> ProfileHelper {
    override fun invoke(): ProfileHelper = ProfileHelper()
}
