@file:JvmName("NotificationManagerKt")

package com.zenbenex.zhuamali.manager

/**
 * 消息来源类型：http
 * */
const val FROM_TYPE_HTTP = 1

/**
 * 消息来源类型：IM
 * */
const val FROM_TYPE_IM = 2

/**
 * 消息状态类型：已阅读
 * */
const val MESSAGE_STATUS_READ = 1

/**
 * 消息状态类型：已忽略
 * */
const val MESSAGE_STATUS_IGNORE = 2

/**
 * 消息状态类型：已处理
 * */
const val MESSAGE_STATUS_PROCESSED = 3
