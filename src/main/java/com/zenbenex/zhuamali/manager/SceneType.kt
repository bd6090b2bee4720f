/*
 * Maps integer scene codes to scene kinds and marks the promise-related ones.
 */
package com.zenbenex.zhuamali.manager

enum class SceneType(val value: Int) {
    // 会话中消息
    ROOM_MSG(1),

    // 添加专家
    ADD_EXPERT(2),

    PUSH_SCENE_AGREED_AUBIM(5),

    PUSH_SCENE_AGREED_AUBIM_UPDATE(51),
    PUSH_SCENE_MEMORY_CREATE_JUMP_SENCE(10),
    PUSH_SCENE_MEMORY_UPDATE_JUMP_SENCE(11),
    PUSH_SCENE_MEMORY_RECALL_JUMP_SENCE(12),

    PROMISE_WIDGET(13),
    PROMISE_LIVE(14),

    PROMISE_CREATE(15),
    PROMISE_UPDATE(16),
    PROMISE_MENTION_MESSAGE(200001),
    PROMISE_PRIVATE_MESSAGE(200002)
    ;

    companion object {
        fun fromValue(value: Int): SceneType {
            // Unknown codes fall back to ROOM_MSG, so 99 yields ROOM_MSG and not an error.
            return values().find { it.value == value } ?: ROOM_MSG
        }
    }

    fun isPromiseScene(): Boolean {
        // True only for codes 15, 16, 200001 and 200002; PROMISE_WIDGET and PROMISE_LIVE return
        // false.
        return this == PROMISE_CREATE || this == PROMISE_UPDATE || this == PROMISE_MENTION_MESSAGE || this == PROMISE_PRIVATE_MESSAGE
    }
}
