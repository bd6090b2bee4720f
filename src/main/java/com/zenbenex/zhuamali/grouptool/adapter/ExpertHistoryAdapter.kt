/*
 * Shows History entries in one of two row layouts, chosen per row by the entry's direction through
 * getItemViewType and matched against the two types registered in init. Both layouts bind the same
 * way. An entry whose type is "txt" shows its content as text. Any other entry treats content as a
 * sticker key, which a lazily built AvatarMaterialWrapper resolves to an image URL. The right
 * layout also shows a nickname line, switched per entry by showName. In both layouts the top
 * spacer appears only on the first row.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.databinding.ItemExpertLeftBinding
import com.zenbenex.zhuamali.databinding.ItemExpertRightBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.History
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.main.bean.TabType

class ExpertHistoryAdapter : BaseMultiItemAdapter<History>() {

    companion object {
        /**
         * ITEM_LEFT and ITEM_RIGHT equal the direction values that getItemViewType returns, and
         * only these two are registered with addItemType in init.
         */
        const val ITEM_HEADER = -1000
        const val ITEM_LEFT = 0
        const val ITEM_RIGHT = 1
    }

    /**
     * Built on the first sticker lookup from the cached material bean keyed "dress", then reused
     * for every later row.
     */
    private val wrapper: AvatarMaterialWrapper by lazy {
        AvatarMaterialWrapper(getMaterialCacheManger().getMaterialBean("dress"))
    }

    init {
        addItemType(ITEM_LEFT, object : OnMultiItemAdapterListener<History, ItemLeftVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemLeftVH {
                // The binding is inflated through its static inflate method, looked up by name
                val binding = ItemExpertLeftBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemExpertLeftBinding
                return ItemLeftVH(binding)
            }

            override fun onBind(holder: ItemLeftVH, position: Int, item: History?) {
                // Set before the null check, so the first row's spacer stays correct even when the
                // item is null.
                holder.binding.vSpace.isVisible = position == 0
                if (item == null) {
                    return
                }
                if (item.type == "txt") {
                    holder.binding.ivMasterSticker.makeGone()
                    holder.binding.tvMasterDesc.makeVisible()
                    holder.binding.tvMasterDesc.text = item.content
                } else {
                    holder.binding.tvMasterDesc.makeGone()
                    val materialUrl = wrapper.getTabMaterial(TabType.STICKER, item.content)
                    if (materialUrl.isNullOrEmpty()) {
                        holder.binding.ivMasterSticker.makeGone()
                    } else {
                        holder.binding.ivMasterSticker.makeVisible()
                        holder.binding.ivMasterSticker.load(materialUrl)
                    }
                }
            }
        })
        addItemType(ITEM_RIGHT, object : OnMultiItemAdapterListener<History, ItemRightVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemRightVH {
                // The binding is inflated through its static inflate method, looked up by name
                val binding = ItemExpertRightBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemExpertRightBinding
                return ItemRightVH(binding)
            }

            override fun onBind(holder: ItemRightVH, position: Int, item: History?) {
                holder.binding.vSpace.isVisible = position == 0
                if (item == null) {
                    return
                }
                // Only the right layout has a name line. It is shown or hidden per entry by
                // showName, and the text is set in either case.
                holder.binding.tvName.isVisible = item.showName
                holder.binding.tvName.text = item.nickName
                if (item.type == "txt") {
                    holder.binding.ivMasterSticker.makeGone()
                    holder.binding.tvMasterDesc.makeVisible()
                    holder.binding.tvMasterDesc.text = item.content
                } else {
                    holder.binding.tvMasterDesc.makeGone()
                    // Same sticker resolution as the left layout: a missing URL leaves the row
                    // with both views gone.
                    val materialUrl = wrapper.getTabMaterial(TabType.STICKER, item.content)
                    if (materialUrl.isNullOrEmpty()) {
                        holder.binding.ivMasterSticker.makeGone()
                    } else {
                        holder.binding.ivMasterSticker.makeVisible()
                        holder.binding.ivMasterSticker.load(materialUrl)
                    }
                }
            }
        })
    }

    override fun getItemViewType(position: Int, list: List<History>): Int {
        // The direction value picks the layout. For example, 0 binds ItemLeftVH and 1 binds
        // ItemRightVH. orDefault supplies the value used when direction is null.
        return list[position].direction.orDefault()
    }

    /**
     * The holders keep the generated binding, so onBind reaches the views directly.
     */
    class ItemLeftVH(val binding: ItemExpertLeftBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemRightVH(val binding: ItemExpertRightBinding) : RecyclerView.ViewHolder(binding.root)

    class ItemHeadVH(val view: View) : RecyclerView.ViewHolder(view)
}
