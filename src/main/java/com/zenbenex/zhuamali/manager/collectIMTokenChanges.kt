/*
 * Feeds each value of UserInfoManager.obIMTokenChange() to IMManagerTokenCollector.
 */
package com.zenbenex.zhuamali.manager

suspend fun collectIMTokenChanges() = UserInfoManager.obIMTokenChange().collect(IMManagerTokenCollector)
