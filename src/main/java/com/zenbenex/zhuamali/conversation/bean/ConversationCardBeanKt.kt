/*
 * Builds an AvatarCardBean from a conversation's card fields, passed in constructor order.
 */
@file:JvmName("ConversationCardBeanKt")

package com.zenbenex.zhuamali.conversation.bean

fun ConversationInfo.convertToAvatarBean(): AvatarCardBean {
    return AvatarCardBean(
        bgColor,
        owner,
        stickers,
        dress,
        action,
        showMembers
    )
}
