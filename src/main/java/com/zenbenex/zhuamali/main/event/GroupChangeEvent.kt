/*
 * Data class event with a non-null group id and name, compared by value.
 */
package com.zenbenex.zhuamali.main.event

data class GroupChangeEvent(val groupId: Long, val groupName: String)
