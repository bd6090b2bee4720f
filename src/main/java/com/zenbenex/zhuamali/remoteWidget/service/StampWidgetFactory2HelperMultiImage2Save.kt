/*
 * Saves the second image view of the multi layout the same way: the bitmap goes to the helper's
 * path, the path is stored under key 1 of imagesLocal, then onLoadComplete runs for this index.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageMultiMidBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

class StampWidgetFactory2HelperMultiImage2Save(
    private val helper: StampWidgetFactory2Helper,
    private val binding: LayoutRemoteMarkImageMultiMidBinding,
    private val data: StampBean,
    private val index: Int,
    private val onResult: (Int) -> Unit
) {

    suspend operator fun invoke() {
        val localPath = helper.localPath
        val bitmap = binding.ivImage2.drawToBitmap()
        imageUtil.saveToLocal(localPath, bitmap)
        // A null imagesLocal skips the store, but completion is still reported.
        data.imagesLocal?.put(1, localPath)
        helper.onLoadComplete(index, onResult)
    }


}
