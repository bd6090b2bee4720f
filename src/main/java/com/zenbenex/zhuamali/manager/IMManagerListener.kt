/*
 * Declares a suspend hook that runs before an IM logout.
 */
package com.zenbenex.zhuamali.manager

/**
 * IM登出监听
 * */
interface IMManagerListener {
    suspend fun beforImLogout(): Boolean
}
