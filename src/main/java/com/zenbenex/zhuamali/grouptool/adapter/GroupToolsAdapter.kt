/*
 * Shows a list of ActivityTool entries as cards whose action button shows how each tool relates to
 * the current group. The caller supplies that group through setGroupId. onBind compares each
 * item's bindGroupId with it, and checks useBindStatus, to pick the button's selected state, text
 * color and label, then loads the icon with Coil. Holders are built by calling the item binding's
 * inflate method reflectively. Every position reports the single tool view type. setEmptyView
 * turns on a layout for the empty list.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemGroupToolAnniversaryBinding
import com.zenbenex.zhuamali.databinding.ItemGroupToolBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool

class GroupToolsAdapter : BaseMultiItemAdapter<ActivityTool>() {
    /**
     * Starts at 0L until setGroupId runs; rows already bound keep the labels computed from the old
     * value until they are bound again.
     */
    private var groupId: Long = 0L
    companion object {
        const val ITEM_GROUP_TOOL = 1
        const val ITEM_GROUP_TOOL_ANNIVERSARY = 2

        const val ITEM_TYPE = 0
    }

    init {
        addItemType(ITEM_GROUP_TOOL, object :
            OnMultiItemAdapterListener<ActivityTool, ItemVH> {
            override fun onBind(holder: ItemVH, position: Int, item: ActivityTool?) {
                holder.binding.run {
                    tvToolName.text = item?.activityName
                    tvToolDesc.text = item?.descDetail
                    // The first matching rule wins. If bindGroupId equals groupId, the button is
                    // selected, has white text and shows the take-back label. Otherwise, if
                    // useBindStatus is 1, it is selected with black text and the used label.
                    // Otherwise it shows the add label. A null item yields null ids, so it falls
                    // through to add.
                    ibtnToolIconSelect.isSelected = item?.bindGroupId == groupId || item?.useBindStatus == 1
                    ibtnToolIconSelect.setTextColor(if(item?.bindGroupId == groupId) getColor(R.color.white) else getColor(
                        R.color.black))
                    ibtnToolIconSelect.text = if (item?.bindGroupId == groupId) {
                        getString(R.string.activity_tool_take_back)
                    } else if (item?.useBindStatus == 1) {
                        getString(R.string.activity_tool_used)
                    } else {
                        getString(R.string.add_tool)
                    }
                    sivCard.load(item?.icon)
                }
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                // The binding's static inflate method is looked up by name
                val binding = ItemGroupToolBinding::class.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemGroupToolBinding
                return ItemVH(binding)
            }
        })
    }

    /**
     * Position and list are ignored, so every row goes through the ITEM_GROUP_TOOL listener and
     * its ItemVH.
     */
    override fun getItemViewType(position: Int, list: List<ActivityTool>): Int {
        return ITEM_GROUP_TOOL
    }

    class ItemVH(val binding: ItemGroupToolBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemAnniversaryVH(val binding: ItemGroupToolAnniversaryBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

    }

    /**
     * Enables the adapter's state view and sets its layout, which the base adapter shows in place
     * of rows when the list is empty.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    fun setGroupId(id :Long) {
        groupId = id
    }
}
