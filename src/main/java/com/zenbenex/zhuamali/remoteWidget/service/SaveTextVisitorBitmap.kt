/*
 * Snapshots a visitor ImageView for the text layout to the helper's localPath, records the path
 * under position, then calls onLoadComplete.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.widget.ImageView
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

internal suspend fun StampWidgetFactory2Helper.saveTextVisitorBitmap(
    visitor: ImageView,
    data: StampBean,
    position: Int,
    index: Int,
    onResult: (Int) -> Unit
) {
    val localPath = localPath
    //将ImageView转换为Bitmap
    val drawableBitmap = visitor.drawToBitmap()
    //保存为本地文件
    imageUtil.saveToLocal(localPath, drawableBitmap)
    // position keys the map entry, while index is what onLoadComplete receives. A null
    // visitorLocal skips only this put.
    data.visitorLocal?.put(position, localPath)
    // 通知加载完成
    onLoadComplete(index, onResult)
}
