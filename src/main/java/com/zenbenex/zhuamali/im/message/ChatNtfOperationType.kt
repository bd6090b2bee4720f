/*
 * Lists chat notification operation kinds, each constant carrying a fixed string value.
 */
package com.zenbenex.zhuamali.im.message

enum class ChatNtfOperationType(val value: String) {
    CLEAR_SCREEN("ClearScreen"),
    CREATE("Create"),
    RENAME("Rename"),
    ADD("Add"),
    KICKED("Kicked"),
    QUIT("Quit"),
    DISMISS("Dismiss"),
    /**
     * This string value differs in wording from the constant name.
     */
    OWNER_CHANGE("GroupOwnerChange"),
    AUDIT_FAIL("AuditFail"),
    CHAT_TOOL_UPDATE("ChatToolUpdate")
}
