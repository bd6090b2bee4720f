/*
 * Lists store Skus as a header, regular items and a footer, choosing the layout from each Sku's
 * itemType. Each item row holds a horizontal nested RecyclerView of the Sku's resources. All these
 * nested lists share one RecycledViewPool owned by this adapter. An item row shows either its
 * price or a subscribe image, depending on the user's subscription and whether the Sku is owned.
 * The header plays an animation and shows a bubble only when one is given.
 */
package com.zenbenex.zhuamali.store.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemBuyHistoryFooterBinding
import com.zenbenex.zhuamali.databinding.ItemStoreHeaderItemBinding
import com.zenbenex.zhuamali.databinding.ItemStoreItemBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.store.bean.Resource
import com.zenbenex.zhuamali.store.bean.Sku
import com.zenbenex.zhuamali.widget.SpacingDecoration

/**
 * @describe：商店Adapter
 */
class StoreAdapter : BaseMultiItemAdapter<Sku>() {

    /**
     * The fallback in onItemViewType maps a null itemType to ITEM_TYPE.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_HEADER_TYPE = 1
        const val ITEM_FOOTER_TYPE = 2
    }

    /**
     * One pool is shared by every nested resource list this adapter creates. Resource views
     * scrolled out of one Sku row can then be reused by another row instead of being inflated
     * again.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * The chain ends with onItemViewType, which returns each Sku's itemType and falls back to
     * ITEM_TYPE when it is null.
     */
    init {
        addItemType(
            ITEM_TYPE,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Sku, ItemVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemVH {
                    val binding = ItemStoreItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    // The nested list is configured once per holder here rather than in onBind, so
                    // the decoration and pool are not added again on each rebind.
                    binding.rvRoot.apply {
                        layoutManager = LinearLayoutManager(
                            binding.root.context, LinearLayoutManager.HORIZONTAL,
                            false
                        ) // 设置Layout Manager
                        setRecycledViewPool(viewPool)
                        addItemDecoration(SpacingDecoration(6.getDp(), 0.getDp(), false))
                        // Fixed size lets the nested list skip a full layout pass when its
                        // contents change. The cache keeps up to 20 off-screen resource views
                        // before they go to the shared pool.
                        setHasFixedSize(true)
                        setItemViewCacheSize(20)
                    }
                    return ItemVH(binding)
                }

                override fun onBind(holder: ItemVH, position: Int, data: Sku?) {
                    data ?: return
                    // The same drawable is used while loading and on error, so a failed load looks
                    // like a pending one.
                    holder.viewBinding.imSkuBgImage.load(data.skuBgImage) {
                        placeholder(R.drawable.bg_343434_9)
                        error(R.drawable.bg_343434_9)
                    }
                    // Each bind gets a fresh StoreItemAdapter. When the resource list is null, the
                    // nested adapter is given an empty list.
                    data.mate?.resourceList.orEmpty().let {
                        val adapter: BaseQuickAdapter<Resource, QuickViewHolder> = StoreItemAdapter()
                        holder.viewBinding.rvRoot.adapter = adapter
                        adapter.submitList(it)
                    }
                    holder.viewBinding.tvTitle.text = data.title
                    holder.viewBinding.tvDescription.text = data.description
                    // The price is hidden and the subscribe image shown when the user is
                    // subscribed or the Sku is owned, and a null flag counts as no. For example,
                    // isSubscribe null with owned false shows the price. Both branches set
                    // visibility because holders are recycled.
                    if (UserInfoManager.getUserLoginInfo()?.userInfo?.isSubscribe == true || data.owned == true) {
                        holder.viewBinding.tvPrice.makeGone()
                        holder.viewBinding.subscribeImage.makeVisible()
                    } else {
                        holder.viewBinding.tvPrice.makeVisible()
                        holder.viewBinding.subscribeImage.makeGone()
                        holder.viewBinding.tvPrice.text = data.price
                    }
                }
            }).addItemType(
            ITEM_HEADER_TYPE,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Sku, HeaderVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): HeaderVH {
                    return HeaderVH(
                        ItemStoreHeaderItemBinding.inflate(
                            LayoutInflater.from(context), parent, false
                        )
                    )
                }

                override fun onBind(
                    holder: HeaderVH,
                    position: Int,
                    data: Sku?
                ) {
                    data ?: return
                    // The animation is set and started in onBind, so it restarts whenever the
                    // header is rebound.
                    holder.viewBinding.background.setPAGName("store_header_kv.pag")
                    holder.viewBinding.background.setRepeatCount(-1)
                    holder.viewBinding.background.play()
                    // The header reuses price and description as its two text lines.
                    holder.viewBinding.priceTop.text = data.price
                    holder.viewBinding.priceB.text = data.description
                    // A null or empty bubble hides the view. Otherwise it is filled and shown, and
                    // both cases are handled because holders are recycled.
                    if (data.bubble.isNullOrEmpty()) {
                        holder.viewBinding.bubble.makeGone()
                    } else {
                        holder.viewBinding.bubble.text = data.bubble
                        holder.viewBinding.bubble.makeVisible()
                    }
                }
            }).addItemType(
            ITEM_FOOTER_TYPE,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<Sku, FooterVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): FooterVH {
                    // The footer reuses the purchase history footer layout and binds nothing.
                    return FooterVH(
                        ItemBuyHistoryFooterBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }

                override fun onBind(holder: FooterVH, position: Int, data: Sku?) {

                }
            })
            .onItemViewType { position, list ->
                list[position].itemType ?: ITEM_TYPE
            }
    }

    /**
     * Turns on the library's state view with this layout, which the library shows in place of rows
     * when the list is empty.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    class ItemVH(val viewBinding: ItemStoreItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class HeaderVH(val viewBinding: ItemStoreHeaderItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Keeps no binding reference because the footer binds no data.
     */
    class FooterVH(binding: ItemBuyHistoryFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

}
