/*
 * Builds a vertical layout with a horizontal RecyclerView tab strip above a ViewPager of
 * fragments, and keeps both on one shared selected index. Callers must call bindLifecycle with a
 * FragmentManager before setData. Without it, setData stores the list and returns without building
 * anything. Tab clicks move the pager, pager page changes update the strip, and both paths report
 * the selected tab's TabType to the onTabClick callback. While attached to a window the view is
 * registered on the default EventBus, so a StickerOperateEvent can move both strip and pager.
 * getCurrentSelectedMaterial asks the fragment at the selected page for its chosen material.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.main.adapter.TabAdapter
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.event.StickerOperateEvent
import com.zenbenex.zhuamali.main.fragment.ATabFragment
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AvatarMoodViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var tabList: List<TabBean>? = null
    /**
     * Index shared by strip and pager. Clicks and onPageSelected update it, so programmatic
     * setCurrentItem calls reach it only when the page actually changes.
     */
    private var selectedPosition: Int = 0
    /**
     * Subtracted from selectedPosition to get the pager index. It stays 0 in this class, so the
     * two indexes match.
     */
    private var startOffset: Int = 0
    private var fragmentManager: FragmentManager? = null
    private var adapter: TabAdapter? = null
    private var avatarModel: AvatarViewModel? = null
    private var onTabClick: ((TabType) -> Unit)? = null
    private var fragmentContainerId: Int = 0
    private var isCreate: Boolean = false
    private var isAnimating: Boolean = false
    /**
     * Horizontal, non-reversed list that shows one item per tab above the pager.
     */
    private val tabContainer: RecyclerView = RecyclerView(context).apply {
        id = View.generateViewId();
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    private val viewPager = ViewPager(context)
    private val topTabAdapter by lazy { AvatarMoodTabAdapter() }
    private val scope: CoroutineScope by lazy { MainScope() }

    init {
        orientation = VERTICAL
        var params =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins and padding are given in dp and converted with getDp.
        params.topMargin = 4.getDp()
        params.bottomMargin = 16.getDp()
        tabContainer.setPadding(7.getDp(), 0, 7.getDp(), 0)
        addView(tabContainer, params)

        params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The pager gets its own generated id because its fragment pages are attached to it by
        // view id.
        fragmentContainerId = View.generateViewId()
        viewPager.id = fragmentContainerId
        addView(viewPager, params)

        topTabAdapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            topTabAdapter.setSelectedPosition(position)
            // Checked before moving, because setCurrentItem to the page already shown fires no
            // onPageSelected. Only then does the click report the tab itself. Otherwise the
            // listener below reports it, so the callback runs once per click.
            val samePage = viewPager.currentItem == position
            viewPager.setCurrentItem(position, false)
            if (samePage) onTabClick?.let { callback ->
                topTabAdapter.getItem(position)?.tabName?.let { callback(it) }
            }
        }
        // Covers swipes and programmatic page changes, keeping the strip highlight and
        // selectedPosition in step with the pager.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectedPosition = position
                topTabAdapter.setSelectedPosition(position)
                onTabClick?.let { callback ->
                    topTabAdapter.getItem(position)?.tabName?.let { callback(it) }
                }
            }
        })
    }

    private fun createAndAddTab(tabList: List<TabBean>) {
        topTabAdapter.submitList(tabList)
    }

    private fun initViewModel() {
        val owner = (context as? ComponentActivity) ?: return
    }

    fun bindLifecycle(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun getCurrentSelectedMaterial(): Pair<TabType, ITabMaterialBean>? {
        // Returns null when no adapter has been set by setData, or when the item at that page is
        // not an ATabFragment.
        val fragment = adapter?.instantiateItem(viewPager, selectedPosition - startOffset)
        if (fragment !is ATabFragment<*>) return null
        return fragment.getCurrentSelectedMaterial()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val eventBus = EventBus.getDefault()
        // Guards against a second registration when the view is attached again, since EventBus
        // rejects registering the same subscriber twice.
        if (!eventBus.isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val eventBus = EventBus.getDefault()
        // Unregistering on detach stops the bus from holding and calling a view that is off
        // screen.
        eventBus.unregister(this)
        avatarModel = null
    }

    /**
     * 初始化数据
     * @param tabList List<TabBean>
     */
    fun setData(tabList: List<TabBean>, defaultSelectTab: Int = 0) {
        this.tabList = tabList
        // Without a FragmentManager the list is kept but no adapters are built, so setData must be
        // called again after bindLifecycle.
        fragmentManager ?: return
        // True when the list has no BOARD_SWITCH tab. Example: a list without BOARD_SWITCH gives
        // true, and the value is passed to TabAdapter.
        val isContainBoardSwitchPanel: Boolean = tabList.firstOrNull { it.tabName == TabType.BOARD_SWITCH } == null
        adapter = TabAdapter(fragmentManager!!, true, isContainBoardSwitchPanel)
        viewPager.adapter = adapter
        tabContainer.adapter = topTabAdapter
        createAndAddTab(tabList)
        adapter?.setData(tabList)
        // The same index drives strip and pager. For example, setData(list, 2) highlights and
        // shows the third tab.
        topTabAdapter.setSelectedPosition(defaultSelectTab)
        viewPager.setCurrentItem(defaultSelectTab, false)
    }

    fun setOnTabClick(onTabClick: (TabType) -> Unit) {
        this.onTabClick = onTabClick
    }

    /**
     * Moves the strip highlight and pager together. selectedPosition follows through
     * onPageSelected only if the page changes.
     */
    fun setSelectedPosition(position: Int) {
        topTabAdapter.setSelectedPosition(position)
        viewPager.setCurrentItem(position, false)
    }

    /**
     * Runs on the main thread because it changes views. It moves both strip and pager to the same
     * fixed index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stickerOperateEvent(event: StickerOperateEvent) {
        topTabAdapter.setSelectedPosition(6)
        viewPager.setCurrentItem(6, false)
    }
}
