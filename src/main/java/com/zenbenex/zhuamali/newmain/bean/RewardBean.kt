package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 礼物信息
 */
@Keep
@Parcelize
data class RewardBean(
    @SerializedName("name") val giftName: String?, // 赠送礼物的名称
    val count: Int?, // 赠送礼物的数量
    val gift: String?, // 礼物表情的资源
    @SerializedName("resource_type") val resourceType: String? // 资源类型
) : Parcelable
