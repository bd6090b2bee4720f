/*
 * Failure handler that ignores the throwable and always returns true.
 */
package com.zenbenex.zhuamali.conversation.viewModel

fun deleteMessageFailureHandler(e: Throwable): Boolean {
    return true
}
