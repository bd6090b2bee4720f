/*
 * Drives a selectable list of room-history entries, each drawn into a room view with date and
 * new-story markers. Taps reach onUserItemClick only when isMyRoom is set; it flips each bean's
 * isSelected flag and keeps selectedItems in step. Once the count reaches maxCount it clears
 * enableSelected, and showHistoryData then dims the unselected rows. Binding reads enableSelected,
 * showSelected and the VIP state, so changes take effect through the notify call that follows each
 * change.
 */
package com.zenbenex.zhuamali.history

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemRoomHistoryBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 历史记录页面Adapter
 *
 * @param isMyRoom 是不是我的历史
 */
@SuppressLint("NotifyDataSetChanged")
class HistoryAdapter(private val isMyRoom: Boolean) :
    BaseMultiItemAdapter<RoomHistoryBean>() {

    /**
     * 显示选中图标
     */
    var showSelected: Boolean = false

    /**
     * 能否选中
     */
    private var enableSelected = true

    /**
     * 头像素材Wrapper
     */
    private val wrapper by lazy {
        AvatarMaterialWrapper()
    }

    /**
     * 选中的Item数据列表
     */
    val selectedItems: ArrayList<RoomHistoryBean> by lazy {
        ArrayList()
    }

    /**
     * 最大数量限制
     */
    var maxCount: Int = 3
        set(value) {
            // Raising the limit reopens selection, so rows dimmed at the old cap become tappable
            // again; lowering it leaves enableSelected and the current selection untouched.
            if (field < value) {
                //增加能选中的数量适配UI
                enableSelected = true
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * vip按钮点击事件监听
     */
    private var onVipPurchase: (() -> Unit)? = null

    init {
        addItemType(
            0,
            object :
                OnMultiItemAdapterListener<RoomHistoryBean, ItemVH> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBind(
                    holder: ItemVH,
                    position: Int,
                    item: RoomHistoryBean?,
                ) {
                    item ?: return
                    // Only the final row gets extra bottom space; every other row has its bottom
                    // padding reset to 0 because holders are recycled.
                    val bottom = if (position == itemCount - 1) 136.dp else 0
                    holder.binding.root.setPadding(0, 0, 0, bottom)
                    showHistoryData(holder, item, position)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): ItemVH {
                    val baseVH = ItemVH(
                        ItemRoomHistoryBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                    // Without isMyRoom, rows never get a click listener and can't be selected.
                    if (isMyRoom) {
                        baseVH.binding.roomView.setOnSafeClickListener {
                            onUserItemClick(baseVH)
                        }
                    }
                    return baseVH
                }
            }
        )
        // Goes through the maxCount setter, so VIP users start with a cap of 10 instead of 3.
        if (UserInfoManager.isVip()) {
            maxCount = 10
        }
    }

    private fun dateFormat(time: Long): String {
        val formatStr = "dd/MM/yyyy"
        val sdf = SimpleDateFormat(formatStr, Locale.getDefault())
        return sdf.format(time)
    }

    /**
     * Shown when the last allowed item is picked: VIP users see the limit number filled into the
     * string, others see the VIP prompt.
     */
    private fun onCountLimit() {
        val content = if (UserInfoManager.isVip()) {
            String.format(getString(R.string.comic_max_limit_toast), maxCount.toString())
        } else {
            getString(R.string.comic_vip_toast)
        }
        ToastUtils.show(
            content
        )
    }

    internal fun onUserItemClick(itemVH: ItemVH) {
        // The position is read at click time, so the bean matches the row even if the list changed
        // after the holder was created.
        val historyBean = items[itemVH.bindingAdapterPosition]
        //没选中 && 选中数据达到最大数据 直接处理这个状态下的点击
        if (!historyBean.isSelected && (selectedItems.size >= maxCount)) {
            // At the cap, tapping an unselected row calls the purchase callback for non-VIP users
            // and does nothing for VIP users.
            if (!UserInfoManager.isVip()) {
                onVipPurchase?.invoke()
            }
        } else if (!historyBean.isSelected && (selectedItems.size == maxCount - 1)) {
            //增加到最大数量
            historyBean.isSelected = true
            // Example with maxCount 3: two items are selected and a third is tapped, which fills
            // the cap. enableSelected goes false, a full refresh dims every other unselected row,
            // and the limit toast appears.
            enableSelected = false
            selectedItems.add(historyBean)
            notifyDataSetChanged()
            onCountLimit()
        } else if (historyBean.isSelected && (selectedItems.size == maxCount)) {
            // Deselecting while exactly at the cap reopens selection for all rows, hence another
            // full refresh.
            historyBean.isSelected = false
            enableSelected = true
            selectedItems.remove(historyBean)
            notifyDataSetChanged()
        } else {
            //没达到最大值
            onVipItemClick(itemVH)
        }
    }

    private fun onVipItemClick(itemVH: ItemVH) {
        // Remaining cases toggle this row below the cap; only this row's look changes, so a
        // single-item notify is enough.
        val historyBean = items[itemVH.bindingAdapterPosition]
        historyBean.isSelected = !historyBean.isSelected
        if (historyBean.isSelected) {
            selectedItems.add(historyBean)
        } else {
            selectedItems.remove(historyBean)
        }
        notifyItemChanged(itemVH.bindingAdapterPosition)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showHistoryData(holder: ItemVH, item: RoomHistoryBean, position: Int) {
        wrapper.cache = getMaterialCacheManger().getMaterialBean("dress")
        // Rows stay opaque while selection is open or when they are themselves selected; only
        // unselected rows past the cap drop to 0.6.
        if (enableSelected || item.isSelected) {
            holder.binding.roomView.alpha = 1f
            holder.binding.ivSelected.alpha = 1f
            //可选中或已选中项隐藏vip按钮
            holder.binding.ivVip.makeGone()

        } else {
            if (UserInfoManager.isVip()) {
                //会员不显示vip按钮
                holder.binding.roomView.alpha = 0.6f
                holder.binding.ivSelected.alpha = 0.6f
                holder.binding.ivVip.makeGone()

            } else {
                //非会员点击操作是提示需要vip
                holder.binding.roomView.alpha = 0.6f
                holder.binding.ivSelected.alpha = 0.6f
                holder.binding.ivVip.makeVisible()
            }
        }

        if (item.isSelected) {
            holder.binding.ivSelected.setImageResource(R.drawable.icon_room_history_selected)
        } else {
            holder.binding.ivSelected.setImageResource(R.drawable.icon_room_history_normal)
        }

        // Parsed as (showSelected && enableSelected) || isSelected. Selected rows always show
        // their icon; other rows show it only while showSelected is on and the cap is not reached.
        holder.binding.ivSelected.isVisible = showSelected && enableSelected || item.isSelected

        // preventing historical data from being repeatedly added to view
        val tag = item.hashCode()
        // The tag holds the bound item's hash. A rebind of the same item, such as a selection
        // refresh, stops here so the room view is not rebuilt, while the selection styling above
        // is still reapplied.
        if (holder.binding.roomView.tag == tag) {
            return
        } else {
            holder.binding.roomView.tag = tag
        }

        // view Init
        holder.binding.roomView.showGif = false
        holder.binding.roomView.setStickerEditEnable(false)
        holder.binding.roomView.setData(item.convertToRoomViewBean(), wrapper)
        // The separator marks a new story except on the first row. The date shows at a new day or
        // a new story, flush to the top for a new story and 12dp down otherwise.
        holder.binding.vLine.isVisible = item.isNewStory && position != 0
        holder.binding.tvNew.isVisible = item.isNewStory
        holder.binding.tvTime.isVisible = item.isNewDay || item.isNewStory
        holder.binding.tvTime.text = dateFormat(item.sendTimestamp)
        val topMargin = if (item.isNewStory) {
            0
        } else {
            12.dp
        }
        val layoutParam = holder.binding.tvTime.layoutParams as ViewGroup.MarginLayoutParams
        layoutParam.topMargin = topMargin
        holder.binding.tvTime.layoutParams = layoutParam
    }

    fun reset() {
        for (item in items) {
            item.isSelected = false
        }
        enableSelected = true
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * vip按钮点击事件监听
     */
    fun setOnVipPurchaseListener(onVipPurchase: () -> Unit) {
        this.onVipPurchase = onVipPurchase
    }

    /**
     * 更新列表并清空选中数据
     */
    override fun submitList(list: List<RoomHistoryBean>?) {
        // selectedItems is cleared and selection re-enabled; item isSelected flags are left
        // unchanged.
        enableSelected = true
        // enableSelected is reset before the list is swapped and selectedItems is cleared after,
        // so no beans from the previous list remain selected in the set.
        super.submitList(list)
        selectedItems.clear()
    }

    class ItemVH(val binding: ItemRoomHistoryBinding) : RecyclerView.ViewHolder(binding.root)
}
