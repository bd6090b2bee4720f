/*
 * Saves any given ImageView as a visitor image: its bitmap goes to the helper's local path, which
 * is stored in visitorLocal under position, then completion is reported for index.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.widget.ImageView
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

class StampWidgetFactory2HelperMultiVisitorSave(
    private val helper: StampWidgetFactory2Helper,
    private val visitor: ImageView,
    private val data: StampBean,
    private val position: Int,
    private val index: Int,
    private val onResult: (Int) -> Unit
) {

    suspend operator fun invoke() {
        val localPath = helper.localPath
        val bitmap = visitor.drawToBitmap()
        imageUtil.saveToLocal(localPath, bitmap)
        // position picks the visitor slot, while index identifies the load passed to
        // onLoadComplete.
        data.visitorLocal?.put(position, localPath)
        helper.onLoadComplete(index, onResult)
    }


}
