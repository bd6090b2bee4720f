/*
 * Holds the send type, the status with its progress, and the thumbnail URL that the UI shows for
 * the current post. All fields are mutable, and the object is parcelable.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.os.Parcelable

import androidx.annotation.Keep

import com.zenbenex.zhuamali.newmain.bean.SendStatusBean

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PostTaskState(var sendType: SendType, var state: SendStatusBean, var thumbnailUrl: String?) :
    Parcelable {
    override fun toString(): String {
        return "PostTaskState(sendType=$sendType, state=$state, thumbnailUrl=$thumbnailUrl)"
    }
}
