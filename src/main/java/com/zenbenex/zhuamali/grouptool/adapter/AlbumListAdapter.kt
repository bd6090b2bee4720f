/*
 * Binds albums as cards whose height follows each photo's aspect ratio, scaled to the screen
 * width. Each card can show a year header, a divider above the first row, a destroyed notice, the
 * member's name and avatar, text and a publish date. showDivider is stored on the adapter and read
 * only while binding position 0, so a change shows up the next time that row is bound.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.ItemAlbumToolBinding
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.utils.TimeUtils
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo

/**
 * Des: 专辑列表-卡片式
 */
class AlbumListAdapter :
    BaseQuickAdapter<Album, QuickViewHolder>() {

    /**
     * 是否在第一项上方显示分割线
     */
    private var showDivider = false

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Album?
    ) {
        // A null item leaves the row untouched, so it keeps whatever the last bound album set.
        if (item == null) return
        val binding = ItemAlbumToolBinding.bind(holder.itemView)
        binding.run {
            divider.visibility = if (position == 0 && showDivider) View.VISIBLE else View.GONE
            year.visibility = if (item.isNewYear.orFalse()) View.VISIBLE else View.GONE
            year.text = item.year
            // The ratio is height over width, falling back to 3/4 when either size is zero or
            // missing. For example, a 1200-high, 900-wide photo gives about 1.333, so on a
            // 1080-pixel screen the card is 1440 pixels tall; the fallback gives 810.
            setLayoutParams(
                if (item.photoHeight.orDefault() > 0 && item.photoWidth.orDefault() > 0)
                    item.photoHeight.orDefault() / item.photoWidth.orDefault()
                else
                    3f / 4f,
                holder
            )
            //已销毁的数据显示销毁提示并隐藏卡片
            destroyedLayout.visibility = if (item.isDestroyed.orFalse()) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the card's space in the layout while the destroyed
            // notice is shown.
            card.visibility = if (item.isDestroyed.orFalse()) View.INVISIBLE else View.VISIBLE
            // The photo loads even for destroyed items. Both image loads turn off hardware
            // bitmaps.
            card.load(
                item.photoUrl,
            ) {
                allowHardware(false)
            }

            memberName.text = item.showName
            memberIcon.load(item.showAvatar) {
                allowHardware(false)
                // If the avatar fails to load, the default album avatar is shown instead.
                error(R.drawable.icon_album_default_avatar)
            }

            holder.setText(R.id.tv_content, item.contentTxt)
            // Null or empty content removes the text view from the layout instead of leaving a
            // blank line.
            holder.setGone(R.id.tv_content, item.contentTxt.isNullOrEmpty())

            // A missing publish time is formatted as 0L, so the row always shows a date string.
            holder.setText(R.id.tv_time, TimeUtils.long2Str(item.publishAt ?: 0L, "yyyy.MM.dd"))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_album_tool, parent)
    }

    /**
     * Gives the card container and its image the same height, screen width times ratio. The
     * container's params are assigned back, which relays it out, while the image view is relaid
     * out explicitly with requestLayout.
     */
    private fun setLayoutParams(ratio: Float, holder: QuickViewHolder) {
        val layoutParams =
            holder.getView<ConstraintLayout>(R.id.cl_card).layoutParams
        layoutParams.height =
            (DeviceInfo.getScreenWidth(DramalyApp.context) * ratio).toInt()
        holder.getView<ConstraintLayout>(R.id.cl_card).layoutParams = layoutParams
        holder.getView<ShapeableImageView>(R.id.siv_card).layoutParams.height =
            (DeviceInfo.getScreenWidth(DramalyApp.context) * ratio).toInt()
        holder.getView<ShapeableImageView>(R.id.siv_card).requestLayout()
    }


    /**
     * Turns on the state view and sets its layout, so the adapter shows that layout when the list
     * is empty.
     */
    fun setEmptyView(context: Context, @LayoutRes layoutResId: Int) {
        isStateViewEnable = true
        setStateViewLayout(context, layoutResId)
    }

    fun showDivider(showDivider: Boolean) {
        this.showDivider = showDivider
    }
}
