/*
 * Adapts an IMessageVHProvider to BaseMultiItemAdapter's per-type listener: creation wraps the
 * binding the provider inflates for the view type in a MessageVH, and binding hands the holder,
 * its binding, the position and the possibly null item back to the provider.
 */
package com.zenbenex.zhuamali.im.provider

import android.content.Context
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.im.UiMessage

class BaseMessageAdapterListener<VB : ViewBinding>(
    private val provider: IMessageVHProvider<VB>,
) : BaseMultiItemAdapter.OnMultiItemAdapterListener<UiMessage, MessageVH<VB>> {


    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): MessageVH<VB> =
        MessageVH(provider.createVB(viewType, parent))

    override fun onBind(holder: MessageVH<VB>, position: Int, item: UiMessage?) {
        provider.onBind(holder, holder.binding, position, item)
    }


}
