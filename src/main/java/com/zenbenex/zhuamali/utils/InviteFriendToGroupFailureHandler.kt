/*
 * Failure callback for the invite request; it returns true for every error.
 */
package com.zenbenex.zhuamali.utils

internal class InviteFriendToGroupFailureHandler : suspend (Throwable) -> Boolean {
    override suspend fun invoke(e: Throwable) = true
}
