package com.zenbenex.zhuamali.newmain.ui.mark

/**
 * Second callback of the user info refresh; does nothing.
 */
internal object UserInfoUpdateDone : () -> Unit {
    /**
     * Nothing follows the refresh; UserInfoUpdateHandler does the saving.
     */
    override fun invoke() {}
}
