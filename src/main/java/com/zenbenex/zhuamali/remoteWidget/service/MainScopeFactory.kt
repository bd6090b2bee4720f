/*
 * Each call returns a new main-dispatcher coroutine scope, so it can be passed wherever a () ->
 * CoroutineScope is expected.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

//创建MainScope
object MainScopeFactory : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        return MainScope()
    }
}
