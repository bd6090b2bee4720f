package com.zenbenex.zhuamali.utils

private const val TAG = "DialogQueueManager"

/**
 * Values order the dialog kinds. The friend invite (200) and the invite into a group chat (201)
 * are adjacent.
 */
const val DIALOG_PRIORITY_GROUP_NEW_MEMBER_AND_IS_FRIEND: Int = 0

const val DIALOG_PRIORITY_GROUP_NEW_MEMBER_AND_UNFRIEND: Int = 100

/**
 *邀请好友
 */
const val DIALOG_PRIORITY_FRIEND_INVITE: Int = 200

/**
 *邀请好友进群聊
 */
const val DIALOG_PRIORITY_FRIEND_TO_GROUP_INVITE: Int = 201

/**
 *邀请入群,消息来邀请
 */
const val DIALOG_PRIORITY_GROUP_INVITE_FROM_MESSAGE: Int = 300

/**
 *邀请入群,链接来邀请
 */
const val DIALOG_PRIORITY_GROUP_INVITE_FROM_URL: Int = 400

const val DIALOG_PRIORITY_IMMEDIATELY_REPLACE: Int = 999

const val DIALOG_PRIORITY_IMMEDIATELY: Int = 1000
