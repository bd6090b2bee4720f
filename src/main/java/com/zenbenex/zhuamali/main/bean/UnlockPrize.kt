package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 裂变解锁奖品
 */
@Keep
data class UnlockPrize(
    @SerializedName("desc")
    var desc: String? = null,
    @SerializedName("detail_url")
    var detailUrl: String? = null,
    @SerializedName("unlock_url")
    var unlockUrl: String? = null,
)
