/*
 * The Gson "conversations" list becomes Parcelable through Parcelize, and @Keep protects the class
 * from shrinking.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ConverShowRequestListBean(@SerializedName("conversations") val
conversations: List<ConversationRequestBean>
) : Parcelable
