/*
 * Shows a friend list for selection in a RecyclerView, binding the first row as the user's own
 * entry and every later row as an ordinary friend. The init block registers three view types, each
 * pairing a ViewBinding inflater with a bind routine, and getItemViewType picks the type from the
 * position alone. Friends already added are dimmed and lose the selection icon. Other rows show a
 * selected or unselected icon from isSelected, and setEmptyView turns on the base adapter's state
 * view.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemCommonFooterBinding
import com.zenbenex.zhuamali.databinding.ItemSelectFriendBinding
import com.zenbenex.zhuamali.databinding.ItemSelectFriendMineBinding
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend

class DeleteFriendAdapter : BaseMultiItemAdapter<Friend>() {

    /**
     * View-type keys: each one is registered with a listener in init, and getItemViewType returns
     * them to pick a listener for a row.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_MINE_TYPE = 1   //自己
        const val ITEM_FOOTER_TYPE = 2 //页脚
    }

    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<Friend, ItemVH> {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: ItemVH, position: Int, item: Friend?) {
                if (item == null) {
                    return
                }

                // Using the view's current drawable as the placeholder lets a recycled holder keep
                // its previous image until the new avatar loads, instead of going blank.
                holder.binding.ivUserIcon.load(item.showAvatar) {
                    placeholder(holder.binding.ivUserIcon.drawable)
                }
                // The comparison with true treats a null isDestroyed as not destroyed. Otherwise
                // the name is the note name with the nickname in parentheses, so note "Al" and
                // nickname "Alice" give "Al(Alice)", or the nickname alone when there is no note.
                if (item.isDestroyed == true) {
                    holder.binding.tvName.text = getString(R.string.account_has_been_canceled)
                } else {
                    if (isNotNullOrEmpty(item.noteName)) {
                        holder.binding.tvName.text = item.noteName + "(" + item.nickname + ")"
                    } else {
                        holder.binding.tvName.text = item.nickname
                    }
                }

                // Status and selection icon are mutually exclusive: an added friend shows the
                // status, and any other friend shows the icon.
                holder.binding.tvStatus.visibility = if (item.isAdd) View.VISIBLE else View.GONE
                holder.binding.ivSelected.visibility = if (item.isAdd.not()) View.VISIBLE else View.GONE
                // An added friend is dimmed and returns early, so its selection icon image is left
                // as it was.
                if (item.isAdd) {
                    holder.binding.root.alpha = 0.6f
                    return
                }
                // Alpha is reset on every non-added bind because holders are reused, and one that
                // last showed an added friend would otherwise stay at 0.6.
                holder.binding.root.alpha = 1.0f
                if (item.isSelected) {
                    holder.binding.ivSelected.makeVisible()
                    holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                } else {
                    holder.binding.ivSelected.makeVisible()
                    holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                return ItemVH(ItemSelectFriendBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        })

        // Uses the same binding rules as the ordinary row but with the "mine" layout; this branch
        // relies on the visibility set just before for the icon rather than calling makeVisible.
        addItemType(ITEM_MINE_TYPE, object : OnMultiItemAdapterListener<Friend, MineVH> {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: MineVH, position: Int, item: Friend?) {
                if (item == null) {
                    return
                }

                holder.binding.ivUserIcon.load(item.showAvatar) {
                    placeholder(holder.binding.ivUserIcon.drawable)
                }
                if (item.isDestroyed == true) {
                    holder.binding.tvName.text = getString(R.string.account_has_been_canceled)
                } else {
                    if (isNotNullOrEmpty(item.noteName)) {
                        holder.binding.tvName.text = item.noteName + "(" + item.nickname + ")"
                    } else {
                        holder.binding.tvName.text = item.nickname
                    }
                }

                holder.binding.tvStatus.visibility = if (item.isAdd) View.VISIBLE else View.GONE
                holder.binding.ivSelected.visibility = if (item.isAdd.not()) View.VISIBLE else View.GONE
                if (item.isAdd) {
                    holder.binding.root.alpha = 0.6f
                    return
                }
                holder.binding.root.alpha = 1.0f
                if (item.isSelected) {
                    holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                } else {
                    holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MineVH {
                return MineVH(ItemSelectFriendMineBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        })
        // The footer has nothing to bind, so its layout stays as inflated.
        addItemType(ITEM_FOOTER_TYPE, object : OnMultiItemAdapterListener<Friend, FooterVH> {
            override fun onBind(holder: FooterVH, position: Int, item: Friend?) {

            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FooterVH {
                return FooterVH(ItemCommonFooterBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        })
    }

    /**
     * Only the position decides the type: position 0 is the user's own row, and every other
     * position is an ordinary friend. The list contents are not consulted.
     */
    override fun getItemViewType(position: Int, list: List<Friend>): Int {
        return when (position) {
            0 -> ITEM_MINE_TYPE
            else -> ITEM_TYPE
        }
    }

    /**
     * 设置空视图
     */
    fun setEmptyView(
        context: Context,
        @LayoutRes layoutResId: Int
    ) {
        // Turns on the base adapter's state view and gives it the layout to inflate.
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    class MineVH(val binding: ItemSelectFriendMineBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemVH(val binding: ItemSelectFriendBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Unlike the other holders, this one keeps no binding reference, since its bind routine does
     * nothing.
     */
    class FooterVH(binding: ItemCommonFooterBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )
}
