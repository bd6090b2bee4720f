/*
 * Captures the profile image view of the multi layout to a bitmap, saves it at the helper's local
 * path and sets profileLocal to that path, not an imagesLocal entry, before reporting completion.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageMultiMidBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

class StampWidgetFactory2HelperMultiProfileSave(
    private val helper: StampWidgetFactory2Helper,
    private val binding: LayoutRemoteMarkImageMultiMidBinding,
    private val data: StampBean,
    private val index: Int,
    private val onResult: (Int) -> Unit
) {

    suspend operator fun invoke() {
        val localPath = helper.localPath
        val bitmap = binding.ivProfile.drawToBitmap()
        imageUtil.saveToLocal(localPath, bitmap)
        data.profileLocal = localPath
        // onResult is passed through to the helper rather than called here.
        helper.onLoadComplete(index, onResult)
    }


}
