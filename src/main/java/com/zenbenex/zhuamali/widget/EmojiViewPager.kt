/*
 * A vertical widget with a row of up to ten tabs, chained in a ConstraintLayout, above a ViewPager
 * of tab fragments. bindLifecycle must run before setData, which otherwise does nothing. setData
 * rebuilds the tabs, the adapter and the default selection. Tab clicks and page swipes both update
 * one shared selectedPosition, counted in tabs, and report the TabType to listeners. Pages are
 * numbered from the first tab that is not BUY, BOARD_SWITCH or SEND.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.main.adapter.TabAdapter
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.fragment.ATabFragment
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.utils.LogUtils

class EmojiViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tabContainer = ConstraintLayout(context)
    private val viewPager: ViewPager = ViewPager(context)
    /**
     * Generated per instance and given to the ViewPager as its view id.
     */
    private var fragmentContainerId: Int = 0
    private var fragmentManager: FragmentManager? = null
    private var adapter: TabAdapter? = null
    private var onTabClick: ((TabType) -> Unit)? = null
    private var onPageChange: ((TabType) -> Unit)? = null
    /**
     * A tab index into tabData and the tab row's children, not a page index.
     */
    private var selectedPosition: Int = 0
    /**
     * Page p belongs to tab p + startOffset; for tabs [BUY, A, B] it is 1, so page 0 is tab A.
     */
    private var startOffset: Int = 0
    /**
     * Gives each tab a fixed id so chain constraints can name its neighbours; its size caps
     * setData at ten tabs.
     */
    private val tabIds = arrayOf(
        R.id.tab_0,
        R.id.tab_1,
        R.id.tab_2,
        R.id.tab_3,
        R.id.tab_4,
        R.id.tab_5,
        R.id.tab_6,
        R.id.tab_7,
        R.id.tab_8,
        R.id.tab_9
    )
    private val tabData by lazy { ArrayList<TabBean>() }

    init {
        orientation = VERTICAL
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = 4.dp
            bottomMargin = 16.dp
            marginStart = 16.dp
            marginEnd = 16.dp
        }.also {
            addView(tabContainer, it)
        }
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).also {
            fragmentContainerId = View.generateViewId()
            viewPager.id = fragmentContainerId
            addView(viewPager, it)
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A tab click sets selectedPosition before it moves the pager, so this early
                // return stops the same change from being handled and reported twice.
                if (selectedPosition == startOffset + position) return
                getTabView(selectedPosition)?.setUnselected()
                getTabView(startOffset + position)?.setSelected()

                selectedPosition = startOffset + position
                onPageChange?.invoke(tabData[selectedPosition].tabName)
            }
        })
    }

    // Leading buy / board switch / send tabs have no page in the pager
    private fun calculateStartOffset(tabList: List<TabBean>) {
        val firstPreAdaptTabIndex = tabList.indexOfFirst {
            it.tabName != TabType.BUY &&
                    it.tabName != TabType.BOARD_SWITCH &&
                    it.tabName != TabType.SEND
        }
        // If every tab is an action tab, indexOfFirst gives -1 and the offset falls back to 0.
        startOffset = firstPreAdaptTabIndex.coerceAtLeast(0)
    }

    private fun createAndAddTab(tabList: List<TabBean>) {
        tabList.forEachIndexed { index, tabBean ->
            val view = newTab(tabBean).apply { id = tabIds[index] }
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // The head of the chain carries the spread-inside style, so the first and last tabs
            // sit on the edges and the rest are spaced evenly between them.
            when (index) {
                0 -> {
                    params.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToStart = tabIds[index + 1]
                }
                tabList.size - 1 -> {
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToEnd = tabIds[index - 1]
                }
                else -> {
                    params.endToStart = tabIds[index + 1]
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.startToEnd = tabIds[index - 1]
                }
            }
            view.setOnSafeClickListener { onTabClick(index, view, tabBean) }
            tabContainer.addView(view, params)
        }
    }

    fun bindLifecycle(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    private fun getTabView(position: Int): TabView? {
        // A position past the last child gives null, so callers may pass any tab index without
        // checking.
        if (position >= tabContainer.childCount) {
            return null
        }
        return tabContainer[position] as? TabView
    }

    /**
     * BUY opens the store and skips the listener. BOARD_SWITCH and SEND only notify the listener.
     * Neither branch changes the selection or the page.
     */
    private fun onTabClick(index: Int, tabView: TabView?, tabBean: TabBean) {
        if (tabBean.tabName == TabType.BUY) {
            StoreActivity.start(context)
            return
        }
        if (tabBean.tabName == TabType.BOARD_SWITCH || tabBean.tabName == TabType.SEND) {
            onTabClick?.invoke(tabBean.tabName)
            return
        }
        if (selectedPosition == index) return
        getTabView(selectedPosition)?.setUnselected()
        tabView?.setSelected()
        selectedPosition = index
        // Converts the tab index to a page index and jumps without animation.
        viewPager.setCurrentItem(index - startOffset, false)
        onTabClick?.invoke(tabBean.tabName)
    }

    private fun resetFirstViewStatus() {
        getTabView(0)?.setSelected()
    }

    fun onVoiceEnable(enabled: Boolean) {
        // Treats tab 0 as the voice indicator.
        if (enabled) getTabView(0)?.setSelectedWithoutArrow()
        else getTabView(0)?.setUnselected()
    }

    fun onSendEnable(enabled: Boolean) {
        // Acts only when the last tab is SEND.
        val sendTabData = tabData.lastOrNull() ?: return
        if (sendTabData.tabName != TabType.SEND) return

        if (enabled) getTabView(tabData.size - 1)?.setSelectedWithoutArrow()
        else getTabView(tabData.size - 1)?.setUnselected()
    }

    private fun newTab(tabBean: TabBean): TabView {
        return TabView(context).also {
            it.setData(tabBean)
        }
    }

    fun setData(tabList: List<TabBean>, isMyRoom: Boolean = true, defaultSelectTab: Int = 0) {
        val fm = fragmentManager ?: return

        val isNonVIP =
            tabList.firstOrNull { it.tabName == TabType.BOARD_SWITCH } == null

        adapter = TabAdapter(fm, isMyRoom, isNonVIP, false).also { viewPager.adapter = it }
        // More than ten tabs would run past tabIds.
        if (tabList.size > tabIds.size) {
            LogUtils.e("AvatarViewPager", "tab is to much !")
            return
        }
        tabData.clear()
        tabContainer.removeAllViews()
        tabData.addAll(tabList)
        calculateStartOffset(tabList)

        // Keeps every page alive, so switching tabs does not destroy fragments.
        viewPager.offscreenPageLimit = tabList.size
        createAndAddTab(tabList)
        adapter?.setData(tabList)
        // defaultSelectTab counts from the first paged tab: for [BUY, A, B] with default 1, tab 2
        // (B) is chosen. This explicit select is needed because the call below returns early when
        // selectedPosition already equals the index, for example 0 with offset 0, and then
        // highlights nothing.
        getTabView(defaultSelectTab + startOffset)?.setSelected()
        onTabClick(
            defaultSelectTab + startOffset,
            getTabView(defaultSelectTab + startOffset),
            tabList[defaultSelectTab + startOffset]
        )
    }

    fun getCurrentSelectedMaterial(): Pair<TabType, ITabMaterialBean>? {
        // Asks the adapter for the fragment at the current page index, which is derived from the
        // tab index.
        val fragment =
            adapter?.instantiateItem(
                viewPager,
                selectedPosition - startOffset
            ) ?: return null
        val fragmentContent = fragment as? ATabFragment<*> ?: return null
        return fragmentContent.getCurrentSelectedMaterial()
    }

    fun onHide() {
        // Clears the selection in every ATabFragment the manager holds, not only this pager's
        // pages.
        fragmentManager?.fragments?.forEach {
            (it as? ATabFragment<*>)?.unselectedMaterial()
        }
    }

    fun setOnTabClickListener(onTabClick: (TabType) -> Unit) {
        this.onTabClick = onTabClick
    }

    fun onPageChangeListener(onPageChange: (TabType) -> Unit) {
        this.onPageChange = onPageChange
    }

    fun setCurrentItem(type: TabType) {
        // A negative result means the type has no page, and nothing changes.
        val item = adapter?.tabIndex(type).orDefault(-1)
        if (item < 0) return

        // Only moves the pager; the page listener then updates the tab highlight and the callback
        // if the page actually changes.
        viewPager.setCurrentItem(item, false)
    }
}
