/*
 * Binds a list of Music rows in which position 0 always uses the "none" layout and every other row
 * shows a cover image loaded through Coil plus a download-state icon. The selected row is kept in
 * one index that the click handler and the selectedPosition setter both change. Either change
 * redraws the whole list, so the old row and the new row both update their selected look.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.grouptool.bean.Music
import com.zenbenex.zhuamali.utils.changeToImageUrl

class WhiteNoiseAdapter : BaseQuickAdapter<Music, QuickViewHolder>() {

    /**
     * View type for position 0; onCreateViewHolder compares against it to choose the "none"
     * layout.
     */
    private var ITEM_NONE = 0

    private val ITEM_TYPE = 1

    /**
     * Starts at 0, so the "none" row is selected until a click or the setter changes it.
     */
    private var mSelectedPosition = 0

    var selectedPosition: Int
        get() = mSelectedPosition
        set(value) {
            mSelectedPosition = value
            // A full refresh is used because both the previous and the new selected row must
            // redraw.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Music?) {
        if (item == null) {
            return
        }
        holder.itemView.setOnClickListener {
            // Read at click time rather than using the bind-time position, since rows may have
            // moved since binding; it is -1 when the holder is no longer bound.
            val clickPosition = holder.bindingAdapterPosition
            // Clicking the row that is already selected does nothing, and the listener is not
            // called.
            if (mSelectedPosition == clickPosition) {
                return@setOnClickListener
            }
            getOnItemClickListener()?.onClick(this, holder.itemView, clickPosition)
            // Only a real adapter position becomes the selection.
            if (clickPosition != -1) {
                mSelectedPosition = clickPosition
                notifyDataSetChanged()
            }
        }
        holder.getView<RelativeLayout>(R.id.rl_white_noise_item).apply {
            isSelected = mSelectedPosition == position
        }
        // Row 0 only gets its selected state; the image and status binding below are skipped.
        if (position == 0) {
            return
        }
        val statusIcon = holder.getView<ImageView>(R.id.iv_download_status)
        val noiseIcon = holder.getView<ImageView>(R.id.iv_white_noise_item)
        val imageUrl = item.image?.let { changeToImageUrl(it) }
        val loader = Coil.imageLoader(noiseIcon.context)
        val request = ImageRequest.Builder(noiseIcon.context)
            .data(imageUrl)
            .target(noiseIcon)
            .build()
        loader.enqueue(request)
        // Not downloaded and downloading both show the icon with their own drawable. Success and
        // any other state hide it. Each branch sets visibility itself because a recycled holder
        // may still carry an earlier row's state.
        when (item.state) {
            DownloadStatus.NOT_DOWNLOAD.value -> {
                statusIcon.makeVisible()
                statusIcon.setImageResource(R.drawable.icon_white_noise_no_download)
            }

            DownloadStatus.DOWNLOADING.value -> {
                statusIcon.setImageResource(R.drawable.icon_white_noise_downloading)
                statusIcon.makeVisible()
            }

            DownloadStatus.DOWNLOAD_SUCCESS.value -> {
                statusIcon.makeGone()
            }

            else -> {
                statusIcon.makeGone()
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType comes from getItemViewType, so only position 0 inflates the "none" layout.
        if (viewType == ITEM_NONE) {
            return QuickViewHolder(parent.inflate(R.layout.item_white_noise_none))
        }
        return QuickViewHolder(parent.inflate(R.layout.item_white_noise))
    }

    override fun getItemViewType(position: Int, list: List<Music>): Int {
        return if (position == 0)
            ITEM_NONE
        else ITEM_TYPE
    }
}
