package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 版本更新信息
 */
@Keep
data class UpgradeAppBean(
    @SerializedName("is_upgrade")
    var isUpgrade: Boolean? = null,
    @SerializedName("is_forced_upgrade")
    var isForcedUpgrade: Boolean? = null,
    @SerializedName("latest_version")
    var latestVersion: String? = null,
    @SerializedName("upgrade_url")
    var upgradeUrl: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("detail")
    var detail: String? = null,
    @SerializedName("top_image")
    var topImage: String? = null,
    @SerializedName("is_dazzling")
    var isDazzling: Boolean? = null,
    @SerializedName("brand_complete")
    var brandComplete: Boolean? = null,
)
