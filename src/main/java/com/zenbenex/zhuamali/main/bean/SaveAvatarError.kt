/*
 * Gson-mapped payload carrying a month_vip entry and a list of SKUs.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SaveAvatarError(
    @SerializedName("month_vip")
    var monthVip: MonthVip? = null,
    var skus: List<Sku>
)
