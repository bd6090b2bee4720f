package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Describe: 卡布亲未读数的Bean
 */
@Parcelize
data class CuddleUnreadNumBean(
    @SerializedName("cuddle_unread_count")
    val unReadNum: Int?
) :Parcelable
