/*
 * Mutable reminder time fields, each nullable, that Gson maps to the JSON keys hour, loop, minute
 * and week.
 */
package com.zenbenex.zhuamali.grouptool.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ReminderTimeBean(
    @SerializedName("hour")
    var hour: Int? = null,
    @SerializedName("loop")
    var loop: Int? = null,
    @SerializedName("minute")
    var minute: Int? = null,
    @SerializedName("week")
    var week: List<Int>? = null
)
