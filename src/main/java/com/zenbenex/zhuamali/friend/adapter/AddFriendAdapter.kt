/*
 * Shows message-center entries as a list with five row kinds, all built from MessageCenterBean.
 * For each row, convertType maps the bean's messageType string to a view-type id. The adapter
 * library then calls that type's onCreate to inflate the matching binding and its onBind to fill
 * it. Group invites place up to three overlapping avatars, sized by how many users are present.
 * Friend invites choose between a destroyed, custom or sender avatar, and system rows show an
 * audit timestamp as a date. setEmptyView turns on the library's state view and sets its title
 * text.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemMessagecenterFriendInviteLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemMessagecenterGroupInviteLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemMessagecenterGroupJoinLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemMessagecenterSystemLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemMessagecenterTitleLayoutBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.MessageCenterBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * No view type is stored on the bean: it is worked out from messageType each time the library
 * asks, so one list can mix section titles and message rows.
 */
class AddFriendAdapter: BaseMultiItemAdapter<MessageCenterBean>() {

    /**
     * Each holder exposes its binding so onBind can write views directly without findViewById.
     */
    class GroupInviteVH(val viewBinding: ItemMessagecenterGroupInviteLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
    class FriendInviteVH(val viewBinding: ItemMessagecenterFriendInviteLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
    class GroupJoinVH(val viewBinding: ItemMessagecenterGroupJoinLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
    class TitleVH(val viewBinding: ItemMessagecenterTitleLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
    class SystemVH(val viewBinding: ItemMessagecenterSystemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * The ids only need to be distinct. ITEM_TYPE_TITLE also serves as the fallback for any
     * messageType convertType does not recognise.
     */
    companion object {
        const val ITEM_TYPE_GROUP_INVITATION = 1
        const val ITEM_TYPE_FRIEND = 2
        const val ITEM_TYPE_GROUP_JOIN = 3
        const val ITEM_TYPE_TITLE = 4
        const val ITEM_TYPE_SYSTEM = 5
    }

    /**
     * A null time gives "". Otherwise the value is read as epoch milliseconds and printed as
     * yyyy/MM/dd in the default locale and time zone; for example, 0 gives 1970/01/01 when the
     * zone is UTC. A new formatter is built on each call, so binds share no formatter state.
     */
    private fun convertDate(time: Long?): String {
        time?.let {
            val simpleFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            return simpleFormatter.format(Date(it))
        }
        return ""
    }

    /**
     * addItemType returns the adapter, so all five registrations chain, and onItemViewType is
     * attached last to route positions to them.
     */
    init {
        addItemType(ITEM_TYPE_GROUP_INVITATION, object : OnMultiItemAdapterListener<MessageCenterBean, GroupInviteVH> {
            override fun onBind(holder: GroupInviteVH, position: Int, item: MessageCenterBean?) {
                // A null item, displayInfo or users list becomes an empty list and falls through
                // to the else branch. Individual entries may still be null, which is why each
                // avatar read uses ?.
                item?.displayInfo?.users.orEmpty().let { users ->
                    when {
                        //3个及以上好友
                        users.size >= 3 -> {
                            holder.viewBinding.ivAvatar3.makeVisible()
                            holder.viewBinding.ivAvatar3.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(36)
                                height = getDp(36)
                                setMargins(getDp(29), 0, 0, 0)
                            }
                            holder.viewBinding.ivAvatar3.load(users[2]?.avatar) {
                                error(R.drawable.ic_avatar_default)
                                placeholder(R.drawable.ic_avatar_default)
                            }
                            holder.viewBinding.ivAvatar2.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(36)
                                height = getDp(36)
                                setMargins(getDp(14), 0, 0, 0)
                            }
                            holder.viewBinding.ivAvatar2.load(users[1]?.avatar) {
                                error(R.drawable.ic_avatar_default)
                                placeholder(R.drawable.ic_avatar_default)
                            }
                            // ivAvatar1 never gets setMargins, so it keeps whatever margins the
                            // layout gives it in every branch.
                            holder.viewBinding.ivAvatar1.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(36)
                                height = getDp(36)
                            }
                            holder.viewBinding.ivAvatar1.load(users[0]?.avatar) {
                                error(R.drawable.ic_avatar_default)
                                placeholder(R.drawable.ic_avatar_default)
                            }
                        }
                        //2个好友
                        users.size == 2 -> {
                            holder.viewBinding.ivAvatar3.makeGone()
                            holder.viewBinding.ivAvatar2.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(42)
                                height = getDp(42)
                                setMargins(getDp(22), 0, 0, 0)
                            }
                            holder.viewBinding.ivAvatar2.load(users[1]?.avatar) {
                                error(R.drawable.ic_avatar_default)
                                placeholder(R.drawable.ic_avatar_default)
                            }
                            holder.viewBinding.ivAvatar1.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(42)
                                height = getDp(42)
                            }
                            holder.viewBinding.ivAvatar1.load(users[0]?.avatar) {
                                error(R.drawable.ic_avatar_default)
                                placeholder(R.drawable.ic_avatar_default)
                            }
                        }
                        //1个好友
                        users.size == 1 -> {
                            holder.viewBinding.ivAvatar3.makeGone()
                            holder.viewBinding.ivAvatar2.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(42)
                                height = getDp(42)
                                setMargins(getDp(22), 0, 0, 0)
                            }
                            holder.viewBinding.ivAvatar2.load(R.drawable.ic_avatar_default)
                            holder.viewBinding.ivAvatar1.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(42)
                                height = getDp(42)
                            }
                            holder.viewBinding.ivAvatar1.load(users[0]?.avatar) {
                                error(R.drawable.ic_avatar_default)
                                placeholder(R.drawable.ic_avatar_default)
                            }
                        }
                        //没有好友，显示默认头像
                        else -> {
                            holder.viewBinding.ivAvatar3.makeVisible()
                            holder.viewBinding.ivAvatar3.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(36)
                                height = getDp(36)
                                setMargins(getDp(29), 0, 0, 0)
                            }
                            holder.viewBinding.ivAvatar2.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(36)
                                height = getDp(36)
                                setMargins(getDp(14), 0, 0, 0)
                            }
                            holder.viewBinding.ivAvatar1.updateLayoutParams<MarginLayoutParams> {
                                width = getDp(36)
                                height = getDp(36)
                            }
                            holder.viewBinding.ivAvatar3.load(R.drawable.ic_avatar_default)
                            holder.viewBinding.ivAvatar2.load(R.drawable.ic_avatar_default)
                            holder.viewBinding.ivAvatar1.load(R.drawable.ic_avatar_default)
                        }
                    }
                }
                holder.viewBinding.nameTextView.text = item?.sendUser?.nickname
                // A missing group name is passed as "" so the from string is still formatted
                // instead of receiving null.
                holder.viewBinding.introTextView.text = getString(R.string.from, item?.displayInfo?.groupName.orEmpty())
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                GroupInviteVH(ItemMessagecenterGroupInviteLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false))
        }).addItemType(ITEM_TYPE_FRIEND, object : OnMultiItemAdapterListener<MessageCenterBean, FriendInviteVH> {
            override fun onBind(holder: FriendInviteVH, position: Int, item: MessageCenterBean?) {
                holder.viewBinding.tvName.text=item?.sendUser?.showName
                // The fallback applies only when text is null; an empty string is shown as is.
                holder.viewBinding.tvIntroduction.text=item?.displayInfo?.text?:getString(R.string.apply_you_as_friend)
                // avatar can be a drawable resource Int or a URL value, and Coil's load takes
                // either. A destroyed sender wins over any custom avatar. The custom avatar is
                // used only when isNotNullOrEmpty holds; otherwise the sender's avatar is used.
                // Unlike the group-invite avatars, no placeholder or error drawable is set here.
                val avatar=if (item?.sendUser?.isDestroyed==true){
                    R.drawable.ic_destroyed_avatar
                }else{
                    if (item?.displayInfo?.customAvatar.isNotNullOrEmpty()){
                        item?.displayInfo?.customAvatar
                    }else{
                        item?.sendUser?.avatar
                    }
                }

                holder.viewBinding.ivAvatar.load(avatar)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                FriendInviteVH(ItemMessagecenterFriendInviteLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false))
        }).addItemType(ITEM_TYPE_GROUP_JOIN, object : OnMultiItemAdapterListener<MessageCenterBean, GroupJoinVH> {
            override fun onBind(holder: GroupJoinVH, position: Int, item: MessageCenterBean?) {
                // Same name and from-group text as the group-invite row, but with a single sender
                // avatar.
                holder.viewBinding.nameTextView.text = item?.sendUser?.nickname
                holder.viewBinding.introTextView.text = getString(R.string.from, item?.displayInfo?.groupName.orEmpty())
                holder.viewBinding.avatarImage.load(item?.sendUser?.avatar)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                GroupJoinVH(ItemMessagecenterGroupJoinLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false))
        }).addItemType(ITEM_TYPE_TITLE, object : OnMultiItemAdapterListener<MessageCenterBean, TitleVH> {
            override fun onBind(holder: TitleVH, position: Int, item: MessageCenterBean?) {
                // Visibility is set in both directions because a recycled holder may still carry
                // the previous row's state.
                holder.viewBinding.lineView.visibility = if (item?.isShowLine == true) View.VISIBLE else View.GONE
                holder.viewBinding.titleTextView.text = item?.title
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                TitleVH(ItemMessagecenterTitleLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false))
        }).addItemType(ITEM_TYPE_SYSTEM, object : OnMultiItemAdapterListener<MessageCenterBean, SystemVH> {
            override fun onBind(holder: SystemVH, position: Int, item: MessageCenterBean?) {
                // System rows are audit results: the group name fills the posted-in message, and
                // auditTimestamp goes through convertDate, so a missing timestamp leaves the date
                // blank.
                holder.viewBinding.introTextView.text = getString(R.string.your_message_posted_in, item?.displayInfo?.groupName.orEmpty())
                holder.viewBinding.dateTextView.text =  convertDate(item?.displayInfo?.auditTimestamp)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                SystemVH(ItemMessagecenterSystemLayoutBinding.inflate(
                    LayoutInflater.from(context), parent, false))
        }).onItemViewType { position, list -> convertType(list[position].messageType) }
    }

    /**
     * Matches the exact strings below; null or any other value becomes a title row. For example,
     * "audit_result" gives 5 (ITEM_TYPE_SYSTEM) and "friend_invite" gives 2.
     */
    private fun convertType(messageType: String?): Int {
        val type = when (messageType) {
            "group_invite" -> ITEM_TYPE_GROUP_INVITATION
            "friend_invite" -> ITEM_TYPE_FRIEND
            "group_join" -> ITEM_TYPE_GROUP_JOIN
            "audit_result" -> ITEM_TYPE_SYSTEM
            else -> ITEM_TYPE_TITLE
        }
        return type
    }

    /**
     * The state view must be enabled and its layout set before the lookup, because stateView comes
     * from the layout inflated by setStateViewLayout.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int){
        isStateViewEnable=true
        setStateViewLayout(context, layoutResId)
        // If the given layout has no tv_title, findViewById yields null and the safe call skips
        // setting the text.
        stateView?.findViewById<TextView>(R.id.tv_title).apply{
            this?.text=R.string.new_friends.getStrRes()
        }.makeVisible()
    }
}
