/*
 * Uploads the message's hand image only when it still points to a local file. On success it
 * replaces the path with the adjusted uploaded path, and either way it reports the outcome to the
 * activity. Otherwise it does nothing.
 */
package com.zenbenex.zhuamali.room

import com.zenbenex.zhuamali.utils.fixUploadImage
import com.zenbenex.zhuamali.utils.isLocalPath

suspend fun RoomDetailActivity.uploadLocalHand() {
    if (sendMessage.hand.isLocalPath) {
        uploader.uploadImage(
            sendMessage.hand ?: "",
            {
                sendMessage.hand = fixUploadImage(it)
                onImageUploadComplete(true)
            },
            {
                onImageUploadComplete(false)
            }
        )
    }
}
