/*
 * Singleton function object that creates a new MessageDiffCallBack on each call.
 */
package com.zenbenex.zhuamali.grouptool

import com.zenbenex.zhuamali.im.MessageDiffCallBack

private object MessageDiffCallBackFactory : () -> MessageDiffCallBack {
    override fun invoke(): MessageDiffCallBack {
        return MessageDiffCallBack()
    }
}
