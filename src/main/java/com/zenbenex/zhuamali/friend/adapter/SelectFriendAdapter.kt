/*
 * Binds a list of Friend items to selectable rows in a RecyclerView, using a multi-type adapter.
 * Position 0 uses the mine layout and every other position uses the regular friend layout. Each
 * layout is registered in init with a listener that inflates its view binding and fills it on
 * bind. Both row kinds show an avatar, a display name, and either an added status or a
 * selected/unselected icon, based on the item's isAdd and isSelected flags. A footer type is also
 * registered; its holder is inflated but nothing is bound into it.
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
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.friend.bean.Friend

class SelectFriendAdapter : BaseMultiItemAdapter<Friend>() {

    /**
     * View-type ids passed to addItemType and returned by getItemViewType; they must stay distinct
     * so each id maps to exactly one listener.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_MINE_TYPE = 1
        const val ITEM_FOOTER_TYPE = 2
    }

    /**
     * The type depends only on position: position 0 gives ITEM_MINE_TYPE, so the first Friend is
     * always drawn with the mine layout, while position 3 gives ITEM_TYPE.
     */
    override fun getItemViewType(position: Int, list: List<Friend>): Int {
        return if(position==0) ITEM_MINE_TYPE else ITEM_TYPE
    }

    /**
     * Registers one create/bind listener per view type; the base adapter picks the listener whose
     * id matches getItemViewType.
     */
    init {
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<Friend, ItemVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                // The binding is inflated through its static inflate method, looked up by reflection
                val binding = ItemSelectFriendBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemSelectFriendBinding
                return ItemVH(binding)
            }

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: ItemVH, position: Int, item: Friend?) {
                // A null item returns early, so the recycled row keeps whatever it last showed.
                item ?: return
                holder.binding.apply {
                    // Using the view's current drawable as the placeholder keeps the previous
                    // image visible while the new avatar loads, instead of blanking the reused
                    // row.
                    ivUserIcon.load(item.showAvatar) {
                        placeholder(ivUserIcon.drawable)
                    }
                    // isDestroyed is compared with true, so a null value is treated as an active
                    // account.
                    if(item.isDestroyed == true){
                        tvName.text = getString(R.string.account_has_been_canceled)
                    }else{
                        // With a note name, the label combines both names: noteName "Ann" and
                        // nickname "annie" give "Ann(annie)".
                        if (item.noteName.isNotNullOrEmpty()) {
                            tvName.text = item.noteName + "(${item.nickname})"
                        } else {
                            tvName.text = item.nickname
                        }
                    }


                    // Added friends show the status text instead of the selection icon; both
                    // visibilities are set on every bind because holders are reused.
                    tvStatus.visibility = if (item.isAdd) View.VISIBLE else View.GONE
                    ivSelected.visibility = if (item.isAdd) View.GONE else View.VISIBLE

                    // Alpha is set in both branches so a row dimmed for an added friend does not
                    // stay faded after being reused for another friend.
                    if (item.isAdd) {
                        root.alpha = 0.6f
                    } else {
                        root.alpha = 1f
                        // A cancelled account cannot be picked, so its selection icon is hidden
                        // even though it was just made visible above.
                        if(item.isDestroyed == true){
                            ivSelected.makeGone()
                        }else{
                            if (item.isSelected) {
                                ivSelected.makeVisible()
                                ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                            } else {
                                ivSelected.makeVisible()
                                ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                            }
                        }

                    }
                }

            }
        })
        addItemType(ITEM_FOOTER_TYPE, object : OnMultiItemAdapterListener<Friend, FooterVH> {
            // The footer is inflated the same reflective way as the other rows; its onBind writes
            // nothing, so the layout shows as inflated.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): FooterVH {
                val binding = ItemCommonFooterBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemCommonFooterBinding
                return FooterVH(binding)
            }

            override fun onBind(holder: FooterVH, position: Int, item: Friend?) {
            }
        })
        addItemType(ITEM_MINE_TYPE, object : OnMultiItemAdapterListener<Friend, MineVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MineVH {
                val binding = ItemSelectFriendMineBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemSelectFriendMineBinding
                return MineVH(binding)
            }

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: MineVH, position: Int, item: Friend?) {
                item ?: return
                holder.binding.apply {
                    ivUserIcon.load(item.showAvatar) {
                        placeholder(ivUserIcon.drawable)
                    }
                    if(item.isDestroyed == true){
                        tvName.text = getString(R.string.account_has_been_canceled)
                    }else{
                        if (item.noteName.isNotNullOrEmpty()) {
                            tvName.text = item.noteName + "(${item.nickname})"
                        } else {
                            tvName.text = item.nickname
                        }
                    }


                    tvStatus.visibility = if (item.isAdd) View.VISIBLE else View.GONE
                    ivSelected.visibility = if (item.isAdd) View.GONE else View.VISIBLE

                    // Same added/not-added dimming as the regular row, with alpha reset so reused
                    // holders are not left faded.
                    if (item.isAdd) {
                        root.alpha = 0.6f
                    } else {
                        root.alpha = 1f
                        // The mine row does not check isDestroyed here; its icon visibility comes
                        // only from isAdd, set just above.
                        if (item.isSelected) {
                            ivSelected.setImageResource(R.drawable.icon_invite_friend_selected)
                        } else {
                            ivSelected.setImageResource(R.drawable.icon_invite_friend_normal)
                        }
                    }
                }

            }
        })
    }

    /**
     * Enables the state view before setting its layout, so the base adapter can show that layout
     * in place of rows when the item list is empty.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    /**
     * ItemVH and MineVH keep their binding for onBind, while FooterVH only hands its root to the
     * base holder because nothing is bound into it.
     */
    class ItemVH(val binding: ItemSelectFriendBinding) : RecyclerView.ViewHolder(binding.root)
    class MineVH(val binding: ItemSelectFriendMineBinding) : RecyclerView.ViewHolder(binding.root)
    class FooterVH(binding: ItemCommonFooterBinding) : RecyclerView.ViewHolder(binding.root)


}
