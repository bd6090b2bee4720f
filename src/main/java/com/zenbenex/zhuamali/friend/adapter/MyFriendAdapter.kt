/*
 * Builds the friend list as a RecyclerView with three row kinds: an animated header, "floor" rows
 * that each show two rooms, and a footer showing the friend count. getItemViewType reads each
 * item's type, and the listener registered for that type in init inflates and binds the row. A
 * floor row sends each room to setLeftAndRightView, which picks one of four looks: an invite slot,
 * a closed account, online, or recently offline. For offline friends it uses getTimeString to
 * compare the row's timestamp with the friend's last event time. Every row kind swaps its
 * drawables on the item's isNight flag, and the avatar views draw dress and expression materials
 * through the shared wrapper.
 */
package com.zenbenex.zhuamali.friend.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemMyFriendsFLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemMyFriendsHLayoutBinding
import com.zenbenex.zhuamali.databinding.ItemMyFriendsLayoutBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.MyFriendConvert
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.widget.FriendDressAvatarView
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * wrapper is shared by all rows; setLeftAndRightView passes it to
 * FriendDressAvatarView.updateAvatar and uses it to look up expression material by
 * TabType.EXPRESS.
 */
class MyFriendAdapter(val wrapper: AvatarMaterialWrapper) :
    BaseMultiItemAdapter<MyFriendConvert>() {

    class ItemVH(val binding: ItemMyFriendsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    class FooterVH(val binding: ItemMyFriendsFLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    class HeaderVH(val binding: ItemMyFriendsHLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * These values must equal the type field carried by MyFriendConvert items, because
     * getItemViewType returns that field unchanged to choose among the three listeners registered
     * below.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_FOOTER_TYPE = 2
        const val ITEM_HEADER_TYPE = 3
    }

    init {
        addItemType(ITEM_TYPE, object :
            OnMultiItemAdapterListener<MyFriendConvert, ItemVH> {

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: ItemVH, position: Int, item: MyFriendConvert?) {
                // The day/night backgrounds are set before the null and size check, so a recycled
                // row still gets the right theme when binding returns early; a null item falls to
                // the day branch.
                if (item?.isNight == true) {
                    holder.binding.root.setBackgroundResource(R.drawable.bg_friend_floor_header_n)
                    holder.binding.titleLayoutLeft.setBackgroundResource(R.drawable.bg_friend_list_title_n_26)
                    holder.binding.titleLayoutRight.setBackgroundResource(R.drawable.bg_friend_list_title_n_26)
                } else {
                    holder.binding.root.setBackgroundResource(R.drawable.bg_friend_floor_header_l)
                    holder.binding.titleLayoutLeft.setBackgroundResource(R.drawable.bg_friend_list_title_l_26)
                    holder.binding.titleLayoutRight.setBackgroundResource(R.drawable.bg_friend_list_title_l_26)
                }

                // Each floor row shows exactly two rooms
                if (item == null || item.friend?.size != 2) {
                    return
                }

                // Index 0 fills the left room and index 1 the right; either entry may be null,
                // which setLeftAndRightView draws as an invite slot.
                item.friend?.run {
                    setLeftAndRightView(
                        item,
                        this[0],
                        holder.binding.onlineStatusLeft,
                        holder.binding.titleNameLeft,
                        holder.binding.imageBgLeft,
                        holder.binding.avatarLeft,
                        holder.binding.onlineIconLeft,
                        holder.binding.onlineTextLeft,
                        holder.binding.imageBgLeftTop,
                        item.getLeftBackground
                    )

                    setLeftAndRightView(
                        item,
                        this[1],
                        holder.binding.onlineStatusRight,
                        holder.binding.titleNameRight,
                        holder.binding.imageBgRight,
                        holder.binding.avatarRight,
                        holder.binding.onlineIconRight,
                        holder.binding.onlineTextRight,
                        holder.binding.imageBgRightTop,
                        item.getRightBackground
                    )
                }

                // Both room titles get the same floor number, e.g. floor 3 passes "3" into two
                // different room string formats.
                holder.binding.titleTextLeft.text =
                    context.getString(R.string.x01_room, item.floor.toString())

                holder.binding.titleTextRight.text =
                    context.getString(R.string.x02_room, item.floor.toString())
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH = ItemMyFriendsLayoutBinding.inflate(LayoutInflater.from(context), parent, false).let {
                ItemVH(it)
            }
        })

        addItemType(ITEM_FOOTER_TYPE, object : OnMultiItemAdapterListener<MyFriendConvert, FooterVH> {

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: FooterVH, position: Int, item: MyFriendConvert?) {
                // The footer swaps both its background and its count text colour on isNight, with
                // the colour resolved from a colour resource.
                if (item?.isNight == true) {
                    holder.binding.root.setBackgroundResource(R.drawable.bg_friend_floor_footer_n)
                    holder.binding.numberTextView.setTextColor(R.color.color_7778a0.getColor())
                } else {
                    holder.binding.root.setBackgroundResource(R.drawable.bg_friend_floor_footer_l)
                    holder.binding.numberTextView.setTextColor(R.color.color_c0ad84.getColor())
                }
                holder.binding.numberTextView.text =
                    context.getString(R.string.max300, item?.friendNum.toString())
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): FooterVH = ItemMyFriendsFLayoutBinding.inflate(LayoutInflater.from(context), parent, false).let {
                FooterVH(it)
            }
        })

        addItemType(ITEM_HEADER_TYPE, object : OnMultiItemAdapterListener<MyFriendConvert, HeaderVH> {

            override fun onBind(holder: HeaderVH, position: Int, item: MyFriendConvert?) {
                // The header image is loaded with Coil from an app asset URI, choosing the night
                // or day GIF.
                if (item?.isNight == true) {
                    holder.binding.gifImage.load("file:///android_asset/gif/bg_friend_header_n.gif")
                } else {
                    holder.binding.gifImage.load("file:///android_asset/gif/bg_friend_header_l.gif")
                }
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): HeaderVH = ItemMyFriendsHLayoutBinding.inflate(LayoutInflater.from(context), parent, false).let {
                HeaderVH(it)
            }
        })
    }

    /**
     * 不在线的时间   返回xx分钟前在线，超过60分钟返回null
     */
    private fun getTimeString(timestamp1: Long, timestamp2: Long): String? {
        // abs makes argument order irrelevant, so either timestamp may be the later one.
        val targetTimeInMillis = abs(timestamp2 - timestamp1) // 两个时间戳的毫秒差

        // toMinutes truncates, e.g. 119,999 ms gives 1 minute and 59,999 ms gives 0.
        val targetTimeInMinutes = TimeUnit.MILLISECONDS.toMinutes(targetTimeInMillis)
        // Exactly 60 minutes (3,600,000 ms) still returns a string; 61 minutes (3,660,000 ms)
        // returns null.
        return if (targetTimeInMinutes > 60) {
            null
        } else if (targetTimeInMinutes == 0L) {
            context.getString(R.string.before_online, "1")
        } else {
            context.getString(R.string.before_online, targetTimeInMinutes.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLeftAndRightView(
        item: MyFriendConvert,
        friend: Friend?,
        llOnlineStatus: ViewGroup,
        tvTitleName: TextView,
        imageBg: ImageView,
        ivAvatar: FriendDressAvatarView,
        ivOnline: ImageView,
        tvOnline: TextView,
        imageBgTopShadow: ImageView,
        background: Int
    ) {
        // The top shadow is hidden on every bind and shown again only in the long-offline branch,
        // so a recycled view does not keep it.
        imageBgTopShadow.makeGone()
        // A null friend means an empty room: the status row and avatar are hidden, the name is
        // cleared, and an invite background is loaded.
        if (friend == null) {
            //加好友ui
            llOnlineStatus.makeGone()
            tvTitleName.text = ""
            if (item.isNight) {
                imageBg.load(R.drawable.bg_friend_invite_n)
            } else {
                imageBg.load(R.drawable.bg_friend_invite_l)
            }
            ivAvatar.makeGone()
        } else {
            // isDestroyed is nullable, and only an explicit true counts as a closed account.
            if (friend.isDestroyed == true) {
                //已注销
                ivAvatar.makeVisible()
                llOnlineStatus.makeGone()
                // A closed account gets a fixed default dress, a cleared expression and the row's
                // normal background, with its status row hidden.
                ivAvatar.updateAvatar(Dress(skin = "skin_025"), wrapper)
                ivAvatar.updateExpress("")
                imageBg.load(background)

                tvTitleName.text = context.getString(R.string.logged_out)
            } else {
                ivAvatar.makeVisible()
                llOnlineStatus.makeVisible()
                ivAvatar.updateAvatar(friend.dress, wrapper)
                // A friend without an expression gets an empty one, since the slot may be reused.
                if (friend.action?.express.isNotNullOrEmpty()) {
                    ivAvatar.updateExpress(
                        wrapper.getTabMaterial(
                            TabType.EXPRESS,
                            friend.action?.express
                        )
                    )
                } else {
                    ivAvatar.updateExpress("")
                }

                tvTitleName.text = friend.showName

                // The owner is always shown as online, whatever isOnline says.
                if (friend.isOnline || friend.isOwner == true) {
                    //在线,拥有者
                    imageBg.load(background)
                    ivOnline.isEnabled = true
                    tvOnline.isEnabled = true
                    tvOnline.text = context.getString(R.string.online)
                } else {
                    // If happenTime is missing, 0 is used, so the gap is the row timestamp itself
                    // and the friend shows as Offline unless that timestamp is within an hour of
                    // zero.
                    val time = getTimeString(item.timestamp, friend.happenTime ?: 0L)
                    //离线
                    if (time == null) {
                        // Offline for more than 60 minutes: load the no-line background, show the
                        // top shadow and disable the online icon and text.
                        imageBg.load(R.drawable.bg_friend_no_line)
                        imageBgTopShadow.makeVisible()
                        ivOnline.isEnabled = false
                        tvOnline.isEnabled = false
                        tvOnline.text = context.getString(R.string.Offline)
                    } else {
                        // Offline for 60 minutes or less: keep the normal background, keep the
                        // icon enabled, and show the minutes-ago text.
                        imageBg.load(background)
                        ivOnline.isEnabled = true
                        tvOnline.isEnabled = true
                        tvOnline.text = time
                    }
                }
            }
        }
    }

    /**
     * The view type comes straight from each item's type field, so items built with any other
     * value have no listener here.
     */
    override fun getItemViewType(position: Int, list: List<MyFriendConvert>): Int {
        return list[position].type
    }

    /**
     * Turns on the adapter's state view and sets its layout, which is shown as the empty state.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }
}
