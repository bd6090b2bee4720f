/*
 * Callback that takes a message string, ignores it and hides the room detail activity's loading
 * indicator.
 */
package com.zenbenex.zhuamali.room

internal class RoomDetailDismissLoadingHandler(
    private val activity: RoomDetailActivity,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        activity.dismissLoading()
    }
}
