package com.zenbenex.zhuamali.http.model.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 用户的附加信息：年龄、性别、学校
 */
@Keep
@Parcelize
data class AppendInfo(
    /**
     * 用户年龄
     */
    var age: Int = 0,
    /**
     * 用户性别
     */
    var gender: Int = 0,
    /**
     * 学校
     */
    var school: String? = null,
):Parcelable
