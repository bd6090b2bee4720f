/*
 * Holds a reminder's hour, minute, weekdays and loop count as a Parcelable, with equality that
 * ignores the order of the week list.
 */
package com.zenbenex.zhuamali.grouptool.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ReminderTime(
    val hour: Int?, val minute: Int?, val week: List<Int>?,
    val loop: Int = 0
) : Parcelable {
    /**
     * Week lists compare sorted, so [3, 1] equals [1, 3]; two null lists match, but null never
     * matches an empty list.
     */
    override fun equals(other: Any?): Boolean {
        var equal = false
        if (other is ReminderTime) {
            if (other.hour == hour && other.minute == minute
                && other.week?.sorted() == week?.sorted() && other.loop == loop
            ) {
                equal = true
            }
        }
        return equal
    }

    /**
     * Hashes the sorted week list, as equals compares it, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = hour ?: 0
        result = 31 * result + (minute ?: 0)
        result = 31 * result + (week?.sorted()?.hashCode() ?: 0)
        result = 31 * result + loop
        return result
    }
}
