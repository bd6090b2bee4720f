package com.zenbenex.zhuamali.utils

internal class PriorityDescendingComparator : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Swapped arguments give descending order: 1000 sorts before 5.
        return compareValues((o2 as DialogDataWrapper)?.priority, (o1 as DialogDataWrapper)?.priority)
    }
}
