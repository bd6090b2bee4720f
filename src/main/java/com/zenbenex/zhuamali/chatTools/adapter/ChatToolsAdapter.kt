/*
 * Shows a list of ActivityTool items in a RecyclerView using one row layout. The init block
 * registers a listener under ITEM_GROUP_TOOL that inflates ItemChatToolBinding into an ItemVH and
 * fills it from an item. getItemViewType sends every position to that one type. setEmptyView turns
 * on the adapter's state view with a given layout.
 */
package com.zenbenex.zhuamali.chatTools.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.databinding.ItemChatToolBinding
import com.zenbenex.zhuamali.extend.orTrue
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool

/**
 * ChatTools列表
 */
class ChatToolsAdapter : BaseMultiItemAdapter<ActivityTool>() {
    companion object {
        const val ITEM_TYPE: Int = 0
        const val ITEM_GROUP_TOOL: Int = 1
        const val ITEM_GROUP_TOOL_ANNIVERSARY: Int = 2
    }


    init {
        addItemType(ITEM_GROUP_TOOL, object : OnMultiItemAdapterListener<ActivityTool, ItemVH> {
            override fun onBind(
                holder: ItemVH,
                position: Int,
                item: ActivityTool?
            ) {
                // A null item leaves both texts null and passes a null icon to load.
                holder.binding.toolNameText.text = item?.activityName
                holder.binding.descText.text = item?.descDetail
                holder.binding.enableImage.isSelected = item?.isEnable.orTrue()
                holder.binding.cardImage.load(item?.icon)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                return ItemVH(
                    ItemChatToolBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

        })
    }

    override fun getItemViewType(
        position: Int,
        list: List<ActivityTool>
    ): Int {
        // Every position maps to the one type registered in init, whatever the list holds.
        return ITEM_GROUP_TOOL
    }

    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        // The state view is enabled before its layout is set.
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    class ItemVH(val binding: ItemChatToolBinding) : RecyclerView.ViewHolder(binding.root)
}
