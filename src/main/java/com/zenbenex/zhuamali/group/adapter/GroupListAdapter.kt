/*
 * Shows the group list through several view types, chosen by getItemViewType from Group.type: 0 is
 * a real group row, 1 a footer with its end icon, 2 the same footer with the icon gone, and each
 * key of groupTypeCreateHelper.groupFakeGroup is a guide row on a shared layout. A real group row
 * is created with a fixed number of member slots, GlobalConfig.maxGroupMemberCount. On each bind,
 * showGroupMember hides every slot and then fills one slot per user in order. The unread badge,
 * the member count and the avatars are all rebuilt on each bind, because holders are reused.
 */
package com.zenbenex.zhuamali.group.adapter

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
import com.zenbenex.zhuamali.databinding.ItemGroupLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemGroupListFooterBinding
import com.zenbenex.zhuamali.databinding.ItemGroupListGuideBinding
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.group.groupTypeCreateHelper
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.utils.GlobalConfig

/**
 * 群组列表，类型为 Group.type：0 群组、1 没有更多、2 加载更多，其余为引导创建的假群组
 */
class GroupListAdapter : BaseMultiItemAdapter<Group>() {

    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<Group, ItemVH> {
            override fun onBind(holder: ItemVH, position: Int, item: Group?) {
                item ?: return
                holder.binding.tvName.text = item.groupName
                // Shows the member count against the limit, for example "3/8"; a null users list
                // counts as 0.
                holder.binding.tvCount.text = "${item.users?.size ?: 0}/${GlobalConfig.maxGroupMemberCount}"
                // 未读消息数，没有时隐藏
                if (item.totalMessageNum > 0) {
                    // The badge is capped so that 150 shows as "99+", while 7 shows as "7".
                    holder.binding.tvTipsCount.text = if (item.totalMessageNum > 99) "99+" else item.totalMessageNum.toString()
                    holder.binding.tvTipsCount.makeVisible()
                } else {
                    holder.binding.tvTipsCount.makeGone()
                }
                // This must run on every bind, because a recycled holder still has the previous
                // group's members in its slots.
                showGroupMember(item, holder)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                val binding = ItemGroupLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
                // 预先放好成员位置，数量为群成员上限
                for (i in 0 until GlobalConfig.maxGroupMemberCount) {
                    binding.llMemberContainer.addView(binding.llMemberContainer.inflate(R.layout.item_group_list_member_info))
                }
                return ItemVH(binding)
            }
        })
        addItemType(ITEM_FOOTER_TYPE, object : OnMultiItemAdapterListener<Group, FooterVH> {
            override fun onBind(holder: FooterVH, position: Int, item: Group?) {
                // Type 1 sets the icon visible explicitly; type 2 uses the same layout but hides
                // the icon, so the two footers look different only through this flag.
                holder.binding.ivFooter.makeVisible()
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FooterVH {
                return FooterVH(ItemGroupListFooterBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        })
        addItemType(ITEM_MORE_TYPE, object : OnMultiItemAdapterListener<Group, FooterVH> {
            override fun onBind(holder: FooterVH, position: Int, item: Group?) {
                // 还有更多时只占位，不显示结束图标
                holder.binding.ivFooter.makeGone()
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FooterVH {
                return FooterVH(ItemGroupListFooterBinding.inflate(LayoutInflater.from(context), parent, false))
            }
        })
        // 每种假群组一个类型，共用引导布局
        val groupFakeGroup = groupTypeCreateHelper.groupFakeGroup
        // Each key of groupFakeGroup is registered as its own view type with the guide layout, so
        // a Group whose type equals one of those keys is drawn as a guide row that shows only
        // groupName.
        for (i in 0 until groupFakeGroup.size()) {
            addItemType(groupFakeGroup.keyAt(i), object : OnMultiItemAdapterListener<Group, GuideVH> {
                override fun onBind(holder: GuideVH, position: Int, item: Group?) {
                    holder.binding.tvName.text = item?.groupName
                }

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): GuideVH {
                    return GuideVH(ItemGroupListGuideBinding.inflate(LayoutInflater.from(context), parent, false))
                }
            })
        }
    }

    /**
     * Fills the pre-made member slots from item.users: each slot gets a nickname, a message dot
     * and an avatar, and slots with no user stay invisible.
     */
    private fun showGroupMember(item: Group, holder: ItemVH) {
        val container = holder.binding.llMemberContainer
        // 复用的条目先全部隐藏
        for (i in 0 until container.childCount) {
            // INVISIBLE keeps each hidden slot's space in the container, so the visible members
            // stay at fixed positions whatever the group size.
            container.getChildAt(i).makeInVisible()
        }
        item.users?.forEachIndexed { index, user ->
            if (index >= container.childCount) return
            val memberView = container[index]
            memberView.findViewById<TextView>(R.id.tv_member_name).text = user.nickname.orEmpty()
            // The dot shows when the member has at least one message; INVISIBLE keeps the name and
            // avatar from shifting when it is hidden.
            memberView.findViewById<View>(R.id.iv_tips).visibility = if (user.messageNum >= 1) View.VISIBLE else View.INVISIBLE
            val avatar = memberView.findViewById<ImageView>(R.id.iv_member_icon)
            // Clears the recycled slot first, so the previous member's avatar does not stay on
            // screen while the new one loads.
            avatar.setImageDrawable(null)
            // A non-empty custom avatar wins; otherwise the plain avatar is used, even if it is
            // null.
            val imageUrl = if (user.customAvatar.isNotNullOrEmpty()) user.customAvatar else user.avatar
            Coil.imageLoader(avatar.context).enqueue(ImageRequest.Builder(avatar.context).data(imageUrl).target(avatar).build())
            memberView.makeVisible()
        }
    }

    override fun getItemViewType(position: Int, list: List<Group>): Int {
        // The view type is Group.type as it comes in, so the data decides the layout without any
        // mapping.
        return list[position].type
    }

    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_FOOTER_TYPE = 1
        const val ITEM_MORE_TYPE = 2
    }

    /**
     * Holders wrap the generated view bindings, and each binder reaches its views through
     * holder.binding.
     */
    class ItemVH(val binding: ItemGroupLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    class FooterVH(val binding: ItemGroupListFooterBinding) : RecyclerView.ViewHolder(binding.root)
    class GuideVH(val binding: ItemGroupListGuideBinding) : RecyclerView.ViewHolder(binding.root)
}
