/*
 * Holds an expert's history response as a Parcelable bean that Gson fills from snake_case JSON
 * keys: the current log, past logs, expert URLs, a scene background image, prize details, users to
 * show and today's limit flag.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Guest
import kotlinx.parcelize.Parcelize

/**
 * Every property has a null or zero default, so a JSON key that is missing stays null. historyList
 * is a list of groups of History entries. expertId is transient, so Gson neither reads nor writes
 * it.
 */
@Parcelize
@Keep
class ExpertHistoryBean(
    @SerializedName("current_log")
    var currentLog: List<History>? = null,
    @SerializedName("expert_urls")
    var expertUrls: List<String>? = null,
    @SerializedName("history_list")
    var historyList: List<List<History>>? = null,
    @SerializedName("imgscenebg")
    var imgSceneBg: String? = null,
    @SerializedName("prize_id")
    var prizeId: String? = null,
    @SerializedName("prize_type")
    var prizeType: String? = null,
    @SerializedName("show_users")
    var showUsers: List<Guest>? = null,
    @SerializedName("today_limit")
    var todayLimit: Boolean? = null,
    @Transient
    var expertId: Long = 0L//这一项是api组装
) : Parcelable
