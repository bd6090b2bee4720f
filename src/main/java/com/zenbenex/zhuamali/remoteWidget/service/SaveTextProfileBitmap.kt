/*
 * Follows the same flow as the single-image variant but reads ivProfile from the text layout
 * binding: it snapshots the view, saves it to localPath, sets profileLocal and calls
 * onLoadComplete.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkTextMidBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

internal suspend fun StampWidgetFactory2Helper.saveTextProfileBitmap(
    binding: LayoutRemoteMarkTextMidBinding,
    data: StampBean, index: Int, onResult: (Int) -> Unit
) {
    // 为该头像生成本地路径
    val localPath = localPath
    // 将ImageView转换为Bitmap
    val drawableBitmap = binding.ivProfile.drawToBitmap()
    //保存为本地文件
    imageUtil.saveToLocal(localPath, drawableBitmap)
    // This is set only after drawToBitmap and saveToLocal return, so profileLocal never points at
    // a file that was not attempted.
    data.profileLocal = localPath
    // 通知加载完成
    onLoadComplete(index, onResult)
}
