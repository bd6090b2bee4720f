/*
 * Routes a request to open a conversation from the current top activity. PRIVATE goes to
 * ConversationActivity and every other type goes to GroupConversationActivity. Both receive the
 * same id, name and type extras plus an optional caller bundle.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.content.Intent
import android.os.Bundle

import com.zenbenex.zhuamali.app.AppStateObservable

import io.rong.imlib.model.Conversation

/**
 * 会话界面的统一路由入口
 */
class ConversationLauncher private constructor() {

    companion object {
        /**
         * A single lazily built instance serves all callers.
         */
        val instance: ConversationLauncher by lazy { ConversationLauncher() }
    }

    fun launch(
        targetId: String,
        name: String,
        type: Conversation.ConversationType,
        extra: Bundle? = null,
    ) {
        // A null top activity means neither branch starts anything.
        val ctx = AppStateObservable.topActivity
        when (type) {
            Conversation.ConversationType.PRIVATE -> {
                ctx?.let {
                    val intent = Intent(it, ConversationActivity::class.java).apply {
                        putExtra("target_id_key", targetId)
                        putExtra("target_name_key", name)
                        putExtra("conversation_type_key", type)
                        // putExtras runs after the fixed keys, so a bundle that reuses those keys
                        // overrides them.
                        extra?.let { putExtras(it) }
                    }
                    it.startActivity(intent)
                }
            }

            else -> {

                ctx?.let {
                    val intent = Intent(it, GroupConversationActivity::class.java).apply {
                        putExtra("target_id_key", targetId)
                        putExtra("target_name_key", name)
                        putExtra("conversation_type_key", type)

                        // As in the private branch, the caller's bundle is merged last and wins on
                        // shared keys.
                        extra?.let { putExtras(it) }
                    }
                    it.startActivity(intent)
                }
            }
        }
    }
}
