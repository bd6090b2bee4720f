package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.main.helper.ProfileHelper

/**
 * Creates the [ProfileHelper] used by [EditMoodActivity].
 */
internal object ProfileHelperFactory : () -> ProfileHelper {
    /**
     * Returns a new ProfileHelper on every call; nothing is cached.
     */
    override fun invoke(): ProfileHelper = ProfileHelper()
}
