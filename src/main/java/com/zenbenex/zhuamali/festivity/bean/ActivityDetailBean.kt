/*
 * Holds one activity's details as Gson reads them from JSON: its ads, whether it is alive, its
 * type, the server time and the limits for warning the user.
 */
package com.zenbenex.zhuamali.festivity.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class has a no-argument constructor, and a key missing
 * from the JSON keeps the value given here.
 */
@Keep
class ActivityDetailBean(
    /**
     * ads
     */
    @SerializedName("ads")
    var ads: List<Ad>? = null,

    /**
     * is_alive
     */
    @SerializedName("is_alive")
    var isAlive: Boolean = true,

    /**
     * 多少毫秒通知用户异常
     */
    @SerializedName("rule_limit_interval")
    var ruleLimitInterval: Long? = null,

    /**
     * 高于多少次警告
     */
    @SerializedName("rule_max_times")
    var ruleMaxTimes: Int = 0,

    /**
     * 服务器当前时间
     */
    @SerializedName("server_timestamp")
    var serverTimestamp: Long? = null,

    /**
     * 活动类型
     */
    @SerializedName("type")
    var type: String? = null
)
