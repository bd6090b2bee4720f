/*
 * Factory function that returns a new RoomListAdapter on every invocation.
 */
package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.main.adapter.RoomListAdapter

internal object MainActivityAdapterInitializer : () -> RoomListAdapter {
    override fun invoke(): RoomListAdapter {
        return RoomListAdapter()
    }
}
