/*
 * Compares two ConversationBean lists for DiffUtil. Rows count as the same item when their
 * conversation targetId matches, and their contents differ only when the new bean has hasChanged
 * set. setNewList must be called with both lists before the diff runs; until then the old size is
 * 0.
 */
package com.zenbenex.zhuamali.im

import androidx.recyclerview.widget.DiffUtil
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.newmain.bean.ConversationBean
import com.zenbenex.zhuamali.utils.LogUtils

class ConversationDiffCallBack : DiffUtil.Callback() {



    private var mDataList: List<ConversationBean>? = null
    private var newList: List<ConversationBean>? = null
    private fun getItem(list: List<ConversationBean>?, postion: Int): ConversationBean? {
        if (list.isNullOrEmpty()) return null
        // Empty lists and out-of-range positions yield null instead of throwing.
        if (postion >= list.size) return null
        return list[postion]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val newItem = getItem(newList, newItemPosition)
        LogUtils.debug("devlog", "--->areContentsTheSame:" + newItemPosition + "," + newItem?.hasChanged + "   null() called")
        // The old item is never consulted; a null new item goes through orFalse, so the result
        // rests only on the new item's flag.
        return !newItem?.hasChanged.orFalse()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldTargetId = mDataList?.get(oldItemPosition)?.conversation?.mCore?.targetId
        val newTargetId = newList?.get(newItemPosition)?.conversation?.mCore?.targetId

        // Two null targetIds also count as the same item.
        return oldTargetId == newTargetId
    }

    override fun getNewListSize(): Int {
        return newList?.size.orDefault()
    }

    override fun getOldListSize(): Int {
        return if (mDataList != null) {
            mDataList?.size.orDefault()
        } else 0
    }


    fun setNewList(newList: List<ConversationBean>?, mdataList: List<ConversationBean>) {
        this.newList = newList
        mDataList = mdataList
    }

}
