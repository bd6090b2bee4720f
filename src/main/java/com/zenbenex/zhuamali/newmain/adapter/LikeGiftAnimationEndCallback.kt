/*
 * Runs when the like GIF finishes playing: it restores the static like icon, sets its selected
 * state from the item's approval flag and makes it visible, then hides the GIF view so only the
 * icon remains.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.zenbenex.zhuamali.databinding.ItemMarkBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.newmain.bean.StampBean

class LikeGiftAnimationEndCallback(
    private val binding: ItemMarkBinding,
    private val item: StampBean
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        super.onAnimationEnd(drawable)
        // 先恢复原状态
        binding.ivLike.isSelected = item.isApprove.orFalse()
        binding.ivLike.makeVisible()
        // 动画结束后隐藏Gif
        binding.ivLikeGif.makeGone()
    }
}
