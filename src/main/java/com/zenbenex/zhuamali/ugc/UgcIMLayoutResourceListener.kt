package com.zenbenex.zhuamali.ugc

import android.content.Context
import com.zenbenex.zhuamali.R
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener

class UgcIMLayoutResourceListener : OnInjectLayoutResourceListener {
    /**
     * Differs from UgcLayoutResourceListener only at sources 3 and 6, which use the im variants;
     * unlisted sources return 0.
     */
    override fun getLayoutResourceId(context: Context, resourceSource: Int): Int {
        return when (resourceSource) {
            1 -> R.layout.ps_custom_fragment_selector
            2 -> R.layout.ps_custom_fragment_preview
            3 -> R.layout.ps_im_item_grid_image
            6 -> R.layout.ps_im_album_folder_item
            7 -> R.layout.ps_custom_preview_image
            9 -> R.layout.ps_custom_preview_im_gallery_item
            else -> 0
        }
    }
}
