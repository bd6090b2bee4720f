/*
 * Maps picture-selector layout slots to custom layouts. It uses the ps_custom_ grid and album item
 * layouts, while its other slots match UgcIMLayoutResourceListener.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Context
import com.zenbenex.zhuamali.R
import com.luck.picture.lib.config.InjectResourceSource
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener

class UgcLayoutResourceListener : OnInjectLayoutResourceListener {
    override fun getLayoutResourceId(context: Context, resourceSource: Int): Int {
        // Unlisted resource sources return 0. The preview gallery item still uses the
        // ps_custom_preview_im_ layout.
        return when (resourceSource) {
            InjectResourceSource.MAIN_SELECTOR_LAYOUT_RESOURCE -> R.layout.ps_custom_fragment_selector
            InjectResourceSource.PREVIEW_LAYOUT_RESOURCE -> R.layout.ps_custom_fragment_preview
            InjectResourceSource.MAIN_ITEM_IMAGE_LAYOUT_RESOURCE -> R.layout.ps_custom_item_grid_image
            InjectResourceSource.ALBUM_ITEM_LAYOUT_RESOURCE -> R.layout.ps_custom_album_folder_item
            InjectResourceSource.PREVIEW_ITEM_IMAGE_LAYOUT_RESOURCE -> R.layout.ps_custom_preview_image
            InjectResourceSource.PREVIEW_GALLERY_ITEM_LAYOUT_RESOURCE -> R.layout.ps_custom_preview_im_gallery_item
            else -> 0
        }
    }
}
