/*
 * Glide listener for the like GIF: once the GIF is ready it is limited to one play and given an
 * end callback that swaps back to the static icon.
 */
package com.zenbenex.zhuamali.newmain.adapter

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenbenex.zhuamali.databinding.ItemMarkBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean

class LikeGiftRequestListener(
    private val binding: ItemMarkBinding,
    private val item: StampBean
) : RequestListener<GifDrawable> {
    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        resource.setLoopCount(1) // 设置播放1次
        // 设置动画结束回调
        resource.registerAnimationCallback(LikeGiftAnimationEndCallback(binding, item))
        // Returning false lets Glide still put the drawable into its target as usual.
        return false
    }

    /**
     * Failures are not handled here; returning false keeps Glide's normal error handling.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean = false
}
