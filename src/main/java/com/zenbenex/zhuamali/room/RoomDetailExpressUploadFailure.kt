/*
 * Upload failure callback: it ignores the error message and tells the activity the upload failed.
 */
package com.zenbenex.zhuamali.room

class RoomDetailExpressUploadFailure(
    private val activity: RoomDetailActivity
) : (String) -> Unit {
    override fun invoke(msg: String) {
        activity.onImageUploadComplete(false)
    }
}
