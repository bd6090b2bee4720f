package com.zenbenex.zhuamali.grouptool.fragment

/**
 * Key strings shared with readers elsewhere; renaming one breaks lookups using the old value.
 */
const val WHISPER_MESSAGE_LIST_KEY = "whisper_message_list_key"
const val POSITION_KEY = "position_key"
