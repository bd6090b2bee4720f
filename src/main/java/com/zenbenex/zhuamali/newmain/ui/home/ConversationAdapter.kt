/*
 * Renders the home conversation list as a RecyclerView adapter with two row kinds, conversation
 * rows and a widget header row, chosen per item by its type field. Conversation rows get unread
 * and mute badges, labels for the clear-message actions, a styled last-message bubble and either a
 * private or a group avatar card, and each bind also clears the item's change flags.
 * setDataCollection replaces the list: it submits directly when the adapter is empty, and
 * otherwise diffs with ConversationDiffCallBack and forwards each update, scrolling to the top
 * when the first conversation slot is inserted or moved. Recycled rows have their swipe menu
 * closed. setEmptyView and setOnPlayVideoClick wire up an empty-state layout whose video button
 * calls the stored callback.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.aitsuki.swipe.SwipeLayout
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.databinding.ItemConversationBinding
import com.zenbenex.zhuamali.databinding.ItemRoomHeaderBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.im.ConversationDiffCallBack
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.viewHolder.BaseRoomVH
import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.newmain.bean.getAvatarCardBean
import com.zenbenex.zhuamali.newmain.bean.isMyLastMessage
import com.zenbenex.zhuamali.newmain.bean.isSystemMsg
import com.zenbenex.zhuamali.utils.LogUtils

/**
 * beanWrapper is handed unchanged to every avatar card the adapter binds.
 */
