/*
 * Base adapter for Banner: keeps its own copy of the items, reports extra pages only when there
 * are at least two items, and maps each bound position back to an item before passing it to the
 * subclass's onBindView.
 */
package com.zenbenex.zhuamali.friend.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.friend.banner.Banner

/**
 * Banner 的适配器，循环时首尾各多一页
 */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder>(datas: List<T>) : RecyclerView.Adapter<VH>() {

    /**
     * A copy, so later changes to the caller's list do not reach the adapter.
     */
    private val mDatas = mutableListOf<T>().apply { addAll(datas) }

    //循环时多出的页数
    var increaseCount = 0

    fun setDatas(datas: List<T>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun getRealCount() = mDatas.size

    /**
     * Example: 3 items with increaseCount 2 give 5 pages; one item gives 1.
     */
    override fun getItemCount(): Int = if (getRealCount() > 1) getRealCount() + increaseCount else getRealCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Looping is inferred from increaseCount rather than read from the Banner.
        val realPosition = Banner.getRealPosition(position, getRealCount(), increaseCount > 0)
        val data = mDatas[realPosition]
        holder.itemView.setTag(R.id.banner_data_key, data)
        holder.itemView.setTag(R.id.banner_pos_key, realPosition)
        onBindView(holder, data, realPosition, getRealCount())
    }

    abstract fun onCreateHolder(parent: ViewGroup?, viewType: Int): VH

    abstract fun onBindView(holder: VH, data: T, position: Int, size: Int)
}
