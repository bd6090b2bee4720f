/*
 * Renders notification-style rows by returning empty id lists and a zero error id, which turns off
 * the base class's name, avatar, time and failure-icon handling.
 */
package com.zenbenex.zhuamali.im.provider

import androidx.viewbinding.ViewBinding

import io.rong.imlib.model.MessageContent

abstract class ANotificationVHProvider<VB : ViewBinding, M : MessageContent> : AMessageVHProvider<VB, M>()  {

    override fun getUserInfo(myMsg: Boolean, leftAndRightStyle: Boolean): List<Int> = listOf()

    override fun getErrorViewId(myMsg: Boolean, leftAndRightStyle: Boolean) = 0

    override fun getTimeId(myMsg: Boolean, leftAndRightStyle: Boolean): List<Int> = listOf()
}
