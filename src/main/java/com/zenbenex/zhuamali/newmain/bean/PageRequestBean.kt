package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 分页请求参数
 */
@Keep
@Parcelize
data class PageRequestBean(
    // 每次请求的条数，默认20条
    @SerializedName("page_size")
    val pageSize: Int = 20,
    // 每次请求的最后一条数据的id，默认为空
    @SerializedName("last_id")
    val lastId: Long? = null,
    // 目标用户的id，默认为空
    @SerializedName("target_uesr_id")
    val targetId: Long? = null,
    // 邮票id，默认为空
    @SerializedName("stamp_id")
    val stampId: Long? = null
) : Parcelable {

}
