/*
 * Binds a list of Background cards, each with a title and an image, where the last card also
 * serves as a slot for a picture the user picks. While that last entry has no photoUrl it shows a
 * default placeholder instead of the image. Tapping the last card's image opens the album, and so
 * does the add button when isShowKeyboard is false; the album crops at the screen's aspect ratio.
 * The chosen image's compressed path is written into the last item and that row is rebound. Other
 * taps go to the adapter's item click listener with the position captured at bind time.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.view.setPadding

import coil.imageLoader
import coil.load
import coil.request.ImageRequest

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.bean.Background
import com.zenbenex.zhuamali.ugc.ImageCropEngine
import com.zenbenex.zhuamali.utils.AlbumSelectUtil
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio

import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File
import java.util.ArrayList

class CreateAppointmentAdapter : BaseQuickAdapter<Background, QuickViewHolder>() {
    /**
     * Set from outside. When true, the add-picture button forwards to the item click listener
     * instead of opening the album.
     */
    var isShowKeyboard: Boolean = false

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Background?) {
        holder.getView<TextView>(R.id.tv_title).text = item?.photoName?.currentLanguage
        val ivCard: ShapeableImageView = holder.getView(R.id.siv_card)
        // Every card first starts a request for the URL form of photoUrl. On the last card a
        // second load into the same view follows below, and that load may point at a local file
        // instead.
        val imageUrl = changeToImageUrl(item?.photoUrl)
        val request = ImageRequest.Builder(ivCard.context)
            .data(imageUrl)
            .target(ivCard)
            .build()
        ivCard.context.imageLoader.enqueue(request)

        // 判断是否是最后一个item
        if (position == items.size - 1 && item?.photoUrl.isNullOrEmpty()) {
            // An empty last entry hides the image and shows the default layout in its place.
            holder.getView<RelativeLayout>(R.id.rl_card_default).isVisible = true
            ivCard.isVisible = false
        } else {
            holder.getView<RelativeLayout>(R.id.rl_card_default).isVisible = false
            ivCard.isVisible = true

            if (position == items.size - 1) {
                // A path written by openAlbum is an existing local file, so it is loaded as is.
                // Any other value is converted with changeToImageUrl.
                val finalUrl = if (File(item?.photoUrl).exists()) {
                    if (item != null)
                        item.photoUrl
                    else
                        null
                } else {
                    changeToImageUrl(if (item != null) item.photoUrl else null)
                }

                ivCard.load(finalUrl)
                // The last card gets a 2dp outline inset by 1dp of padding. The other branch
                // resets both to zero, because a recycled view may still carry the outline from an
                // earlier bind at the last position.
                ivCard.strokeWidth = 2.dp.toFloat()
                ivCard.strokeColor = ColorStateList.valueOf(context.resources.getColor(R.color.color_FFFFFF_20))
                ivCard.setPadding(1.dp)
            } else {
                ivCard.strokeWidth = 0.dp.toFloat()
                ivCard.setPadding(0.dp)
            }
        }

        holder.itemView.setOnSafeClickListener {
            getOnItemClickListener()?.onClick(this, holder.itemView, position)
        }

        if (position == items.size - 1) {
            // On the last card the image opens the album; on every other card it acts like a tap
            // on the row.
            ivCard.setOnSafeClickListener {
                openAlbum()
            }
        } else {
            ivCard.setOnSafeClickListener {
                getOnItemClickListener()?.onClick(this, holder.itemView, position)
            }
        }

        holder.getView<View>(R.id.iv_add_pic).setOnSafeClickListener {
            if (isShowKeyboard) {
                getOnItemClickListener()?.onClick(this, holder.itemView, position)
            } else {
                openAlbum()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(parent.inflate(R.layout.item_create_appointment))
    }

    private fun openAlbum() {
        val engine = ImageCropEngine(true)
        // The crop ratio follows the screen size pair. For example, 1080 and 2340 give the label
        // "1080:2340" with ratio values 1080f and 2340f.
        val aspectSize = getScreenSizePair()
        val aspectW = aspectSize.first
        val aspectH = aspectSize.second
        engine.addMultipleCropAspectRatio(AspectRatio("$aspectW:$aspectH", aspectW.toFloat(), aspectH.toFloat()))
        AlbumSelectUtil.instance.showSelectImageDialog(engine, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (!result.isNullOrEmpty()) {
                    val first = result.first()
                    // Only the first selected media is used, and its compressed path replaces the
                    // last item's photoUrl. Rebinding that row swaps the placeholder for the
                    // picked file. A null or empty result changes nothing.
                    items.last().photoUrl = first.compressPath
                    notifyItemChanged(items.size - 1)
                }
            }

            override fun onCancel() {
            }
        })
    }
}
