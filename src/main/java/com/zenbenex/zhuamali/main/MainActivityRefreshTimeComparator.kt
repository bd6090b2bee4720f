package com.zenbenex.zhuamali.main

import com.zenbenex.zhuamali.main.bean.GroupRoomBean

// Orders rooms by refresh time, newest first
internal class MainActivityRefreshTimeComparator : Comparator<GroupRoomBean> {
    /**
     * The arguments are swapped for descending order, so null refresh times sort last.
     */
    override fun compare(o1: GroupRoomBean, o2: GroupRoomBean): Int {
        return compareValues(o2.refreshTime, o1.refreshTime)
    }
}
