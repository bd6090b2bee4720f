/*
 * Shows image messages in one of two mirrored layouts held by a single binding, showing one side
 * and hiding the other according to needShowRightStyle. Each side prefers the local path, then the
 * thumbnail URI, and passes loadSoftware a callback that loads the remote URI into the same view.
 * When neither a local path nor a thumbnail is present, the remote URI is loaded directly. If all
 * three are null, the image view is left as it was.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import com.zenbenex.zhuamali.databinding.ItemChatImageBinding
import com.zenbenex.zhuamali.extend.loadSoftware
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.im.UiMessage
import io.rong.message.ImageMessage

class ImageVHProvider : AMessageVHProvider<ItemChatImageBinding, ImageMessage>() {

    /** 图片消息独自处理数据 */
    @SuppressLint("SetTextI18n")
    override fun onBindContent(
        holder: MessageVH<ItemChatImageBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: ImageMessage?
    ) {
        // Both sides are set on every bind, since a holder may be reused for a message from the
        // other side.
        if (needShowRightStyle(item, holder)) {
            holder.binding.leftLayout.makeGone()
            holder.binding.rightLayout.makeVisible()
            showRightStyle(holder, item, convertMessage)
        } else {
            holder.binding.leftLayout.makeVisible()
            holder.binding.rightLayout.makeGone()
            showLeftStyle(holder, item, convertMessage)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLeftStyle(
        holder: MessageVH<ItemChatImageBinding>,
        item: UiMessage,
        convertMessage: ImageMessage?,
    ) {
        (convertMessage?.localPath ?: convertMessage?.thumUri)?.let {
            // The trailing callback loads remoteUri into the same view; it is skipped when
            // remoteUri is null.
            holder.binding.leftContentImage.loadSoftware(it) {
                convertMessage?.remoteUri?.let { uri -> holder.binding.leftContentImage.loadSoftware(uri) }
            }
        } ?: run {
            // Reached when neither localPath nor thumUri is set.
            convertMessage?.remoteUri?.let { holder.binding.leftContentImage.loadSoftware(it) }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRightStyle(
        holder: MessageVH<ItemChatImageBinding>,
        item: UiMessage,
        convertMessage: ImageMessage?,
    ) {
        (convertMessage?.localPath ?: convertMessage?.thumUri)?.let {
            // Same loading order as the left side, applied to the right image view.
            holder.binding.rightContentImage.loadSoftware(it) {
                convertMessage?.remoteUri?.let { uri -> holder.binding.rightContentImage.loadSoftware(uri) }
            }
        } ?: run {
            convertMessage?.remoteUri?.let { holder.binding.rightContentImage.loadSoftware(it) }
        }
    }

    override fun messageObjectName(): String = "RC:ImgMsg"
}
