/*
 * Upload success callback: it stores the adjusted uploaded path as the outgoing message's express
 * image, then tells the activity the upload succeeded.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.utils.fixUploadImage

class RoomDetailExpressUploadSuccess(
    private val activity: RoomDetailActivity
) : (String) -> Unit {
    override fun invoke(path: String) {
        activity.sendMessage.express = fixUploadImage(path)
        activity.onImageUploadComplete(true)
    }
}
