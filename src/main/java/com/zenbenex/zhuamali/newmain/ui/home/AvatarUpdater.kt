/*
 * Loads a non-null avatar URL into the home screen's user icon with Coil, showing the default
 * avatar while the image loads and when loading fails.
 */
package com.zenbenex.zhuamali.newmain.ui.home

import coil.load
import coil.Coil
import coil.request.ImageRequest
import com.zenbenex.zhuamali.R

// 定义一个AvatarUpdater类，用于更新用户头像
private class AvatarUpdater(
    private val fragment: HomeFragment
) {

    /**
     * 异步方法，用于更新用户头像
     * @param avatar 头像URL，如果为null，则不执行任何操作
     */
    suspend operator fun invoke(avatar: String?) {
        // A null URL leaves the current image as it is, so the default avatar is not restored.
        avatar?.let { url ->
            val imageView = fragment.viewBind.ivUserIcon
            val loader = Coil.imageLoader(imageView.context)
            imageView.load(url, loader) { placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default) }
        }
    }
}
