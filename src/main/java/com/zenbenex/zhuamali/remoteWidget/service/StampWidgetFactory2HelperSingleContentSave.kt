/*
 * Same save flow for the single-image layout: the content view is drawn to a bitmap, saved at the
 * helper's local path and recorded under key 0 of imagesLocal.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageSingleMidBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

class StampWidgetFactory2HelperSingleContentSave(
    private val helper: StampWidgetFactory2Helper,
    private val binding: LayoutRemoteMarkImageSingleMidBinding,
    private val data: StampBean,
    private val index: Int,
    private val onResult: (Int) -> Unit
) {

    /**
     * Must run once the binding's views are laid out, because drawToBitmap requires it.
     */
    suspend operator fun invoke() {
        val localPath = helper.localPath
        val bitmap = binding.ivContent.drawToBitmap()
        imageUtil.saveToLocal(localPath, bitmap)
        data.imagesLocal?.put(0, localPath)
        helper.onLoadComplete(index, onResult)
    }


}
