/*
 * Shows up to three picked images, plus a trailing add tile while fewer than three are picked.
 * getItemCount reports one extra slot in that case, and onBindViewHolder treats the last position
 * as that slot, showing the add icon instead of an image and its delete icon.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.databinding.ItemMarkPostAddPictureBinding
import com.zenbenex.zhuamali.newmain.bean.ImageBean
import com.zenbenex.zhuamali.utils.changeToImageUrl

class MarkPostAddPictureAdapter : BaseQuickAdapter<ImageBean, MarkPostAddPictureAdapter.ItemVH>() {
    /**
     * Cap on picked images; once it is reached the add tile is no longer counted or shown.
     */
    private val maxSize = 3

    class ItemVH(val binding: ItemMarkPostAddPictureBinding) : QuickViewHolder(binding.root)

    override fun onBindViewHolder(holder: ItemVH, position: Int, item: ImageBean?) {
        /**
         * With two images itemCount is 3, so position 2 becomes the add tile; with three images
         * this check fails and every position shows an image.
         */
        if (position == itemCount - 1 && items.size < maxSize) {
            holder.binding.sivPic.load("")
            holder.binding.ivAddPicture.isVisible = true
            holder.binding.ivDelete.isVisible = false
        } else {
            holder.binding.sivPic.load(item?.url.changeToImageUrl())
            holder.binding.ivAddPicture.isVisible = false
            holder.binding.ivDelete.isVisible = true
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
        return ItemVH(
            ItemMarkPostAddPictureBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    override fun getItemCount(items: List<ImageBean>): Int {
        return if (items.size < maxSize) {
            items.size + 1
        } else {
            items.size
        }
    }
}
