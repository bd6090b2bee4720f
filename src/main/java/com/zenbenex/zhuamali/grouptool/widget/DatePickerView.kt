/*
 * Lays out three SimplePickerView columns (year, month, day) of equal weight side by side. Each
 * column's onSelectChange calls onDateChange, which reads all three current values. When the year
 * or month changes the month length, onDateChange rebuilds the day column; otherwise it reports
 * [year, month, day] to the listener. setData in SimplePickerView posts its callback, so every
 * setDate or setDays also ends in an onDateChange once layout is done. The columns use
 * startPosition to begin near the middle of their looping list.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zenbenex.zhuamali.R
import java.util.Calendar

/**
 * 年月日滚轮，年份范围为 dpvDateStart 到 dpvDateEnd
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Pads single digits, so 5 shows as "05" and 12 shows as "12"; onDateChange turns the text
     * back into numbers with toIntOrNull, so "05" reads as 5.
     */
    private class DateItem(val value: Int) : SimplePickerItemBean {
        override fun getPickerItemText(): String = if (value < 10) "0$value" else value.toString()
        override fun isShowBtn(): Boolean = false
    }

    /**
     * Passing the same attrs lets spv* attributes set on this view style all three columns.
     */
    private val yearPicker = SimplePickerView(context, attrs)
    private val monthPicker = SimplePickerView(context, attrs)
    private val dayPicker = SimplePickerView(context, attrs)
    private val startYear: Int
    private val endYear: Int
    private var listener: ((List<Int>) -> Unit)? = null

    //当前日期列的天数
    private var currentDayCount = 0

    init {
        orientation = HORIZONTAL
        context.obtainStyledAttributes(attrs, R.styleable.DatePickerView).apply {
            // With no attributes set, the year column runs from 1900 to 2100, which is 201 items.
            startYear = getInt(R.styleable.DatePickerView_dpvDateStart, 1900)
            endYear = getInt(R.styleable.DatePickerView_dpvDateEnd, 2100)
            recycle()
        }
        listOf(yearPicker, monthPicker, dayPicker).forEach {
            addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1 that turns it into the 1-to-12 values the
        // month column uses.
        setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * @param date yyyy-MM-dd
     */
    fun setDate(date: String) {
        // Any part that is not an integer is dropped, so the size check fails and the call does
        // nothing; a day past the month's end is clamped later in setDays.
        val parts = date.split("-").mapNotNull { it.toIntOrNull() }
        if (parts.size == 3) {
            setDate(parts[0], parts[1], parts[2])
        }
    }

    fun setListener(listener: (List<Int>) -> Unit) {
        this.listener = listener
    }

    private fun setDate(year: Int, month: Int, day: Int) {
        val years = (startYear..endYear).map { DateItem(it) }
        // A year outside the range is clamped to the nearest end of the range instead of failing.
        yearPicker.setData(years, startPosition((year - startYear).coerceIn(0, years.size - 1), years.size)) { onDateChange() }
        val months = (1..12).map { DateItem(it) }
        // startPosition example for 12 months and index 0: Int.MAX_VALUE / 2 = 1073741823, / 12 =
        // 89478485, * 12 = 1073741820, and + 0 - 2 = 1073741818. That is the top row, and the
        // middle row 1073741820 % 12 = 0 is month 1.
        monthPicker.setData(months, startPosition(month - 1, months.size)) { onDateChange() }
        // The day column is built last, from the same year and month, so its length matches them.
        setDays(year, month, day)
    }

    private fun setDays(year: Int, month: Int, day: Int) {
        // currentDayCount is updated before setData, so the callback that setData posts sees
        // matching counts and reports instead of rebuilding again.
        currentDayCount = daysOfMonth(year, month)
        val days = (1..currentDayCount).map { DateItem(it) }
        // The day is clamped to the month, so 31 in a 30-day month selects 30.
        dayPicker.setData(days, startPosition(day.coerceIn(1, days.size) - 1, days.size)) { onDateChange() }
    }

    private fun onDateChange() {
        // Returns quietly when a column has no data or no visible row yet, so the listener gets
        // only complete dates.
        val year = yearPicker.currentValue?.toIntOrNull() ?: return
        val month = monthPicker.currentValue?.toIntOrNull() ?: return
        val day = dayPicker.currentValue?.toIntOrNull() ?: return
        // 年月改变后天数不同时重建日期列
        if (daysOfMonth(year, month) != currentDayCount) {
            setDays(year, month, day)
            // The rebuilt column posts its own callback, and that second onDateChange, now with
            // matching counts, reports the date.
            return
        }
        listener?.invoke(listOf(year, month, day))
    }

    private fun daysOfMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        // clear() removes the current time fields, and setting day 1 stops the month rolling over
        // before getActualMaximum reads its length, for example 29 for month 2 in a leap year.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * 循环列表中间附近的位置，选中项在第三行
     */
    private fun startPosition(index: Int, size: Int) = (Int.MAX_VALUE / 2 / size) * size + index - 2
}
