/*
 * Snapshots the profile ImageView of the single-image layout to the helper's localPath, stores
 * that path in profileLocal, then calls onLoadComplete with index.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.databinding.LayoutRemoteMarkImageSingleMidBinding
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.utils.imageUtil

internal suspend fun StampWidgetFactory2Helper.saveSingleProfileBitmap(
    binding: LayoutRemoteMarkImageSingleMidBinding,
    data: StampBean, index: Int, onResult: (Int) -> Unit
) {
    // 为该头像生成本地路径
    val localPath = localPath
    // 将ImageView转换为Bitmap
    val drawableBitmap = binding.ivProfile.drawToBitmap()
    //保存为本地文件
    imageUtil.saveToLocal(localPath, drawableBitmap)
    // This runs only if drawToBitmap succeeds. It throws for a view that is not yet laid out,
    // which also skips onLoadComplete.
    data.profileLocal = localPath
    // 通知加载完成
    onLoadComplete(index, onResult)
}
