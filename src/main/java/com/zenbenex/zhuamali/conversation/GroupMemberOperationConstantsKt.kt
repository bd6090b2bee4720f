/*
 * String keys shared across the conversation package for group member operations, conversation
 * type, target id and name, friend, mute, tools and sticker values.
 */
package com.zenbenex.zhuamali.conversation

const val GROUP_MEMBER_SOURCE_KEY = "group_member_source_key"
const val GROUP_MEMBER_OPERATION_KEY = "group_member_operation_key"
const val TYPE_KEY = "conversation_type_key"
const val TARGET_ID_KEY = "target_id_key"
const val FRIEND_KEY = "friend_key"
const val TARGET_NAME_KEY = "target_name_key"
const val CONVERSATION_MUTE_KEY = "conversation_mute_key"
const val INIT_TOOLS_KEY = "chat_tools_key"
const val SHOW_STICKER_KEY = "show_sticker_key"
