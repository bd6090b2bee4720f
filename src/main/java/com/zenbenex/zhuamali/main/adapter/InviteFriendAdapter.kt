/*
 * Renders the friend-invite list, where row 0 uses the mine layout and every other row uses the
 * friend layout. Both binders follow the same rules. Rows already added are dimmed and show a
 * status label instead of the check icon. Other rows show a selected or normal check icon, and
 * they are dimmed when the shared member-limit flag is on and they are not selected.
 * onMemberMaxStatusChange sets that flag and rebinds every row, so callers need to call it
 * whenever the limit state changes.
 */
package com.zenbenex.zhuamali.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemInviteFriendBinding
import com.zenbenex.zhuamali.databinding.ItemInviteMineBinding
import com.zenbenex.zhuamali.friend.bean.Friend

class InviteFriendAdapter : BaseMultiItemAdapter<Friend>() {

    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_HEADER_TYPE = 1
        const val ITEM_MINE_TYPE = 2
    }

    private var onInviteClick: (() -> Unit)? = null
    private var onSearchClick: (() -> Unit)? = null

    /**
     * When true, every unselected, not-yet-added row is drawn at 0.6 alpha. Selected rows stay at
     * full alpha.
     */
    private var memberMax = false

    init {
        addItemType(ITEM_TYPE,
            object : OnMultiItemAdapterListener<Friend, ItemVH> {
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                    val binding =
                        ItemInviteFriendBinding.inflate(LayoutInflater.from(context), parent, false)
                    return ItemVH(binding)
                }

                override fun onBind(holder: ItemVH, position: Int, item: Friend?) {
                    // A null item leaves the recycled row showing whatever it was last bound to.
                    item ?: return

                    holder.binding.ivUserIcon.load(item.showAvatar) {
                        // Uses the view's current drawable as the placeholder, so a recycled row
                        // keeps its old avatar until the new one loads rather than flashing blank.
                        placeholder(holder.binding.ivUserIcon.drawable)
                    }
                    holder.binding.tvName.text = item.showName

                    holder.binding.tvStatus.isVisible = item.isAdd
                    holder.binding.ivSelected.isVisible = item.isAdd.not()

                    // Added rows stop here because ivSelected is hidden for them, so they never
                    // need a check icon.
                    if (item.isAdd) {
                        holder.binding.rootLayout.alpha = 0.6f
                        return
                    }

                    // Example: if memberMax is true, an unselected row gets 0.6 alpha and a
                    // selected row gets 1.0. If memberMax is false, every non-added row gets 1.0.
                    holder.binding.rootLayout.alpha = if (memberMax && item.isSelected.not()) {
                        0.6f
                    } else {
                        1.0f
                    }

                    if (item.isSelected) {
                        holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                    } else {
                        holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                    }
                }
            })
        // Same display rules as the friend row, but the avatar load has no placeholder.
        addItemType(ITEM_MINE_TYPE, object : OnMultiItemAdapterListener<Friend, MineVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MineVH {
                val binding =
                    ItemInviteMineBinding.inflate(LayoutInflater.from(context), parent, false)
                return MineVH(binding)
            }

            override fun onBind(holder: MineVH, position: Int, item: Friend?) {
                item ?: return
                holder.binding.ivUserIcon.load(item.showAvatar)
                holder.binding.tvName.text = item.showName

                holder.binding.tvStatus.isVisible = item.isAdd
                holder.binding.ivSelected.isVisible = item.isAdd.not()

                if (item.isAdd) {
                    holder.binding.rootLayout.alpha = 0.6f
                    return
                }

                holder.binding.rootLayout.alpha = if (memberMax && item.isSelected.not()) {
                    0.6f
                } else {
                    1.0f
                }

                if (item.isSelected) {
                    holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                } else {
                    holder.binding.ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                }
            }
        })
    }

    override fun getItemViewType(position: Int, list: List<Friend>): Int {
        // Only the first position is the mine row; the list contents are not inspected.
        return if (position == 0) ITEM_MINE_TYPE else ITEM_TYPE
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onMemberMaxStatusChange(isMax: Boolean) {
        this.memberMax = isMax
        // A full refresh is needed because the flag changes the alpha of every non-added row, not
        // just one.
        notifyDataSetChanged()
    }

    fun setOnInviteClickListener(onInviteClick: () -> Unit) {
        this.onInviteClick = onInviteClick
    }

    fun setOnSearchClickListener(onSearchClick: () -> Unit) {
        this.onSearchClick = onSearchClick
    }

    class ItemVH(val binding: ItemInviteFriendBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    class MineVH(val binding: ItemInviteMineBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
