/*
 * Supplies a fresh ProfileHelper on each invoke; no instance is cached or shared.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.main.helper.ProfileHelper

internal object ProfileHelperProvider : () -> ProfileHelper {
    override fun invoke(): ProfileHelper {
        return ProfileHelper()
    }
}
