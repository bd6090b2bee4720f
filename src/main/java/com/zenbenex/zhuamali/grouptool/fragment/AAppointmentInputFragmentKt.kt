@file:JvmName("AAppointmentInputFragmentKt")

package com.zenbenex.zhuamali.grouptool.fragment

/**
 * IM群的id
 */
const val IM_GROUP_ID_KEY = "im_group_id_key"

/**
 * 部件名
 */
const val APPOINTMENT_NAME_KEY = "appointment_name_key"

/**
 * UIMessage数据
 */
const val AIT_MESSAGE_KEY = "ait_message_key"
