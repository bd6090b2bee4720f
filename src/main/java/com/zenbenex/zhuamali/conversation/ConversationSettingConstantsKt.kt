/*
 * Integer codes for conversation setting entries, numbered zero through five.
 */
package com.zenbenex.zhuamali.conversation

const val BACKGROUND_SETTING = 0
const val GROUP_ANNOUNCEMENT = 1
const val REPORT = 2
const val ADD_TOOLS = 3
const val CONVERSATION_NO_DISTURB =4
const val GROUP_QRCODE = 5
