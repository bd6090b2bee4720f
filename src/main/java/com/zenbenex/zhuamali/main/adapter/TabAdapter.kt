/*
 * Supplies pager fragments from a filtered tab list. setData removes the buy, board-switch and
 * send tabs, stores the rest and refreshes the pager. getItem then creates a message fragment for
 * MSG, and a CommonTabFragment configured with the constructor flags for every other type.
 * tabIndex maps a tab type back to its page position.
 */
package com.zenbenex.zhuamali.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.fragment.CommonTabFragment
import com.zenbenex.zhuamali.main.fragment.MsgTabFragment

class TabAdapter(
    fragmentManager: FragmentManager,
    private val isMyRoom: Boolean,
    private var needsDivider: Boolean = true,
    private var needsCheckStickerCount: Boolean = true
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabList: ArrayList<TabBean> = ArrayList()

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        val tab = tabList[position]
        return when (tab.tabName) {
            TabType.MSG -> MsgTabFragment.newInstance()
            else -> CommonTabFragment.newInstance(
                tab.tabName,
                isMyRoom,
                needsDivider,
                needsCheckStickerCount
            )
        }
    }

    fun setData(tabList: List<TabBean>) {
        // For example, a list of [MSG, BUY, BG_COLOR] keeps [MSG, BG_COLOR], so page positions
        // count only the kept tabs.
        val tabs = tabList.filterTo(ArrayList()) {
            it.tabName != TabType.BUY &&
                it.tabName != TabType.BOARD_SWITCH &&
                it.tabName != TabType.SEND
        }
        this.tabList.clear()
        this.tabList.addAll(tabs)
        notifyDataSetChanged()
    }

    /**
     * Returns -1 for a type that is absent, including the filtered-out types.
     */
    fun tabIndex(tabType: TabType): Int {
        return tabList.indexOfFirst {
            it.tabName == tabType
        }
    }
}
