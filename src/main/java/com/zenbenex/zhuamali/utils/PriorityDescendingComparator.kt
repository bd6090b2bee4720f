/*
 * Orders DialogDataWrapper items by descending priority by comparing o2 before o1, so a priority
 * of 7 sorts before 3.
 */
package com.zenbenex.zhuamali.utils

/**
 * 功能描述：用来对列表中的DialogDataWrapper按照优先级降序排列
 */
internal class PriorityDescendingComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as DialogDataWrapper)?.priority, (o1 as DialogDataWrapper)?.priority)
    }
}
