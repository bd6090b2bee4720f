/*
 * Applies the remove predicate to a wrapper's data and ignores its priority.
 */
package com.zenbenex.zhuamali.utils

/**
 * 根据弹窗数据判断是否移除
 */
class RemoveDialogFilter(
    val remove: (Any) -> Boolean,
) : (DialogDataWrapper) -> Boolean {
    override fun invoke(it: DialogDataWrapper): Boolean {
        return remove.invoke(it.data)
    }
}
