package com.zenbenex.zhuamali.utils

import kotlin.comparisons.compareValues

/**
 * 功能描述：用来对列表中的DialogDataWrapper按照优先级降序排列
 */
class PriorityDescendingComparator : Comparator<DialogDataWrapper> {
    override fun compare(o1: DialogDataWrapper, o2: DialogDataWrapper): Int {
        // The arguments are swapped, so priority 5 sorts ahead of 1.
        return compareValues(o2.priority, o1.priority)
    }
}
