/*
 * Shows a paged, pull-to-refresh list of interaction history records and lets the user clear the
 * list or open related screens. The view model drives the screen. getApproveList loads the first
 * page at start, on refresh and on error retry, and loads the next page when passed true. Its list
 * flow sends a pair whose flag says whether to append to the adapter or replace its items. Its
 * state flow tells the refresh layout which loading indicator to stop, and when to show the empty
 * or network error view. Clearing goes through a bottom dialog and empties the adapter only after
 * the view model calls back.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityInteractHistoryBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.adapter.InteractHistoryAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.InteractHistoryViewModel
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 查看互动历史记录
 */
class InteractHistoryActivity :
    BaseToolBarActivity<ActivityInteractHistoryBinding>() {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, InteractHistoryActivity::class.java))
        }
    }

    private val viewModel: InteractHistoryViewModel by viewModels()

    /**
     * Lazy, so initView (which attaches it to the RecyclerView) and initListener (which wires its
     * clicks) share one instance whichever runs first.
     */
    private val adapter: InteractHistoryAdapter by lazy {
        InteractHistoryAdapter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.getApproveList()
    }

    override fun initListener() {
        super.initListener()
        viewBind.refreshLayout.setOnRefreshListener {
            viewModel.getApproveList()
        }
        viewBind.refreshLayout.setOnLoadMoreListener {
            // Passing true asks for the next page; the matching list emission carries first =
            // true, so its items are appended rather than replacing the list.
            viewModel.getApproveList(true)
        }
        viewModel.list.collectMutableFlow(lifecycleScope) {
            // A true flag marks a load-more page and appends it. A false flag replaces the whole
            // list, as after a refresh or the first load.
            if (it.first) adapter.addAll(it.second)
            else adapter.submitList(it.second)

            //数据不为空，则显示清空按钮，并且可以点击
            if (adapter.items.isNotEmpty()) {
                // Sets the right text again without the color_FFFFFF_50 color given in initView,
                // once the adapter holds any item.
                setRightTextNoBackground(getStrRes(R.string.clear_history))
            }

        }
        viewModel.state.collectMutableFlow(lifecycleScope) {
            when (it) {
                RequestState.REFRESH_FINISH -> {
                    viewBind.refreshLayout.finishRefresh()
                }

                RequestState.LOAD_MORE_FINISH -> {
                    viewBind.refreshLayout.finishLoadMore()
                }

                RequestState.NO_MORE_DATA -> {
                    viewBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                // Both indicators are stopped because this state does not say whether a refresh or
                // a load-more failed. The error view's tv_error text then retries from the first
                // page.
                RequestState.NETWORK_ERROR -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.finishLoadMore()
                    adapter.setNetWorkView()
                    adapter.stateView?.let {
                        it.findViewById<TextView>(R.id.tv_error)?.setOnSafeClickListener {
                            viewModel.getApproveList()
                        }
                    }
                }

                // Stops only the refresh indicator before showing the adapter's empty view.
                RequestState.NO_DATA -> {
                    viewBind.refreshLayout.finishRefresh()
                    adapter.setEmptyView()
                }

                else -> {}
            }
        }

        // The avatar and the name both open the row user's profile; a row whose userId is null
        // ignores the tap.
        adapter.addOnItemChildClickListener(
            R.id.siv_avatar
        ) { _, _, position ->
            adapter.items[position].userId?.let {
                ProfileInfoActivity.start(this@InteractHistoryActivity, it)
            }
        }
        adapter.addOnItemChildClickListener(
            R.id.tv_name
        ) { _, _, position ->
            adapter.items[position].userId?.let {
                ProfileInfoActivity.start(this@InteractHistoryActivity, it)
            }
        }
        // A row tap opens the mark detail screen for that row's stampId; a null stampId is handled
        // in startMarkDescActivity.
        adapter.setOnItemClickListener { _, _, position ->
            LogUtils.debug("dbg", "--->: 111111 siv_right_icon null() called")
            startMarkDescActivity(adapter.items[position].stampId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getStrRes(R.string.interact_history_title))
        // This is the starting look of the clear button before any data arrives; the list
        // collector changes it once items exist.
        setRightTextNoBackground(getStrRes(R.string.clear_history), R.color.color_FFFFFF_50)
        viewBind.rvInteractHistory.adapter = adapter
        viewBind.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        viewBind.refreshLayout.setEnableScrollContentWhenRefreshed(true)
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    /**
     * Does nothing while the list is empty, so the clear dialog only opens when there are records.
     */
    override fun onRightClick() {
        if (adapter.items.isEmpty()) {
            return
        }
        CommonDialog.Builder(this).setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setLayoutRes(R.layout.dialog_clear_browsing_history)
            .onBindView {dialog, view ->
                view.findViewById<View>(R.id.tv_clear).setOnSafeClickListener {
                   // The adapter is emptied and the dialog closed only inside this callback. If
                   // the view model never invokes it, the list and the dialog stay as they are.
                   viewModel.clearStampApproveList {
                       adapter.submitList(emptyList())
                       dialog.dismiss()
                    }
                }
                view.findViewById<View>(R.id.btn_cancel).setOnSafeClickListener {
                    dialog.dismiss()
                }
            }.setRadius(16, 16, 0, 0)
            .setWidthRatio(1f)
            .setBackgroundColor(Color.BLACK)
            .build().show()
    }


    /**
     * With a null stampId nothing opens and the tap only logs.
     */
    private fun startMarkDescActivity(stampId: Long?) {
        LogUtils.debug("dbg", "--->startMarkDescActivity:$stampId   null() called")
        stampId?.let {
            MarkDescActivity.start(this, it)
        }
    }


}
