/*
 * Shows a list of GroupRoomBean entries in a RecyclerView, where each entry's type field picks one
 * of four row layouts: a header with an animated indicator, a guide placeholder, a member-count
 * line, or a full room card. getItemViewType reads that type, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts the holder and passes it to the bind method for
 * that type. Room cards take avatar and background data from an AvatarViewModel set through
 * bindViewModel and cleared on detach. List updates are diffed by RoomDiffCallback.
 */
package com.zenbenex.zhuamali.main.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseDifferAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.ItemRoomBinding
import com.zenbenex.zhuamali.databinding.ItemRoomCountBinding
import com.zenbenex.zhuamali.databinding.ItemRoomHeaderBinding
import com.zenbenex.zhuamali.databinding.ItemRoomHolderBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.widget.AvatarBgDrawable

class RoomDiffListAdapter :
    BaseDifferAdapter<GroupRoomBean, RecyclerView.ViewHolder>(RoomDiffCallback()) {
    /**
     * View type codes that GroupRoomBean.type must use. onCreateViewHolder inflates the count
     * layout for any unknown value, but onBindViewHolder binds nothing for it.
     */
    companion object {
        const val ITEM_TYPE: Int = 0
        const val ITEM_HEADER_TYPE: Int = 1
        const val ITEM_HOLDER_TYPE: Int = 2
        const val ITEM_COUNT_TYPE: Int = 3
    }

    /**
     * Set by bindViewModel and cleared on detach. While it is null, room avatars get no view model
     * and the card background uses the fallback color.
     */
    private var avatarModel: AvatarViewModel? = null

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: GroupRoomBean?
    ) {
        // The casts are safe only because onCreateViewHolder built each holder class for this same
        // type code.
        when (holder.itemViewType) {
            ITEM_HEADER_TYPE -> {
                bindHeader(holder as ItemHeaderVH, item)
            }

            ITEM_HOLDER_TYPE -> {
                bindHolder(holder as ItemHolderVH, item)
            }


            ITEM_COUNT_TYPE -> {
                bindCount(holder as ItemCountVH, item)
            }

            ITEM_TYPE -> {
                bindItemData(holder as ItemVH, item)
            }
        }
    }

    private fun bindCount(holder: ItemCountVH, item: GroupRoomBean?) {
        // Formats the item's count, passed through orDefault so that a null item or count still
        // gives a value, together with the global member limit.
        holder.binding.roomCount.text = DramalyApp.context.getString(
            R.string.main_room_friends_count,
            item?.count.orDefault(),
            GlobalConfig.maxGroupMemberCount
        )
    }

    private fun bindHeader(holder: ItemHeaderVH, item: GroupRoomBean?) {
        holder.binding.apply {
            // Resets the background's top margin to zero on every bind, so the header sits flush
            // whatever margin the layout declares.
            val lp = ivBg.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = 0
            ivBg.layoutParams = lp
            ivIndicator.load("file:///android_asset/gif/asset_add_widget.gif")
        }
    }

    private fun bindHolder(holder: ItemHolderVH, item: GroupRoomBean?) {
        holder.binding.apply {
            tvRoomName.text = DramalyApp.context.getString(
                R.string.main_room_guide_name,
                item?.count.orDefault(),
            )
        }
    }

    private fun bindItemData(
        holder: ItemVH,
        item: GroupRoomBean?
    ) {
        // Null items bind nothing, so a recycled card keeps showing whatever it last displayed.
        if (item == null) return
        Log.e("TAG", "xjt RoomDiffListAdapter bindItemData ${holder.absoluteAdapterPosition}")

        // The decoration shows only when isMyRoom(item) is true.
        val decorationEnabled = isMyRoom(item)
        holder.binding.apply {
            ivDecorate.isVisible = decorationEnabled
            roomAvatar.setStickerEditEnable(false)
            roomAvatar.setData(item.convertToRoomViewBean(), avatarModel)
            roomAvatar.showTvRoomName()
            // The history marker appears only for a positive historyCount. Zero or a negative
            // count hides it.
            if (item.historyCount > 0) {
                historyRead.makeVisible()
            } else {
                historyRead.makeInVisible()
            }
            // Failures while resolving the background color are ignored
            runCatching {
                // If avatarModel is null or the material gives no color, the fixed dark fallback
                // is used. An exception here skips the rest of the block, so the background keeps
                // its old drawable.
                val color =
                    avatarModel?.getTabMaterial(TabType.BG_COLOR, item.owner?.dress?.bgColor)
                        .materialToColor() ?: Color.parseColor("#242528")
                val bgDrawable = AvatarBgDrawable(color)
                // Sets a 22 corner radius, converted to dp through getDp.
                bgDrawable.radius = 22f.getDp()
                holder.binding.backgroundHolder.setImageDrawable(bgDrawable)
            }
        }
    }

    /**
     * Call this before rows are bound so that room cards can resolve avatars and colors. Detaching
     * clears it, so a re-attached adapter needs it set again.
     */
    fun bindViewModel(avatarModel: AvatarViewModel) {
        this.avatarModel = avatarModel
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every type other than the first three, including unknown values, falls through to the
        // count layout.
        return if (viewType == ITEM_TYPE) {
            val binding = ItemRoomBinding.inflate(LayoutInflater.from(context), parent, false)
            return ItemVH(binding)
        } else if (viewType == ITEM_HEADER_TYPE) {
            val binding = ItemRoomHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
            ItemHeaderVH(binding)
        } else if (viewType == ITEM_HOLDER_TYPE) {
            val binding = ItemRoomHolderBinding.inflate(LayoutInflater.from(context), parent, false)
            ItemHolderVH(binding)
        } else {
            val binding = ItemRoomCountBinding.inflate(LayoutInflater.from(context), parent, false)
            ItemCountVH(binding)
        }
    }

    override fun getItemViewType(position: Int, list: MutableList<GroupRoomBean>): Int {
        // The layout is decided by the bean's own type field, which must match one of the
        // companion constants.
        return list[position].type
    }

    class ItemVH(
        val binding: ItemRoomBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    class ItemHeaderVH(
        val binding: ItemRoomHeaderBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
    }

    /**
     * Unlike the other holders, this one is rooted at binding.root rather than rootLayout.
     */
    class ItemHolderVH(
        val binding: ItemRoomHolderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
    }

    class ItemCountVH(
        val binding: ItemRoomCountBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Drops the view model reference once no RecyclerView uses this adapter.
        avatarModel = null
    }
}
