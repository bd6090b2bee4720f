/*
 * Handles mood card callbacks for one list item; only the start of the cuddle animation does
 * anything.
 */
package com.zenbenex.zhuamali.newmain.adapter

import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.widget.OnMoodCardClickListener

/**
 * description ：心情卡片点击事件
 */
class MoodCardListener(
    private val item: StampBean, private val adapter: MarkListAdapter
) : OnMoodCardClickListener {
    override fun onZmClick() {}
    override fun onTieTieAnimationStart() {
        // Does nothing when the item's user or its ID is null.
        item.user?.userId?.let { adapter.viewModel.moodCuddleUser(it.toLong(), 1) }
    }

    override fun startEdit(tabIndex: Int) {

    }
}
