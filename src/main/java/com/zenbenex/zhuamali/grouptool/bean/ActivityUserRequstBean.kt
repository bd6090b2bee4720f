/*
 * Request body pairing user IDs with a business type; Gson maps the snake_case keys and Parcelize
 * lets it pass through a Bundle.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ActivityUserRequstBean(@SerializedName("user_ids")
                                 val userIds: List<Long>?,
                                @SerializedName("biz_type")/*业务类型*/
                                 val bizType: String): Parcelable
