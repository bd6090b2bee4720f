/*
 * Formats epoch-millisecond timestamps into display strings: chat-list dates, conversation times,
 * full date stamps and relative ages. Most methods read both the timestamp and the current time in
 * the CTT short zone ID, which ZoneId.SHORT_IDS maps to Asia/Shanghai, so day boundaries follow
 * that zone rather than the device's zone. formatChatDateTime and formatConversationTime choose a
 * format by the gap in calendar days. formatConversationTime and formatMarkTime pass older times
 * to formatDateTime, which picks a pattern by locale and year. Localized words come from string
 * resources through getStrRes.
 */
package com.zenbenex.zhuamali.utils

import android.annotation.SuppressLint
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeUtils {

    const val DATE_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss"

    const val pattern1 = "yyyy.MM.dd"
    /**
     * hh is the 12-hour clock and aa the AM/PM marker, so 13:05 prints as 01:05 PM in an English
     * locale.
     */
    const val pattern2 = "yyyy.MM.dd hh:mm aa"
    const val pattern3 = "yyyy-MM-dd HH:mm"
    const val pattern4 = "yyyy-MM-dd"
    const val pattern5 = "yyyy"
    const val pattern6 = "MM"
    const val pattern7 = "dd"
    const val pattern8 = "HH:mm"
    const val pattern9 = "yyyy/MM/dd"
    const val pattern10 = "MM/dd"
    const val pattern11 = "yyyy-MM"
    const val pattern13 = "MM-dd HH:mm"
    const val pattern14 = "yyyy MM-dd HH:mm"
    const val pattern15 = "MM-dd"
    const val pattern16 = "yy.MM.dd"



    private const val DATE_FORMAT_YMD = "yyyy-MM-dd"


    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads; it uses the device's default zone and locale, not CTT.
     */
    @SuppressLint("SimpleDateFormat")
    fun long2Str(millisecond: Long, pattern: String): String {
        return SimpleDateFormat(pattern).format(Date(millisecond))
    }

    @SuppressLint("SimpleDateFormat")
    fun long2Str(millisecond: Date, pattern: String): String {
        return SimpleDateFormat(pattern).format(millisecond)
    }

    /**
     * 聊天列表时间格式（按 CTT 时区计算），当天返回 null
     */
    fun formatChatDateTime(timestamp: Long): String? {
        // now and the timestamp are both read in the CTT zone, so the day comparisons below agree.
        val now = LocalDateTime.now(ZoneId.of(ZoneId.SHORT_IDS["CTT"]))
        val dateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.of(ZoneId.SHORT_IDS["CTT"]))

        val today = now.toLocalDate()
        val yesterday = today.minusDays(1)
        val sevenDaysAgo = today.minusDays(7)

        // A later time today returns null, and a future date falls into the weekday branch because
        // it lies after sevenDaysAgo.
        return when {
            dateTime.toLocalDate()
                .isEqual(today) -> null // 今天
            dateTime.toLocalDate().isEqual(yesterday) -> getStrRes(R.string.yesterday) // 昨天
            // Today and yesterday are matched first, so this branch covers two to seven days back;
            // exactly midnight seven days back is excluded by isAfter.
            dateTime.isAfter(sevenDaysAgo.atStartOfDay()) -> dateTime.format(
                DateTimeFormatter.ofPattern("EEEE")
            ) // 最近7天内的日期，显示星期
            // The year is compared against the current year in the CTT zone.
            dateTime.year == now.year -> dateTime.format(DateTimeFormatter.ofPattern("M/d")) // 今年内的日期，显示月 日
            else -> dateTime.format(DateTimeFormatter.ofPattern("yyyy/M/d")) // 非今年的日期，显示年 月 日
        }
    }


    private fun formatDateTime(dateTime: LocalDateTime, locale: Locale): String {
        val currentYear = LocalDateTime.now(ZoneId.of(ZoneId.SHORT_IDS["CTT"])).year
        val dateTimeYear = dateTime.year

        // 判断是否是中文场景
        val isChinese = locale.toLanguageTag() == "zh-CN" || locale.toLanguageTag()
            .contains("Hans", ignoreCase = true) || locale.toLanguageTag().startsWith("zh")

        // The year is compared with the current CTT year. Any language tag starting with zh, such
        // as zh-TW, counts as Chinese; other locales get the full month name, e.g. March 5 14:30
        // in English.
        return if (dateTimeYear == currentYear) {
            if (isChinese) {
                // 中文：不显示年份，显示月日时分
                dateTime.format(DateTimeFormatter.ofPattern("MM月dd日 HH:mm", locale))
            } else {
                // 英文或其他语言：不显示年份，显示月 日 时分（月份名称）
                dateTime.format(DateTimeFormatter.ofPattern("MMMM d HH:mm", locale)) // 使用MMMM显示月份全称
            }
        } else {
            if (isChinese) {
                // 中文：显示年份
                dateTime.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm", locale))
            } else {
                // 英文或其他语言：显示年份
                dateTime.format(DateTimeFormatter.ofPattern("MMMM d yyyy HH:mm", locale)) // 使用MMMM显示月份全称
            }
        }
    }

    /**
     * 11, 12 and 13 are tested before the last digit so that they get th; e.g. 1 gives st, 12
     * gives th, 22 gives nd, 23 gives rd.
     */
    private fun getDayOfMonthSuffix(day: Int): String {
        return when {
            day in 11..13 -> "th"
            day % 10 == 1 -> "st"
            day % 10 == 2 -> "nd"
            day % 10 == 3 -> "rd"
            else -> "th"
        }
    }

    fun formatConversationTime(timestamp: Long): String {
        val now = LocalDateTime.now(ZoneId.of(ZoneId.SHORT_IDS["CTT"]))
        val dateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.of(ZoneId.SHORT_IDS["CTT"]))

        val today = now.toLocalDate()
        val yesterday = today.minusDays(1)
        val sevenDaysAgo = today.minusDays(7)

        return when {
            // Uses 12-hour hh with the AM/PM marker of the default locale. The yesterday branch
            // drops the marker.
            dateTime.toLocalDate().isEqual(today) -> dateTime.format(
                DateTimeFormatter.ofPattern(
                    "a hh:mm",
                    Locale.getDefault()
                )
            ) // 当天显示时间 上午/下午
            // Yesterday uses the 24-hour HH clock, e.g. 21:05 after the localized yesterday word.
            dateTime.toLocalDate()
                .isEqual(yesterday) -> "${getStrRes(R.string.yesterday)} ${
                dateTime.format(
                    DateTimeFormatter.ofPattern("HH:mm")
                )
            }" // 昨天显示 "昨天 时间"
            dateTime.isAfter(sevenDaysAgo.atStartOfDay()) ->
                dateTime.format(DateTimeFormatter.ofPattern("EEEE HH:mm")) // 最近7天显示 "星期 时间"
            else -> {
                val locale = Locale.getDefault()
                formatDateTime(dateTime, locale)

            } // 更早的日期按语言显示 "月日 时间"，非今年带年份
        }
    }

    /**
     * The date is read in CTT and passed to formatDateTime whatever its age, so even today's times
     * show month and day.
     */
    fun formatMarkTime(timestamp: Long): String {
        val now = LocalDateTime.now()
        val dateTime =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.of(ZoneId.SHORT_IDS["CTT"]))
        val locale = Locale.getDefault()
        return formatDateTime(dateTime, locale)
    }

    fun getCurrentTimeZone(): String {
        val tz = TimeZone.getDefault()
        // rawOffset leaves out daylight saving. Example: -12,600,000 ms gives hours -3 and minutes
        // -30 by truncating division, printed as GMT-3:30; +8 hours prints GMT+8:00.
        val offset = tz.rawOffset
        val hours = offset / (1000 * 60 * 60)
        val minutes = (offset / (1000 * 60)) % 60

        return "GMT${if (hours >= 0) "+" else ""}${hours}:${
            String.format(
                "%02d",
                Math.abs(minutes)
            )
        }"
    }

    /**
     * Duration fields are truncated, so 90 minutes gives 1 hour. A future timestamp yields a
     * negative duration and falls into the just branch.
     */
    fun getTimeAgo(timestamp: Long): String {
        val now = Instant.now()
        val past = Instant.ofEpochMilli(timestamp)
        val duration = Duration.between(past, now)

        val minutes = duration.toMinutes()
        val hours = duration.toHours()
        val days = duration.toDays()

        return when {
            minutes < 1 -> getStrRes(R.string.just) // 刚刚
            minutes < 60 -> "$minutes ${getStrRes(R.string.minutes_ago)}" // 多少分钟
            hours < 24 -> "$hours ${getStrRes(R.string.hours_ago)}" // 多少小时
            days < 7 -> "$days ${getStrRes(R.string.days_ago)}" // 多少天
            // Ages from 7 to 364 days all print 7; from 365 days on, the text is fixed at 1.
            days < 365 -> "7 ${getStrRes(R.string.days_ago)}" // 一年内超过7天统一显示 7 天
            else -> "1 ${getStrRes(R.string.year_ago)}" // (1 年 ago)
        }
    }


    /**
     * 毫秒 转今天距离1970年天数字符串
     */
    fun getTodayStr(): String {
        // Whole days since the epoch in UTC, because integer division drops the remainder and no
        // zone is applied; e.g. 86,400,000 ms gives 1.
        return (System.currentTimeMillis() / 1000 / 60 / 60 / 24).toString()
    }

}
