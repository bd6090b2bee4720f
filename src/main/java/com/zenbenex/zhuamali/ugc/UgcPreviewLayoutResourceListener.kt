/*
 * Overrides only the preview screen, with ps_im_fragment_preview. Every other resource source
 * returns 0.
 */
package com.zenbenex.zhuamali.ugc

import android.content.Context
import com.zenbenex.zhuamali.R
import com.luck.picture.lib.config.InjectResourceSource
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener

class UgcPreviewLayoutResourceListener : OnInjectLayoutResourceListener {
    override fun getLayoutResourceId(context: Context, resourceSource: Int): Int {
        return if (resourceSource == InjectResourceSource.PREVIEW_LAYOUT_RESOURCE) R.layout.ps_im_fragment_preview else 0
    }
}
