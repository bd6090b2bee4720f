/*
 * Adapter that shows a list of Group entries in a RecyclerView, picking a row layout from each
 * Group's type field. Type 0 rows show the group name and up to seven member slots, and have a
 * select icon; type 1 and type 2 share the footer layout; every key of
 * groupTypeCreateHelper.groupFakeGroup gets a guide row that shows only the name. Only one row can
 * be selected at a time: the position is kept in selectedItem, and every row is rebound when it
 * changes. Groups at the member limit are drawn faded.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemGroupListFooterBinding
import com.zenbenex.zhuamali.databinding.ItemGroupListGuideBinding
import com.zenbenex.zhuamali.databinding.ItemInviteFriendToGroupBinding
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.group.groupTypeCreateHelper
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.main.bean.User
import com.zenbenex.zhuamali.utils.GlobalConfig

class InviteFriendToGroupListAdapter: BaseMultiItemAdapter<Group>() {
    /**
     * Adapter position of the selected group row; -1 means nothing is selected.
     */
    var selectedItem = -1

    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<Group, ItemVH> {
            override fun onBind(holder: ItemVH, position: Int, item: Group?) {
                if (item == null) {
                    return
                }
                holder.binding.tvName.text = item.groupName
                showGroupMember(item, holder)

                // A recycled holder takes its selected state from the position only, so this must
                // be set on every bind.
                holder.binding.ivSelectStatus.isSelected = selectedItem == position
                // The row fades to 0.4 alpha once its member count reaches
                // GlobalConfig.maxGroupMemberCount; a null user list counts as zero members.
                holder.binding.root.alpha = if ((item.users?.size ?: 0) >= GlobalConfig.maxGroupMemberCount) 0.4f else 1f

                holder.binding.ivSelectStatus.setOnSafeClickListener {
                    // A click on a group whose member count equals the limit leaves the selection
                    // unchanged.
                    if (item.users?.size == GlobalConfig.maxGroupMemberCount) {
                        return@setOnSafeClickListener
                    }
                    // The position captured when the row was bound is stored, not the group
                    // itself.
                    selectedItem = position
                    // Every row is rebound so that the row selected before loses its selected
                    // state.
                    notifyDataSetChanged()
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                val binding = ItemInviteFriendToGroupBinding.inflate(LayoutInflater.from(context), parent, false)
                // Pre-inflate a fixed number of member slots, filled in by showGroupMember
                for (i in 0..6) {
                    // The range 0..6 is inclusive, so each holder gets seven slots and at most
                    // seven members are shown.
                    val view = binding.llMemberContainer.inflate(R.layout.item_group_list_member_info)
                    binding.llMemberContainer.addView(view)
                }
                return ItemVH(binding)
            }
        })
        addItemType(ITEM_FOOTER_TYPE, object : OnMultiItemAdapterListener<Group, FooterVH> {
            override fun onBind(holder: FooterVH, position: Int, item: Group?) {
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FooterVH {
                val binding = ItemGroupListFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                return FooterVH(binding)
            }
        })
        addItemType(ITEM_EMPTY_TYPE, object : OnMultiItemAdapterListener<Group, EmptyVH> {
            override fun onBind(holder: EmptyVH, position: Int, item: Group?) {
                // This type uses the footer layout too, but hides the footer image.
                holder.binding.ivFooter.makeGone()
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): EmptyVH {
                val binding = ItemGroupListFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                return EmptyVH(binding)
            }
        })

        // Each key is registered as its own view type, and all of them share the guide layout.
        val groupFakeGroup = groupTypeCreateHelper.groupFakeGroup
        for (i in 0 until groupFakeGroup.size()) {
            val groupType = groupFakeGroup.keyAt(i)
            addItemType(groupType, object : OnMultiItemAdapterListener<Group, GuideVH> {
                override fun onBind(holder: GuideVH, position: Int, item: Group?) {
                    holder.binding.tvName.text = item?.groupName
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): GuideVH {
                    val binding = ItemGroupListGuideBinding.inflate(LayoutInflater.from(context), parent, false)
                    return GuideVH(binding)
                }
            })
        }
    }

    private fun showGroupMember(item: Group, holder: ItemVH) {
        // Holders are recycled, so every slot is hidden first. Slots left over from a larger group
        // stay hidden, and because they are invisible rather than gone they still take up space.
        for (i in 0 until holder.binding.llMemberContainer.childCount) {
            holder.binding.llMemberContainer.getChildAt(i).makeInVisible()
        }
        item.users?.let {
            for ((index, user) in it.withIndex()) {
                // Users beyond the pre-inflated slot count are skipped.
                if (index >= holder.binding.llMemberContainer.childCount) {
                    break
                }
                val memberView = holder.binding.llMemberContainer[index]
                val sText = memberView.findViewById<TextView>(R.id.tv_member_name)
                sText.text = user.nickname ?: ""
                val tips = memberView.findViewById<View>(R.id.iv_tips)
                // The badge shows when messageNum is at least 1.
                tips.visibility = if (user.messageNum >= 1) View.VISIBLE else View.INVISIBLE
                val avatar = memberView.findViewById<ImageView>(R.id.iv_member_icon)
                // The old image is cleared before the async load so a recycled slot does not show
                // the previous user's avatar while it loads.
                avatar.setImageDrawable(null)
                // The custom avatar is used when it is neither null nor empty; otherwise avatar is
                // used.
                val imageUrl = if (user.customAvatar.isNotNullOrEmpty()) user.customAvatar else user.avatar
                Coil.imageLoader(avatar.context).enqueue(
                    ImageRequest.Builder(avatar.context).data(imageUrl).target(avatar).build()
                )
                memberView.makeVisible()
            }
        }
    }

    override fun getItemViewType(position: Int, list: List<Group>): Int {
        // Each Group's type must match one of the view types registered in init.
        return list[position].type
    }

    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_FOOTER_TYPE = 1
        const val ITEM_EMPTY_TYPE = 2
    }

    class ItemVH(val binding :ItemInviteFriendToGroupBinding): RecyclerView.ViewHolder(binding.root)
    /**
     * No binding is kept because the footer's onBind does nothing.
     */
    class FooterVH(binding: ItemGroupListFooterBinding): RecyclerView.ViewHolder(binding.root)
    class EmptyVH(val binding: ItemGroupListFooterBinding): RecyclerView.ViewHolder(binding.root)
    class GuideVH(val binding: ItemGroupListGuideBinding): RecyclerView.ViewHolder(binding.root)
}
