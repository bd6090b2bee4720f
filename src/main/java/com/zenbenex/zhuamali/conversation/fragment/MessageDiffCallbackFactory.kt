/*
 * Creates a new MessageDiffCallBack on every invoke, so no diff callback instance is shared.
 */
package com.zenbenex.zhuamali.conversation.fragment

import com.zenbenex.zhuamali.im.MessageDiffCallBack

internal object MessageDiffCallbackFactory : () -> MessageDiffCallBack {
    override fun invoke(): MessageDiffCallBack {
        return MessageDiffCallBack()
    }
}
