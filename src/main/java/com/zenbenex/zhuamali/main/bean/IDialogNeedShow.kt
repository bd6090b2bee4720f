/*
 * Implementers decide from the group id whether they should appear.
 */
package com.zenbenex.zhuamali.main.bean

/**
 * 主页各个弹窗需要实现的接口
 */
interface IDialogNeedShow {
    fun needShow(groupId: Long): Boolean
}
