/*
 * Binds the fission-introduction dialog's content view: loads the first unlock prize's detail
 * image into the background with Coil and wires the close button to dismiss the dialog. It runs as
 * a (CommonDialog, View) -> Unit, taking both from the caller.
 */
package com.zenbenex.zhuamali.utils

import android.view.View
import android.widget.ImageView

import coil.Coil
import coil.request.ImageRequest

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.main.bean.UnlockPrize
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 功能描述：绑定裂变介绍对话框的背景图片和关闭按钮
 */
internal class FissionIntroductionBinder(private val info: FissionInfo) : (CommonDialog, View) -> Unit {
    override fun invoke(dialog: CommonDialog, view: View) {
        /**
         * 图片背景
         */
        val bgImageView = view.findViewById<ImageView>(R.id.iv_bg_image)
        // An empty or null unlockPrize list leaves prize and detailUrl null.
        val prize: UnlockPrize? = info.unlockPrize?.firstOrNull()
        val detailUrl: String? = prize?.detailUrl /*可缺省, 有就加载网络图片, 没有就展示默认图样式*/

        val imageLoader = Coil.imageLoader(bgImageView.context)
        val request = ImageRequest.Builder(bgImageView.context)
            .data(detailUrl)
            .target(bgImageView)
            .apply {
                /*占位图*/
                placeholder(R.drawable.bg_343434_9)
                /*错误图*/
                error(R.drawable.bg_343434_9)
                /*进度监听*/
                listener(FissionImageListener(view, view))
            }
            .build()
        // enqueue loads asynchronously; the listener toggles the error icon and text as the
        // request starts or fails.
        imageLoader.enqueue(request)

        /**
         * 关闭按钮
         */
        val btnClose = view.findViewById<View>(R.id.btn_close)
        btnClose.setOnSafeClickListener(CloseButtonClick(dialog))
    }
}
