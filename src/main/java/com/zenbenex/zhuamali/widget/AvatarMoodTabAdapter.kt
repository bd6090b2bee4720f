/*
 * Shows a row of tab icons. The tab at the selected position shows its selected image and
 * indicator, and the rest show their normal image. setSelectedPosition rebinds the old and new
 * rows, then nudges the attached list so tabs next to the selection come into view. hasAttach,
 * kept by the attach and detach callbacks, skips that scrolling when no RecyclerView is attached.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.databinding.ItemAvatarMoodTabBinding
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.utils.LogUtils

class AvatarMoodTabAdapter : BaseQuickAdapter<TabBean, AvatarMoodTabAdapter.ItemVH>() {
    /**
     * Starts at 0, so the first tab is selected before any call.
     */
    private var selectedPosition = 0
    private var hasAttach = false
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemVH {
        val binding = ItemAvatarMoodTabBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemVH(binding)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: TabBean?) {
        holder.binding.ivIndicator.isVisible = position == selectedPosition
        (if (position == selectedPosition) item?.selectedRes else item?.normalRes)?.let {
            holder.binding.ivTab.setImageResource(it)
        }
    }

    private fun scrollTopTabContainer() {
        if (!hasAttach) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()
        LogUtils.debug("dev", "--->scrollTopTabContainer: $selectedPosition,$firstPos,$lastPos  null() called")
        // If the first visible item is within one place of the selection, the list is asked to
        // show the item one place earlier, so a neighbour stays visible. For example, with
        // selection 4 and first visible item 5, it scrolls to 4.
        if (firstPos == selectedPosition || firstPos == selectedPosition + 1||firstPos==selectedPosition-1) {
            if(firstPos-1>=0){
                recyclerView.smoothScrollToPosition(firstPos - 1)
            }

        }

        // The same rule applies at the end. With selection 6 and last visible item 7, it scrolls
        // to 8, but only if item 8 exists.
        if (lastPos == selectedPosition || lastPos == selectedPosition -1|| lastPos == selectedPosition +1) {
            if(lastPos+1<itemCount){
                recyclerView.smoothScrollToPosition(lastPos + 1)
            }
        }

        // Near either end, the edge item itself is requested. With 10 items and selection 8, a
        // last visible item of 9 scrolls to 9, because 8 is greater than 10 - 3.
        if (firstPos == 0 && selectedPosition < 3) {
            recyclerView.smoothScrollToPosition(0)
        }
        if (lastPos == itemCount - 1 && selectedPosition > itemCount - 3) {
            recyclerView.smoothScrollToPosition(itemCount - 1)
        }


    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.hasAttach = true
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.hasAttach = false
    }

    fun setSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            // The old position is kept so both rows rebind: the old one hides its indicator and
            // the new one shows it.
            val find = selectedPosition
            selectedPosition = position
            notifyItemChanged(find)
            notifyItemChanged(selectedPosition)
            scrollTopTabContainer()

        }
    }

    class ItemVH(val binding: ItemAvatarMoodTabBinding) :
        QuickViewHolder(binding.root)
}
