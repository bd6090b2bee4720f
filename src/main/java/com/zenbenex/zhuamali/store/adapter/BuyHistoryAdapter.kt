/*
 * Shows purchase history rows plus a footer in one RecyclerView, and picks each row's layout from
 * the item's itemType. Item rows label the purchase by looking for "subscription" or "suit" inside
 * skuType. They turn millisecond timestamps into text with SimpleDateFormat, using the device
 * locale and time zone. The footer only inflates its layout and binds nothing.
 */
package com.zenbenex.zhuamali.store.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.databinding.ItemBuyHistoryFooterBinding
import com.zenbenex.zhuamali.databinding.ItemBuyHistoryLayoutBinding
import com.zenbenex.zhuamali.store.bean.OrderHistory

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @describe：购买记录Adapter
 */
class BuyHistoryAdapter : BaseMultiItemAdapter<OrderHistory>() {

    /**
     * getItemViewType returns OrderHistory.itemType unchanged, so that field must hold one of
     * these values to reach a registered listener.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_FOOTER_TYPE = 1
    }

    init {
        addItemType(
            ITEM_TYPE,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<OrderHistory, ItemVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemVH {
                    return ItemVH(
                        ItemBuyHistoryLayoutBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }

                override fun onBind(holder: ItemVH, position: Int, item: OrderHistory?) {
                    // A null item leaves the holder's views as they are.
                    item ?: return
                    // subscription is tested first, so a skuType containing both words is shown as
                    // a subscription. A null skuType becomes empty and falls to the last branch.
                    if (item.skuType.orEmpty().contains("subscription")) {
                        holder.binding.typeNameText.text = "会员订阅"
                        holder.binding.nameText.text = "会员有效期"
                        // A missing timestamp becomes 0, which formats as the epoch day in the
                        // device time zone. If both are missing, the range shows that same day on
                        // each side of the dash.
                        holder.binding.dateText.text = conversionTime(
                            item.startTimestamp ?: 0,
                            item.endTimestamp ?: 0
                        )
                    } else if (item.skuType.orEmpty().contains("suit")) {
                        holder.binding.typeNameText.text = "套餐购买"
                        holder.binding.nameText.text = item.title
                        holder.binding.dateText.text = "永久有效"
                    } else {
                        // These are blanked explicitly because holders are recycled. Without this,
                        // an unknown type would show the texts of an earlier row.
                        holder.binding.typeNameText.text = ""
                        holder.binding.nameText.text = ""
                        holder.binding.dateText.text = ""
                    }
                    // Shows full date and time, unlike the date-only validity range above. Price
                    // and historyId are shown as given.
                    holder.binding.playDateValueText.text =
                        conversionPlayTime(item.payTimestamp ?: 0)
                    holder.binding.playPriceValueText.text = item.price
                    holder.binding.playOrderValueText.text = item.historyId
                }
            }).addItemType(
            ITEM_FOOTER_TYPE,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<OrderHistory, FooterVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): FooterVH {
                    return FooterVH(
                        ItemBuyHistoryFooterBinding.inflate(LayoutInflater.from(context), parent, false)
                    )
                }

                override fun onBind(
                    holder: BuyHistoryAdapter.FooterVH,
                    position: Int,
                    item: OrderHistory?
                ) {

                }
            })
    }

    /**
     * A new formatter is made on each call, since SimpleDateFormat keeps mutable state and is not
     * safe to share across threads.
     */
    private fun conversionPlayTime(time: Long): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(time))
    }

    private fun conversionTime(startTime: Long, endTime: Long): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return "${sdf.format(Date(startTime))} - ${sdf.format(Date(endTime))}"
    }

    override fun getItemViewType(position: Int, list: List<OrderHistory>): Int {
        return list[position].itemType
    }

    /**
     * Turns on the library's state view with this layout, which the library shows in place of rows
     * when the list is empty.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    class ItemVH(val binding: ItemBuyHistoryLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps no binding reference because the footer's onBind does nothing.
     */
    class FooterVH(binding: ItemBuyHistoryFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

}
