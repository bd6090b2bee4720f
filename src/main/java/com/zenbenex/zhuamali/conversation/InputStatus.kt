/*
 * Input modes for the chat box: text, voice, emoji, none.
 */
package com.zenbenex.zhuamali.conversation

enum class InputStatus {
    TEXT,
    VOICE,
    EMOJI,
    NONE
}
