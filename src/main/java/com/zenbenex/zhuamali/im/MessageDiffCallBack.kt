/*
 * Tells DiffUtil how the message list changed. Items match by message id, and contents count as
 * unchanged unless the new item's hasChanged flag says otherwise. setNewList must supply both
 * lists before the diff runs.
 */
package com.zenbenex.zhuamali.im

import androidx.recyclerview.widget.DiffUtil

import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse

class MessageDiffCallBack : DiffUtil.Callback() {
    private var mDataList: List<UiMessage>? = null
    private var newList: List<UiMessage>? = null

    /**
     * Only the new item is read here; the old item at oldItemPosition is never compared.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val uiMessage = newList?.get(newItemPosition)
        val hasChanged = uiMessage?.hasChanged.orFalse()
        return hasChanged.not()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // When there is no old list or no old message at this position, the pair never matches.
        val oldMessage = mDataList?.get(oldItemPosition)?.message ?: return false
        return oldMessage.messageId.orDefault() ==
                newList?.get(newItemPosition)?.message?.messageId.orDefault()
    }

    override fun getNewListSize(): Int = newList?.size.orDefault()

    override fun getOldListSize(): Int = mDataList?.let { it.size.orDefault() } ?: 0

    fun setNewList(newList: List<UiMessage>?, mdataList: List<UiMessage>) {
        this.newList = newList
        mDataList = mdataList
    }
}
