/*
 * A ViewHolder base that keeps whatever adapter setAdapter last received, null included, and
 * returns it from getAdapter.
 */
package com.zenbenex.zhuamali.main.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 房间列表的 ViewHolder，显示期间持有所在的 adapter，离开窗口时清空
 */
open class BaseRoomVH(view: View) : RecyclerView.ViewHolder(view) {
    private var adapter: RecyclerView.Adapter<*>? = null

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    fun getAdapter(): RecyclerView.Adapter<*>? = adapter
}
