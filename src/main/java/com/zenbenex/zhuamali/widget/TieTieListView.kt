/*
 * A fixed-height vertical list of mood cuddle entries that keeps shown names in step with friend
 * remark changes and auto-scrolls when it holds more than three rows. It registers with EventBus
 * when created, registers again on attach if needed, and unregisters and stops scrolling on
 * detach. setDataList swaps each entry's user for the friend record, sizes the list and may start
 * scrolling. setTargetName switches the view into a not-mine mode, in which remark events replace
 * only the target name. Scrolling steps run on a main-looper Handler, gated by isScrolling.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.friend.ModifyFriendBean
import com.zenbenex.zhuamali.friend.getFriendRelationManager
import com.zenbenex.zhuamali.newmain.adapter.MineTieTieAdapter
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TieTieListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val adapter by lazy { MineTieTieAdapter() }
    private val recyclerView = RecyclerView(context)
    /**
     * This is set only by setTargetName, and it chooses which branch onUpdateRemark takes.
     */
    private var isNotMine = false

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The delay in milliseconds before the first scroll step and between later steps.
     */
    private val autoTime = 1000L
    /**
     * This guards against a double start, and the runnable checks it so that it stops reposting
     * itself once it is cleared.
     */
    private var isScrolling = false

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        recyclerView.id = R.id.recycler_view
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
        )
        layoutParams.height = 90.getDp()
        recyclerView.layoutParams = layoutParams
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView)
    }

    /**
     * Each run scrolls 30dp, which is one row at the height set in setDataList, then reposts
     * itself while scrolling is on.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isScrolling) {
                recyclerView.smoothScrollBy(0, 30.getDp())
                handler.postDelayed(this, autoTime)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        stopAutoScroll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRemark(event: ModifyFriendBean) {
        // Only the first friend in the event is used. A null list leaves the view alone, but an
        // empty list still reaches notifyDataSetChanged.
        event.friends?.let { list ->
            val friend = list.firstOrNull()

            if (isNotMine && friend != null) {
                adapter.targetName = friend.showName
            } else if (adapter.itemCount > 0 && friend != null) {
                adapter.items.forEach {
                    // This cast expects every adapter item to be a MoodCuddleBean and throws
                    // ClassCastException for any other type.
                    val moodCuddleBean = (it as MoodCuddleBean)
                    if (moodCuddleBean.user?.userId == friend.userId) {
                        moodCuddleBean.user?.nickname = friend.nickname
                        moodCuddleBean.user?.noteName = friend.noteName
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    fun setDataList(dataList: List<MoodCuddleBean>) {
        dataList.forEach {
            // A user with a friend record is replaced by that record, so nickname and noteName
            // come from the relation manager.
            val friend = it.user?.let { user -> getFriendRelationManager().getFriend(user.userId) }
            if (friend != null) {
                it.user = friend
            }
        }

        adapter.submitList(dataList)
        // At most three rows are shown; shorter lists shrink to 30dp per row
        val height = 90.getDp()
        if (dataList.size >= 3) {
            val layoutParams = recyclerView.layoutParams
            (layoutParams as LayoutParams).height = height
            recyclerView.layoutParams = layoutParams
        } else {
            val layoutParams = recyclerView.layoutParams
            (layoutParams as LayoutParams).height = 30.getDp() * dataList.size
            recyclerView.layoutParams = layoutParams
        }

        // Exactly three rows fill the 90dp, so scrolling starts only from four rows.
        if (dataList.size > 3) {
            startAutoScroll()
        }
    }

    fun setTargetName(name: String) {
        adapter.targetName = name
        adapter.isNotMine = true
        isNotMine = true
        adapter.notifyDataSetChanged()
    }

    /**
     * The first step runs after autoTime, and later calls do nothing while scrolling is already
     * on.
     */
    fun startAutoScroll() {
        if (!isScrolling) {
            isScrolling = true
            handler.postDelayed(autoScrollRunnable, autoTime)
        }
    }

    fun stopAutoScroll() {
        if (isScrolling) {
            isScrolling = false
            handler.removeCallbacks(autoScrollRunnable)
        }
    }
}