class ConversationAdapter(val beanWrapper: AvatarMaterialWrapper) :
    BaseMultiItemAdapter<ConversationBean>(), DragAndSwipeDataCallback {
    /**
     * Called from the empty-state video button. While it is null, a click on that button does
     * nothing.
     */
    private var  playVideoClick:(()->Unit)? =null
    companion object{
        /**
         * Default view type, also used for any item whose type is null.
         */
        const val  ITEM_TYPE=0
        const val  ITEM_WIDGET_TYPE=1
    }

    override fun dataRemoveAt(position: Int) {

    }

    override fun dataMove(fromPosition: Int, toPosition: Int) {
    }

    /**
     * A null type falls back to ITEM_TYPE, so an item with no type is bound as a conversation row.
     */
    override fun getItemViewType(position: Int, list: List<ConversationBean>): Int {
        return list[position].type?:ITEM_TYPE
    }

    init {
        addItemType(ITEM_TYPE,object : OnMultiItemAdapterListener<ConversationBean, ItemVH> {
            override fun onBind(
                holder: ItemVH,
                position: Int,
                item: ConversationBean?
            ) {
                // The log runs before the null check, so a null item still logs a line of null
                // fields.
                LogUtils.debug("hyj","--->onBind: ${item?.targetId},${item?.name},$position,${item?.coversationType?.value}  null() called")
                if (item == null) return
                // Both flags are cleared on the bean itself each time it is bound, and they stay
                // false until other code sets them again.
                item.hasChanged = false
                item.needRefreshResData = false//需要更新头像数据
                holder.binding.tvClearMyMessage.text = getStrRes(R.string.delete_my_chat)
                // Group chats use different wording for the clear-all action than private chats.
                if (!item.isGroup) {
                    holder.binding.tvClearAllMessage.text = getStrRes(R.string.delete_both_parties_chat)
                } else {
                    holder.binding.tvClearAllMessage.text = getStrRes(R.string.delete_me_and_the_chats_i_sent)
                }
                // The count badge and the mute marker never show together. For example,
                // unReadCount "3" on a muted chat hides tvCount and shows tvMute, while an empty
                // unReadCount hides both.
                holder.binding.tvCount.isVisible =
                    item.unReadCount.length > 0 && !(item.conversationResBean?.isMute().orFalse())
                holder.binding.tvMute.isVisible =
                    item.unReadCount.length > 0 && (item.conversationResBean?.isMute().orFalse())
                // The text is emptied for muted chats so a recycled view does not keep a stale
                // number behind the hidden badge.
                if (item.conversationResBean?.isMute().orFalse()) {
                    holder.binding.tvCount.text = ""
                } else {
                    holder.binding.tvCount.text = item.unReadCount
                }
                holder.binding.tvTime.text = item.lastTime
                holder.binding.tvName.text = item.name
                // bindCardView runs last and sets the final visibility of tvClearAllMessage for
                // this row.
                bindContent(holder.binding, item)
                bindCardView(holder.binding, item)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemVH {
                // The binding is inflated reflectively through its static inflate(LayoutInflater,
                // ViewGroup, Boolean). attachToParent is false because RecyclerView attaches the
                // row itself.
                val binding = ItemConversationBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
                    .invoke(
                        null, LayoutInflater.from(context), parent, false
                    ) as ItemConversationBinding

                return ItemVH(binding)
            }
        })
        addItemType(ITEM_WIDGET_TYPE,object : OnMultiItemAdapterListener<ConversationBean,ItemWidgetVH>{
            @SuppressLint("SetTextI18n")
            override fun onBind(
                holder: ItemWidgetVH,
                position: Int,
                item: ConversationBean?
            ) {
                // The top margin is forced to 0 on every bind, whatever the layout declares.
                holder.binding.background.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin=0
                }
                holder.binding.indicator.run {
                    // Loads the animated guide from the app assets with Coil. The empty block adds
                    // no request options.
                    load("file:///android_asset/gif/asset_add_widget.gif") {
                    }
                }
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemWidgetVH {
                val binding = ItemRoomHeaderBinding::class.java.getMethod("inflate",LayoutInflater::class.java, ViewGroup::class.java,Boolean::class.java)
                    .invoke(null,LayoutInflater.from(context), parent,false) as ItemRoomHeaderBinding
                return ItemWidgetVH(binding)
            }
        })
    }

    /**
     * 卡片布局
     */
    private fun bindCardView(binding: ItemConversationBinding, item: ConversationBean) {
        // Exactly one of the two card views is shown. The group avatar icon starts hidden and is
        // turned on only for quit groups.
        binding.privateCardView.isVisible = !item.isGroup
        binding.groupCardView.isVisible = item.isGroup
        binding.ivGroupAvatar.isVisible = false
        if (item.isGroup) {
            // A quit group gets an empty AvatarCardBean. Its clear-all action is hidden with
            // isInvisible, so the view keeps its space in the layout.
            if (item.conversationResBean?.isQuit() == true) {
                binding.ivGroupAvatar.isVisible = true
                binding.groupCardView.setData(AvatarCardBean(), beanWrapper)
                binding.tvClearAllMessage.isInvisible = true
            } else {
                binding.groupCardView.setData(
                    item.getAvatarCardBean(),
                    beanWrapper
                )
                binding.tvClearAllMessage.isVisible = true
            }

        } else {
            // Making clear-all visible here and in the active-group branch undoes the hiding left
            // on a view recycled from a quit group.
            binding.tvClearAllMessage.isVisible = true
            binding.privateCardView.setData(
                item.getAvatarCardBean(),
                beanWrapper
            )
        }
    }

    private fun bindContent(binding: ItemConversationBinding, item: ConversationBean) {
        // Styling happens only when there is a last message. Otherwise only tvMessage is hidden,
        // and rlContent keeps the margins from whatever row this view bound before.
        if (item.lastMessage.isNotNullOrEmpty()) {
            binding.tvMessage.isVisible = true
            binding.tvMessage.text = item.lastMessage
            val isMyLastMessage = item.isMyLastMessage()
            val lp = binding.tvMessage.layoutParams as RelativeLayout.LayoutParams
            // A 6dp right margin is added only when the last message is not mine.
            lp.setMargins(0, 0, if (isMyLastMessage) 0 else getDp(6), 0)
            // System messages take priority over the sender check in choosing the bubble
            // background.
            binding.tvMessage.setBackgroundResource(
                if (item.isSystemMsg()) {
                    R.drawable.bg_input_text
                } else if (isMyLastMessage) {
                    R.drawable.bg_input_right
                } else {
                    R.drawable.bg_input_left
                }
            )
            // The wider 15dp padding sits on the bubble's tail side. Mine: left 9, right 15.
            // Others: left 15, right 9. System: 9 on both sides. Top and bottom are always 7.
            binding.tvMessage.setPadding(
                if (isMyLastMessage || item.isSystemMsg()) getDp(9) else getDp(15),
                getDp(7),
                if (isMyLastMessage && !item.isSystemMsg()) getDp(15) else getDp(9),
                getDp(7)
            )
            // The params are reassigned so the margins changed by setMargins are applied.
            binding.tvMessage.layoutParams = lp
            val clRlContentLayoutParams =
                binding.rlContent.layoutParams as ConstraintLayout.LayoutParams
            // Left margin of the content block: a group with more than one showMember gets 185dp,
            // any other group (including null showMembers) gets 137dp, and a private chat gets
            // 108dp.
            val clRlContentLeftMargin = if (item.isGroup) {
                if ((item.showMembers?.size ?: 0) > 1) {
                    getDp(185)
                } else {
                    getDp(137)
                }
            } else {
                getDp(108)
            }
            clRlContentLayoutParams.setMargins(
                clRlContentLeftMargin
                , 0, getDp(10)
                , getDp(16)
            )
            binding.rlContent.layoutParams = clRlContentLayoutParams
        } else {
            binding.tvMessage.isVisible = false
        }
    }

     /**
      * Both holders keep their binding so the onBind listeners can reach the views directly.
      */
     class ItemVH(val binding: ItemConversationBinding ) : BaseRoomVH(binding.root)
     class ItemWidgetVH(val binding: ItemRoomHeaderBinding) : BaseRoomVH(binding.root)


    /**
     * 关闭左滑    冲突
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        /**
         * A missing swipe_layout gives null, which the safe call skips. runCatching absorbs any
         * exception from the lookup or the close. Closing without animation keeps a reused row
         * from appearing with its menu open.
         */
        super.onViewRecycled(holder)
        runCatching {
            val layout = holder.itemView.findViewById<SwipeLayout>(R.id.swipe_layout)
            layout?.closeEndMenu(false)
        }
    }

    /**
     * One diff callback is created lazily and reused. Each call to setDataCollection swaps in a
     * new pair of lists through setNewList.
     */
    private val mDiffCallback: ConversationDiffCallBack by lazy {
        ConversationDiffCallBack()
    }

    fun setDataCollection(newData: List<ConversationBean>) {
        // The scroll anchor is the first conversation slot: position 1 when a widget header leads
        // the new list, otherwise 0.
        val scrollToTop = if (newData.isNotEmpty()) {
            newData.first()
        } else {
            null
        }

        val scrollToTopPosition = if (scrollToTop!=null
           && scrollToTop.type==ITEM_WIDGET_TYPE
            ) {1} else {0}

        // The first load goes straight to submitList with no diff.
        if (items.isEmpty()) {
            submitList(newData)
        } else {
            // The diff is computed synchronously on the calling thread. items is replaced before
            // dispatching, so the notifications below describe the new list.
            mDiffCallback.setNewList(newData, items)
            val result = DiffUtil.calculateDiff(mDiffCallback)
            items = newData
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    // The payload is dropped, so changed rows are rebound in full.
                    this@ConversationAdapter.notifyItemRangeChanged(position, count, null)
                }

                override fun onInserted(position: Int, count: Int) {
                    this@ConversationAdapter.notifyItemRangeInserted(position, count)
                    // Example: with the header at 0, a conversation inserted at 1 matches the
                    // anchor, and the list jumps to the top so the new chat is visible.
                    if (position==scrollToTopPosition) {
                        recyclerView.scrollToPosition(0)
                    }
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    this@ConversationAdapter.notifyItemMoved(fromPosition, toPosition)
                    // A move into or out of the anchor slot also scrolls to the top, for example
                    // when an older chat gets a new message.
                    if (fromPosition==scrollToTopPosition || toPosition==scrollToTopPosition) {
                        recyclerView.scrollToPosition(0)
                    }
                }

                override fun onRemoved(position: Int, count: Int) {
                    this@ConversationAdapter.notifyItemRangeRemoved(position, count)
                }

            })
        }
    }

    fun setEmptyView() {
        // Enables the state view and inflates layout_empty_home into it. The video button is
        // looked up inside that inflated layout.
        isStateViewEnable = true
        setStateViewLayout(context, R.layout.layout_empty_home)
        stateView?.let {view ->
            view.findViewById<TextView>(R.id.play_instructional_video)?.setOnSafeClickListener {
                // The stored callback is read at click time, so setOnPlayVideoClick can be called
                // before or after setEmptyView.
                playVideoClick?.invoke()
            }
        }
    }
    /**
     * A later call replaces the earlier callback. Only one handler is kept.
     */
    fun setOnPlayVideoClick(onClick: () -> Unit) {
        playVideoClick = onClick
    }
}
