/*
 * Binds the VIP purchase dialog that showMallDialog opens: CommonDialog passes itself and the
 * inflated view to invoke. The saved avatar file is loaded into the image with Coil, the SKUs fill
 * a horizontal list, and the background animation is sized to the SKU count. Clickable views get
 * small click objects holding the activity and dialog, and the monthly VIP fields fill the price
 * texts and an optional bubble.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.VipPAGImageView
import java.io.File

/**
 * Holds everything binding needs, since it is created before the dialog and view exist.
 */
internal class ShowMallDialogLambda(

    private val avatarPath: String,

    private val activity: EditMoodActivity,

    private val bean: SaveAvatarError,

    ) : Function2<CommonDialog, View, Unit> {
    override fun invoke(dialog: CommonDialog, view: View) {
        val iv = view.findViewById<ImageView>(R.id.iv_avatar)
        val file = File(avatarPath)
        iv.context.imageLoader.enqueue(
            ImageRequest.Builder(iv.context).data(file).target(iv).build()
        )
        val rv = view.findViewById<RecyclerView>(R.id.rv_root)
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val bg = view.findViewById<VipPAGImageView>(R.id.v_bg)
        bg.apply {
            // The count follows the number of SKUs, and the animation plays with a repeat count of
            // 1.
            setCount(bean.skus.size)
            setRepeatCount(1)
            play()
        }
        // tv_h and iv_mall get separate opener objects built from the same activity and dialog.
        view.findViewById<View>(R.id.tv_h).setOnSafeClickListener(MallStoreOpener(activity, dialog))
        view.findViewById<View>(R.id.iv_close).setOnSafeClickListener(DismissDialogClick(dialog))
        view.findViewById<View>(R.id.iv_mall).setOnSafeClickListener(MallStoreOpenerCopy(activity, dialog))
        view.findViewById<View>(R.id.v_root).setOnSafeClickListener(
            MonthVipPayClick(bean, activity, dialog)
        )
        view.findViewById<TextView>(R.id.tv_price_top).text =
            bean.monthVip?.price
        view.findViewById<TextView>(R.id.tv_price_b).text =
            bean.monthVip?.description

        val bubble = bean.monthVip?.bubble
        // The bubble is shown only for non-empty text; otherwise it is made gone and takes no
        // space.
        if (!bubble.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.tv_bubble).text =
                bean.monthVip?.bubble
            view.findViewById<View>(R.id.tv_bubble).makeVisible()
        } else {
            view.findViewById<View>(R.id.tv_bubble).makeGone()
        }
        // The adapter is attached last, after the layout manager has been set.
        rv.adapter = MallItemAdapter(bean)
    }
}
