/*
 * Snapshots the content view of the multi layout into a bitmap, saves it at the helper's local
 * path and stores that path under key 0 of the stamp's image map before signalling completion.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageMultiMidBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

class StampWidgetFactory2HelperMultiContentSave(
    private val helper: StampWidgetFactory2Helper,
    private val binding: LayoutRemoteMarkImageMultiMidBinding,
    private val data: StampBean,
    private val index: Int,
    private val onResult: (Int) -> Unit
) {

    suspend operator fun invoke() {
        val localPath = helper.localPath
        // drawToBitmap throws if the view has not been laid out yet.
        val bitmap = binding.ivContent.drawToBitmap()
        imageUtil.saveToLocal(localPath, bitmap)
        data.imagesLocal?.put(0, localPath)
        helper.onLoadComplete(index, onResult)
    }


}
