/*
 * Tracks one half-open span of edited text and answers how an edit, cursor or selection relates to
 * it. Each assignment to offset shifts both ends again, even when the value is unchanged.
 */
package com.zenbenex.zhuamali.im.aitNew.model

/**
 * 输入框里一段@文本的范围 [from, to)
 */
open class RangBean(var from: Int, var to: Int) {

    /**
     * 整体平移范围，插入为正、删除为负
     */
    var offset: Int = 0
        set(value) {
            field = value
            from += value
            to += value
        }

    /**
     * 变动区域落在范围内部或覆盖了整个范围（纯插入只在内部时算）
     */
    fun isWrapped(start: Int, end: Int): Boolean {
        return (start > from && start < to) || (end > from && end < to) || (start != end && start <= from && end >= to)
    }

    /**
     * 光标或选择的某一端处在范围内部
     */
    fun isWrappedBy(start: Int, end: Int): Boolean {
        return (start > from && start < to) || (end > from && end < to)
    }

    /**
     * 选择区域在范围之内（含两端）
     */
    fun contains(start: Int, end: Int): Boolean {
        return from <= start && to >= end
    }

    /**
     * 离光标最近的一端
     */
    fun getAnchorPosition(value: Int): Int {
        // Ties go to to: with from 2, to 6 and value 4, (4-2)-(6-4) = 0, so 6 is returned.
        return if ((value - from) - (to - value) >= 0) to else from
    }
}
