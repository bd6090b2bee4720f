/*
 * Lets the user pick weekdays from a list plus an hour and minute from two looping pickers, then
 * hands the choice to a listener. Construction inflates the layout and wires the next button, then
 * preselects today and fills both pickers. Selected days are kept in weeks as day numbers with
 * Sunday as 0. They are converted to and from list positions, where Monday is 0. saveWeekTime
 * keeps weeks in step with the item at currentPostion, and setDefaultWeekTime overwrites the whole
 * state when editing.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutWeekTimeSelectViewBinding
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.WeekAdapter
import com.zenbenex.zhuamali.grouptool.adapter.WeekItem
import com.zenbenex.zhuamali.utils.ToastUtils

import java.util.Calendar

class WeekTimeSelectView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    private lateinit var viewBind: LayoutWeekTimeSelectViewBinding

    private val adapter by lazy { WeekAdapter() }

    /**
     * Day numbers from Sunday=0 to Saturday=6, in the order they were chosen; they are sorted only
     * when submitted.
     */
    private var weeks = mutableListOf<Int>()

    /**
     * Receives the repeat switch state, the sorted day numbers, the hour and the minute.
     */
    private var onTimeSelectListener: ((Boolean, List<Int>, Int, Int) -> Unit)? = null

    /**
     * The list position touched last; it stays -1 until initData sets it to today.
     */
    private var currentPostion = -1


    init {
        viewBind = LayoutWeekTimeSelectViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
        initData()
    }

    private fun getCurrentTimeIndex(): List<Int> {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Monday (2) becomes 1 and Sunday (1)
        // becomes 0.
        val week = (calendar[Calendar.DAY_OF_WEEK] + 6) % 7
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        return listOf(week, hour, minute)
    }


    private fun initData() {
        val times = getCurrentTimeIndex()

        val weekStrings = resources.getStringArray(R.array.week_array)

        adapter.addAll(weekStrings.map { WeekItem(it) })

        val week: Int
        val hour: Int
        val minute: Int
        if (times.isEmpty() || times.size != 3) {  //初始化错误保护
            week = 0
            hour = 0
            minute = 0
        } else {
            week = times[0]
            hour = times[1]
            minute = times[2]
        }

        //初始状态 设置当前时间
        currentPostion = indexDayToWeek(week)
        // indexDayToWeek maps Monday (1) to position 0 and Sunday (0) to position 6, and
        // saveWeekTime then records today in weeks.
        adapter.items[currentPostion].isSelected = true
        saveWeekTime()


        viewBind.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
        }

        // A tap toggles that day and saves the change to weeks; the full refresh redraws its
        // selection state.
        adapter.setOnItemClickListener { adapter1, view, position ->
            adapter.items[position].isSelected = !adapter.items[position].isSelected
            currentPostion = position
            saveWeekTime()
            adapter.notifyDataSetChanged()
        }

        //生成小时 [0,23]
        val hourItems = mutableListOf<TimePickerItemBean>()
        for (i in 0..23) {
            hourItems.add(TimePickerItemBean(i))
        }

        //生成分钟 [0,59]
        val minuteItems = mutableListOf<TimePickerItemBean>()
        for (i in 0..59) {
            minuteItems.add(TimePickerItemBean(i, isHour = false))
        }

        // Picker scrolls only re-run saveWeekTime, because the hour and minute are read straight
        // from the pickers on submit.
        viewBind.spvHour.setData(hourItems, getDefaultIndex(hour,hourItems.size)) {
            saveWeekTime()
        }

        viewBind.spvMinute.setData(minuteItems,getDefaultIndex(minute,minuteItems.size)) {
            saveWeekTime()
        }
    }

    /**
     * 防止无限循环时placehold逻辑导致的currentindex取值异常问题
     * @param index 当前index
     * @param listSize 当前list的大小
     * @return 适配后的index
     */
    private fun getDefaultIndex(index: Int, listSize: Int) = 1073741820 - 1073741823 % listSize + index


    private fun initView() {
        viewBind.rvWeek.adapter = adapter

        // Submits only when at least one day is selected, and a null picker value falls back
        // through orDefault.
        viewBind.btnNext.setOnSafeClickListener {
            if (weeks.isNotEmpty()) {
                onTimeSelectListener?.invoke(
                    viewBind.switchButton.isChecked,
                    weeks.sorted(),
                    viewBind.spvHour.getCurrentValue()?.toInt().orDefault(),
                    viewBind.spvMinute.getCurrentValue()?.toInt().orDefault()
                )
            } else {
                ToastUtils.show(R.string.need_to_select_week)
            }

        }
    }


    private fun chanageSwitch(position: Int) {
        if (!viewBind.switchButton.isChecked) {
            adapter.items.forEachIndexed { index, weekItem ->
                if (index != position)
                    weekItem.isSelected = false
            }
            weeks.clear()
            if (adapter.items[position].isSelected && !weeks.contains(position + 1)) {
                weeks.add(position + 1)
            }
        }
        adapter.notifyDataSetChanged()
    }


    fun setOnTimeSelectListener(listener: (isLoop: Boolean, week: List<Int>, hour: Int, minute: Int) -> Unit) {
        this.onTimeSelectListener = listener
    }


    /**
     * Description sunday=0 monday=1 .... saturday=6 -> monday=0 sunday=6
     * @param index
     */
    private fun indexDayToWeek(index: Int) = (index + 6) % 7

    /**
     * Description 通过当前position获取周几   0:monday 1:tuesday -）周对应到周几
     * @param position  当前位置
     */
    private fun postionToDayIndex(position: Int): Int {
        // Position 0 (Monday) gives 1 and position 6 (Sunday) gives 0, the inverse of
        // indexDayToWeek.
        return (position + 1) % 7
    }

    /**
     * Description 保存选择的时间 选取的是position 然后对应到周几
     */
    private fun saveWeekTime() {

        // Does nothing until initData has set a position and the adapter holds items.
        if (currentPostion != -1
            && adapter.items.isNotEmpty()
            && adapter.items.size >= currentPostion
        ) {
            // An unselected item removes its day number, and a selected one adds it unless it is
            // already present, so repeat calls leave weeks unchanged.
            if (!adapter.items[currentPostion].isSelected) {
                weeks.remove(postionToDayIndex(currentPostion))
            } else {
                if (!weeks.contains(postionToDayIndex(currentPostion))) {
                    weeks.add(postionToDayIndex(currentPostion))
                }
            }
        }
    }

    /**
     * Description 设置默认的周 时 分 用于编辑打开界面
     * @param weeks 周
     * @param hours  时
     * @param minutes 分
     */
    fun setDefaultWeekTime(weeks: List<Int>, hours: Int, minutes: Int, isLoop: Boolean) {
        // Clears weeks and every item's selection, then applies the given day numbers, which use
        // Sunday as 0.
        viewBind.switchButton.isChecked = isLoop
        this.weeks.clear()
        adapter.items.forEach { it.isSelected = false }
        weeks.forEach { week ->
            this.weeks.add(week)
            // For example, day 0 (Sunday) marks position 6.
            adapter.items[indexDayToWeek(week)].isSelected = true
            adapter.notifyDataSetChanged()
        }
        // For example, with hours 5, 1073741823 % 24 is 15, so the picker shows index 1073741820 -
        // 15 + 5 = 1073741810.
        viewBind.spvHour.showPostion(getDefaultIndex(hours,24))
        viewBind.spvMinute.showPostion(getDefaultIndex(minutes,60))

    }

}
