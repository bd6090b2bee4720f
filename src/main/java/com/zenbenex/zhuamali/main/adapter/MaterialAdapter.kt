/*
 * Binds material grid cells, choosing the visuals by the tab type fixed at construction. Colour
 * tabs show a swatch built from the item's icon id, and colour conversion failures are swallowed.
 * Other tabs go through showCommonTabData, which shows the clear icon, then the picture icon, then
 * a loaded image, in that order of precedence. After the tab-specific part, every cell updates its
 * count badge, selection border, purchase badge and name, so reused holders do not keep stale
 * state.
 */
package com.zenbenex.zhuamali.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemMaterialBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.manager.UserInfoManager

/**
 * @Package: com.zenbenex.zhuamali.main.adapter
 * @Description: 图标Adapter
 */
class MaterialAdapter(private val tabType: TabType) :
    BaseQuickAdapter<ITabMaterialBean, MaterialViewHolder>() {
    /**
     * Read once when the adapter is created, and false when there is no login info. If the
     * subscription changes later, this field must be reassigned and the list rebound before
     * purchase badges update.
     */
    var isSubscribe = UserInfoManager.userLoginInfo?.userInfo?.isSubscribe ?: false
    override fun onBindViewHolder(
        holder: MaterialViewHolder,
        position: Int,
        item: ITabMaterialBean?
    ) {

        // The count badge is set before the tab branch so it runs for every tab type.
        showMaterialCount(holder, item)

        when (tabType) {
            TabType.BG_COLOR -> {
                holder.binding.ivMaterial.makeGone()
                holder.binding.ivBodyColor.makeGone()
                holder.binding.ivBgColor.makeVisible()
                // Any exception from converting the id to a colour is swallowed, and the swatch
                // keeps whatever drawable it had before.
                kotlin.runCatching {
                    val materialIconId = item?.materialIconId
                    materialIconId ?: return
                    val color = materialIconId.materialToColor()
                    color ?: return
                    holder.binding.ivBgColor.setImageDrawable(ColorDrawable(color))
                }
            }

            TabType.BODY -> {
                holder.binding.ivMaterial.makeGone()
                holder.binding.ivBgColor.makeGone()
                holder.binding.ivBodyColor.makeVisible()
                // Same as the background-colour branch, but the swatch goes into ivBodyColor, and
                // the other two image views are hidden.
                kotlin.runCatching {
                    val materialIconId = item?.materialIconId
                    materialIconId ?: return
                    val color = materialIconId.materialToColor()
                    color ?: return
                    holder.binding.ivBodyColor.setImageDrawable(ColorDrawable(color))
                }
            }

            else -> {
                showCommonTabData(holder, item)
            }
        }
        // The border view's selected state drives the highlight, and a null item counts as
        // unselected.
        holder.binding.ivBorder.isSelected = item?.isSelected.orFalse()
        // 已购买，清空，图片，会员时，隐藏购买按钮
        holder.binding.ivPurchase.isVisible =
            !item?.isPurchased.orFalse() && item != null && !item.isCleared && !isSubscribe && !item.isPicture
        // 无素材名称时，隐藏名称
        holder.binding.tvName.isVisible = item?.materialName.isNotNullOrEmpty()
        holder.binding.tvName.text = item?.materialName

    }

    @SuppressLint("SetTextI18n")
    private fun showMaterialCount(holder: MaterialViewHolder, item: ITabMaterialBean?) {
        // A missing count maps to -1, which hides both the badge and its background. Example: null
        // hides the badge, 0 shows "x0", and 3 shows "x3".
        val materialCount = item?.materialNum.orDefault(-1)
        holder.binding.tvCount.isVisible = materialCount > -1
        holder.binding.ivCountBg.isVisible = materialCount > -1
        // The text is set even when hidden, which is harmless because the view is gone.
        holder.binding.tvCount.text = "x$materialCount"
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): MaterialViewHolder {
        return MaterialViewHolder(
            ItemMaterialBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    /**
     * ivBgColor is reused for the clear and picture icons, so its padding and visibility must be
     * reset on every path.
     */
    private fun showCommonTabData(holder: MaterialViewHolder, item: ITabMaterialBean?) {
        holder.binding.ivBodyColor.makeGone()
        if (item?.isCleared.orFalse()) {
            holder.binding.ivBgColor.makeVisible()
            holder.binding.ivMaterial.makeGone()
            // A 6dp inset shrinks the icon inside the cell. The image path below clears it back to
            // zero for recycled holders.
            holder.binding.ivBgColor.setPadding(6.getDp(), 6.getDp(), 6.getDp(), 6.getDp())
            holder.binding.ivBgColor.setImageResource(R.drawable.icon_material_clear)
            return
        }

        if (item?.isPicture.orFalse()) {
            holder.binding.ivBgColor.makeVisible()
            holder.binding.ivMaterial.makeGone()
            holder.binding.ivBgColor.setPadding(6.getDp(), 6.getDp(), 6.getDp(), 6.getDp())
            holder.binding.ivBgColor.setImageResource(R.drawable.icon_material_picture)
            return
        }

        holder.binding.ivBgColor.makeGone()
        holder.binding.ivMaterial.makeVisible()
        holder.binding.ivBgColor.setPadding(0, 0, 0, 0)
        // Coil loads the icon id as the image source into the material view.
        holder.binding.ivMaterial.load(item?.materialIconId)

    }
}
