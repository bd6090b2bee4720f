/*
 * Describes one ad slot in the ads list of ActivityDetailBean, as Gson maps it from JSON: its
 * name, level, title, type, link, start and end strings and a per-request limit on notices.
 */
package com.zenbenex.zhuamali.festivity.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class Ad(
    /**
     * 结束时间
     */
    @SerializedName("end_data")
    var endData: String? = null,

    /**
     * 附加字段
     */
    @SerializedName("extra")
    var extra: String? = null,

    /**
     * 广告位层级
     */
    @SerializedName("level")
    var level: Int = 0,

    /**
     * 广告位名称
     */
    @SerializedName("name")
    var name: String? = null,

    /**
     * 每次请求接口通知客户端次数过多
     */
    @SerializedName("rule_limit_times")
    var ruleLimitTimes: Int = 0,

    /**
     * 开始时间
     */
    @SerializedName("start_data")
    var startData: String? = null,

    /**
     * 标题
     */
    @SerializedName("title")
    var title: String? = null,

    /**
     * 广告类型
     */
    @SerializedName("type")
    var type: String? = null,

    /**
     * 广告链接地址
     */
    @SerializedName("url")
    var url: String? = null
)
