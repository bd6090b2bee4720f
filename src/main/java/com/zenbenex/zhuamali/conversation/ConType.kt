/*
 * Classifies a conversation as private, group member, group owner or unknown.
 */
package com.zenbenex.zhuamali.conversation

enum class ConType {
    PRIVATE,
    GROUP_MEMBER,
    GROUP_OWNER,
    UNKNOWN
}
