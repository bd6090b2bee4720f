/*
 * Carries the new group's id and a name that may be null.
 */
package com.zenbenex.zhuamali.main.event

class CreateGroupSuccessEvent(val groupId: Long, val groupName: String?)
