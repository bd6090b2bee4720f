/*
 * Fills in a membership-purchase dialog once its view exists and is passed in along with the
 * dialog. It loads the avatar image, sets up the product carousel and its background animation,
 * and binds the close and store buttons. A tap on the root view starts a monthly-plan purchase.
 * Price and bubble text come from the same bean that feeds the carousel adapter.
 */
package com.zenbenex.zhuamali.room

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.SaveAvatarError
import com.zenbenex.zhuamali.pay.payManager
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.VipPAGImageView

import java.io.File

class MallDialogInit(
    val avatarPath: String,
    val activity: RoomDetailActivity,
    val bean: SaveAvatarError
) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        val ivAvatar = view.findViewById<ImageView>(R.id.iv_avatar)
        // The avatar comes from a local file path, so Coil reads it from disk.
        val file = File(avatarPath)
        val imageLoader = Coil.imageLoader(ivAvatar.context)
        val requestBuilder = coil.request.ImageRequest.Builder(ivAvatar.context)
            .data(file)   // 本地文件路径
            .target(ivAvatar)
            .build()
        // Coil loads the image asynchronously, so the image may appear after the dialog is shown.
        imageLoader.enqueue(requestBuilder)
        val rvRoot = view.findViewById<RecyclerView>(R.id.rv_root)
        // The product list scrolls sideways, one product card per sku.
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rvRoot.layoutManager = layoutManager
        val vipPAGImageView = view.findViewById<VipPAGImageView>(R.id.v_bg)
        // The background animation gets the same sku count the adapter shows, and plays once
        // rather than looping.
        vipPAGImageView.setCount(bean.skus.size)
        vipPAGImageView.setRepeatCount(1)
        vipPAGImageView.play()

        val tvH = view.findViewById<View>(R.id.tv_h)
        tvH.setOnSafeClickListener(RoomDetailMallStoreLinkListener(activity, dialog))

        val ivClose = view.findViewById<View>(R.id.iv_close)
        ivClose.setOnSafeClickListener(RoomDetailMallCloseListener(dialog))

        val ivMall = view.findViewById<View>(R.id.iv_mall)
        ivMall.setOnSafeClickListener(RoomDetailMallStoreButtonListener(activity, dialog))

        val vRoot = view.findViewById<View>(R.id.v_root)
        // A tap anywhere on the root view pays for the monthly plan. monthVip is passed as it is,
        // even if it is null, and the callback receives the dialog so it can act on it.
        vRoot.setOnSafeClickListener {
            payManager.payAndSubscribe(
                bean.monthVip,
                RoomDetailMallPayCallback(activity, dialog)
            )
        }

        val tvPriceTop = view.findViewById<TextView>(R.id.tv_price_top)
        // If monthVip is null, both price labels are set to null, which leaves them empty.
        tvPriceTop.text = bean.monthVip?.price
        val tvPriceBottom = view.findViewById<TextView>(R.id.tv_price_b)
        tvPriceBottom.text = bean.monthVip?.description
        // The bubble is hidden both when monthVip is null and when its bubble text is empty, and
        // shown only when that text exists.
        if(bean.monthVip?.bubble.isNullOrEmpty()) {
            view.findViewById<View>(R.id.tv_bubble).makeGone()
        } else {
            view.findViewById<TextView>(R.id.tv_bubble).text = bean.monthVip?.bubble
            view.findViewById<View>(R.id.tv_bubble).makeVisible()
        }

        rvRoot.adapter = MallDialogSkuAdapter(bean)
    }
}
