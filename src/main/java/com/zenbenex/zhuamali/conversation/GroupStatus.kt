/*
 * Group events: exit, member added or removed, kicked, owner change.
 */
package com.zenbenex.zhuamali.conversation

enum class GroupStatus {
    EXIT, ADD_MEMBER, DELETE_MEMBER, KICKED, OWNER_CHANGER, ADD_TO_GROUP
}
