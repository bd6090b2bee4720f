/*
 * Function object whose invoke does nothing, usable wherever a refresh callback is required.
 */
package com.zenbenex.zhuamali.room

internal object RoomDetailRefreshNoOp : () -> Unit {
    override fun invoke() {
    }
}
