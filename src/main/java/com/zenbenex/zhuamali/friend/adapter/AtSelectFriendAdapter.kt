/*
 * Shows friends for selection in a RecyclerView, with the first row always drawn as an "all" entry
 * and every later row as a single friend. getItemViewType chooses the view type from the position
 * alone, and the two listeners registered in init bind the same item layout in different ways.
 * Friend rows reflect the item's isAdd, isDestroyed and isSelected flags, while selectedEnable
 * decides whether selection icons appear at all.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemCommonFooterBinding
import com.zenbenex.zhuamali.databinding.ItemSelectFriendBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend

/**
 * 选择好友
 *
 */
class AtSelectFriendAdapter :
    BaseMultiItemAdapter<Friend>() {

    /**
     * When false, every friend row without isAdd hides its selection icon whatever isSelected
     * says; nothing here rebinds rows, so a change only shows on rows bound after it.
     */
    var selectedEnable = false

    companion object {
        const val ITEM_TYPE = 0
        /**
         * Negative so it stays apart from ITEM_TYPE; getItemViewType returns it only for position
         * 0.
         */
        const val ITEM_ALL_TYPE = -10000
    }

    class ItemVH(val binding: ItemSelectFriendBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AllVH(val binding: ItemSelectFriendBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterVH(binding: ItemCommonFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        addItemType(
            ITEM_TYPE,
            object :
                OnMultiItemAdapterListener<Friend, ItemVH> {
                @SuppressLint("SetTextI18n")
                override fun onBind(holder: ItemVH, position: Int, item: Friend?) {
                    // A null item returns early and leaves the recycled holder's views as they
                    // were.
                    item ?: return
                    holder.binding.ivUserIcon.load(item.showAvatar) {
                        // Uses the image already in the view as placeholder, so a recycled row
                        // keeps its previous picture until the new avatar loads instead of going
                        // blank.
                        placeholder(holder.binding.ivUserIcon.drawable)
                    }
                    holder.binding.tvName.text = item.showName
                    // The status label and the selection icon are mutually exclusive on isAdd.
                    holder.binding.tvStatus.isVisible = item.isAdd
                    holder.binding.ivSelected.isVisible = !item.isAdd
                    if (item.isAdd) {
                        // An isAdd row is shown at 60% opacity with no selection icon.
                        holder.binding.root.alpha = 0.6f
                    } else {
                        // Alpha must be reset here because the holder may have been recycled from
                        // a faded isAdd row.
                        holder.binding.root.alpha = 1f
                        // isDestroyed is nullable, so only an explicit true hides the icon and
                        // null counts as not destroyed.
                        if (item.isDestroyed == true || !selectedEnable) {
                            holder.binding.ivSelected.makeGone()
                        } else {
                            if (item.isSelected) {
                                holder.binding.ivSelected.makeVisible()
                                holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                            } else {
                                holder.binding.ivSelected.makeVisible()
                                holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                            }
                        }
                    }
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                    return ItemVH(
                        ItemSelectFriendBinding.inflate(
                            LayoutInflater.from(context),
                            parent, false
                        )
                    )
                }
            }
        )
        addItemType(
            ITEM_ALL_TYPE,
            object :
                OnMultiItemAdapterListener<Friend, AllVH> {
                override fun onBind(holder: AllVH, position: Int, item: Friend?) {
                    item ?: return
                    // Only the name comes from the item; the icon is fixed and the status and
                    // selection views are always hidden.
                    holder.binding.ivUserIcon.setImageResource(R.drawable.icon_group_at_all)
                    holder.binding.tvName.text = item.showName
                    holder.binding.tvStatus.makeGone()
                    holder.binding.ivSelected.makeGone()
                    holder.binding.root.alpha = 1f
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): AllVH {
                    return AllVH(
                        ItemSelectFriendBinding.inflate(
                            LayoutInflater.from(context),
                            parent, false
                        )
                    )
                }
            }
        )
    }

    override fun getItemViewType(position: Int, list: List<Friend>): Int {
        // The type depends on position, not on the item, so the list must begin with the "all"
        // entry: for example, [all, A, B] gives the types -10000, 0 and 0.
        if (position == 0) {
            return ITEM_ALL_TYPE
        }
        return ITEM_TYPE
    }
}
