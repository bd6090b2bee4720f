/*
 * Parcelable push extension that carries one nullable url.
 */
package com.zenbenex.zhuamali.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ExtData(
    val url: String?,
) : Parcelable
