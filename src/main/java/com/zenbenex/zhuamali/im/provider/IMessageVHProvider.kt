/*
 * Contract for each message-type provider: build the item's binding, supply its adapter listener,
 * name the message object type it handles, and bind a UiMessage.
 */
package com.zenbenex.zhuamali.im.provider

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.im.UiMessage

interface IMessageVHProvider<VB : ViewBinding> {
    fun createVB(viewType: Int, parent: ViewGroup): VB

    fun createBaseAdapterListener(): BaseMessageAdapterListener<VB>

    /** 融云message.消息命名 */
    fun messageObjectName(): String

    /** 绑定数据 */
    fun onBind(holder: MessageVH<VB>, binding: VB, position: Int, item: UiMessage?)
}
