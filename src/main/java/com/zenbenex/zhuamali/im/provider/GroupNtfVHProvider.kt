/*
 * Renders group notification messages as one line of text in the appointment-update layout,
 * choosing the wording by the message's operation code. onBindContent compares that code with
 * three GroupNtfOperation values and hands the message and binding to one formatter. Each
 * formatter builds a localized string that starts from the operator's nickname and writes it to
 * binding.content. An operation matching none of the three writes nothing, so a reused holder
 * keeps the text it showed before.
 */
package com.zenbenex.zhuamali.im.provider

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemAppointmentActivityUpdateBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.utils.GlobalConfig

/** see [GroupNtfMessage] */
class GroupNtfVHProvider : ANotificationVHProvider<ItemAppointmentActivityUpdateBinding, GroupNtfMessage>() {

    override fun onBindContent(
        holder: MessageVH<ItemAppointmentActivityUpdateBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: GroupNtfMessage?
    ) {
        // A null message matches no branch, because the safe call yields null and each branch then
        // passes the message on as non-null.
        if (convertMessage?.operation == GroupNtfOperation.RE_NAME.value) {
            showRename(convertMessage, holder.binding)
        }
        //修改背景
        else if (convertMessage?.operation == GroupNtfOperation.RE_BACKGROUND.value) {
            showReBackground(convertMessage, holder.binding)
        }
        //修改提醒时间
        else if (convertMessage?.operation == GroupNtfOperation.RE_REMIND_TIME.value) {
            showReRemindTime(convertMessage, holder.binding)
        }
    }

    private fun showReBackground(msg: GroupNtfMessage, binding: ItemAppointmentActivityUpdateBinding) {
        val content = context.getString(
            R.string.appointment_update_theme, msg.data?.operatorNickname
        )
        binding.content.text = content
    }

    /**
     * 修改活动提醒时间
     */
    private fun showReRemindTime(msg: GroupNtfMessage, binding: ItemAppointmentActivityUpdateBinding) {
        val weekStr = StringBuilder()
        val weekDays = context.resources.getStringArray(R.array.week_array)

        // Sorts the day numbers ascending but moves 0 to the end, for example [0, 3, 1] becomes
        // [1, 3, 0].
        val sortedWeek = msg.data?.reminderTime?.week?.sortedWith { int1: Int?, int2: Int? ->
            when {
                int1 == 0 && int2 != 0 -> 1 // 将0移动到最后
                int1 != 0 && int2 == 0 -> -1 // 将0移动到最后
                int1 == 0 && int2 == 0 -> 0
                else -> int1!!.compareTo(int2!!)
            }
        }
        sortedWeek?.forEach {
            // Chinese text puts the week prefix before every day; other languages put " at " after
            // the last day so the time reads on from it, and a space after the others.
            if (GlobalConfig.currentLanguage.contains("zh")) {
                weekStr.append(R.string.anniversary_week.getStrRes())
                // (it + 6) % 7 shifts the index so day 1 reads weekDays[0] and day 0 reads
                // weekDays[6], matching the sort that puts 0 last; for example 3 reads index 2.
                weekStr.append(weekDays[(it + 6) % 7])
            } else {
                weekStr.append(weekDays[(it + 6) % 7])
                weekStr.append(if (it == sortedWeek.lastOrNull()) " at " else " ")
            }
        }

        // A loop of 0 drops the every-week prefix; only the minute is padded, so 9 and 5 give "9"
        // and "05".
        val remindTime = context.getString(
            R.string.appointment_update_remind_time,
            msg.data?.operatorNickname,
            if (msg.data?.reminderTime?.loop == 0) "" else R.string.appointment_every_week.getStrRes() + " ",
            weekStr.toString(),
            msg.data?.reminderTime?.hour.toString(),
            String.format("%02d", msg.data?.reminderTime?.minute)
        )
        binding.content.text = remindTime
    }

    private fun showRename(msg: GroupNtfMessage, binding: ItemAppointmentActivityUpdateBinding) {
        val content = context.getString(
            R.string.appointment_rename, msg.data?.operatorNickname, msg.data?.activityName
        )
        binding.content.text = content
    }

    /**
     * The message object name this provider is matched against.
     */
    override fun messageObjectName(): String = "DR:GroupNtf"
}
