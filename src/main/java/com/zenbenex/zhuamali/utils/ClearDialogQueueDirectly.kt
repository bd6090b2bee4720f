/*
 * Synchronously empties the dialog queue and listener map through clearDialogQueueNow.
 */
package com.zenbenex.zhuamali.utils

/**
 * 立即清空待显示弹窗队列与监听映射。
 */
fun clearDialogQueueDirectly() {
    clearDialogQueueNow()
}
