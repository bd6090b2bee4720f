/*
 * Renders room-history entries as read-only room views and turns the final position into a footer
 * showing a QR code of the configured home page website. getItemViewType picks the type by
 * position alone, so the bean at the last position is never drawn as a room. That bean only has to
 * be non-null for the footer to bind. The two row types share nothing except the avatar material
 * wrapper used by room rows.
 */
package com.zenbenex.zhuamali.history

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.databinding.ItemHistoryFooterBinding
import com.zenbenex.zhuamali.databinding.ItemRoomHistoryPreviewBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.generateBitmap

/**
 * 历史记录预览页面
 */
class HistoryPreviewAdapter : BaseMultiItemAdapter<RoomHistoryBean>() {

    /**
     * 头像素材Wrapper
     */
    private val wrapper by lazy {
        // One wrapper serves all room rows; its cache is replaced on each bind.
        AvatarMaterialWrapper()
    }

    init {
        // Type 0 is a room row and type 1 the footer; these ids must match what getItemViewType
        // returns.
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
                    // A null item leaves a recycled holder showing its previous content.
                    item ?: return
                    showHistoryData(holder, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): ItemVH {
                    return ItemVH(
                        ItemRoomHistoryPreviewBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }
            }
        )
        addItemType(
            1,
            object :
                OnMultiItemAdapterListener<RoomHistoryBean, FooterVH> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onBind(
                    holder: FooterVH,
                    position: Int,
                    item: RoomHistoryBean?,
                ) {
                    // The bean's fields are unused here; a null item merely skips the QR code.
                    item ?: return
                    // A fresh black-on-white 48dp square bitmap is generated on every footer bind.
                    val bitmap = generateBitmap(
                        text = GlobalConfig.homePageWebsite,
                        width = 48.dp,
                        height = 48.dp,
                        foregroundColor = Color.BLACK,
                        backgroundColor = Color.WHITE
                    )
                    // If generation returns null, the image view keeps whatever it showed before.
                    if (bitmap != null) {
                        holder.binding.ivQrcode.setImageBitmap(bitmap)
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): FooterVH {
                    return FooterVH(
                        ItemHistoryFooterBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }
            }
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showHistoryData(holder: ItemVH, item: RoomHistoryBean) {
        // The dress material cache is re-read on each bind. There is no tag check here, so every
        // bind rebuilds the room view.
        wrapper.cache = getMaterialCacheManger().getMaterialBean("dress")
        // view Init
        holder.binding.roomView.showGif = false
        holder.binding.roomView.setStickerEditEnable(false)
        holder.binding.roomView.setData(item.convertToRoomViewBean(), wrapper)
    }

    /**
     * Example with five entries: positions 0 to 3 are room rows (type 0) and position 4 is the
     * footer (type 1).
     */
    override fun getItemViewType(position: Int, list: List<RoomHistoryBean>): Int {
        return if (position == itemCount - 1) {
            //footer
            1
        } else {
            0
        }
    }

    class ItemVH(val binding: ItemRoomHistoryPreviewBinding) : RecyclerView.ViewHolder(binding.root)

    class FooterVH(val binding: ItemHistoryFooterBinding) : RecyclerView.ViewHolder(binding.root)

}
