/*
 * Shows a paged list of visitors for the stamp id that start puts in the intent. Pull-to-refresh,
 * load-more and the error view's retry all ask the view model for the list again. Two flows drive
 * the screen: list pairs either append to or replace the adapter items, and state values close the
 * refresh layout's spinners, turn load-more on or off, and swap in the empty or error view.
 * Tapping an item opens that user's profile.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityBrowseHistoryBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.adapter.BrowseHistoryAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.BrowseHistoryViewModel
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity

/**
 *
 *@ClassName BrowseHistoryActivity
 *@Description 浏览历史
 */
class BrowseHistoryActivity : BaseToolBarActivity<ActivityBrowseHistoryBinding>() {


    private val adapter: BrowseHistoryAdapter by lazy {
        BrowseHistoryAdapter()
    }

    private val viewModel: BrowseHistoryViewModel by viewModels()


    private var page = 1

    /**
     * Zero when the intent carries no STAMP_ID extra. Every getVisitList call on this screen
     * passes this id.
     */
    internal var stampId : Long = 0L

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.getVisitList(stampId)
    }

    override fun initListener() {
        super.initListener()
        viewBind.refreshLayout.setOnRefreshListener {
            viewModel.getVisitList(stampId)
        }

        viewBind.refreshLayout.setOnLoadMoreListener {
            // Only load-more passes true as the second argument. Refresh, the first load and retry
            // leave it out.
            viewModel.getVisitList(stampId, true)
        }
        collectMutableFlow(viewModel.list) {
            // A true first flag appends the new page to the current items. False replaces all
            // items, as on a refresh.
            if (it.first){
                adapter.addAll(it.second)
            }else{
                adapter.submitList(it.second)
            }
        }

        collectMutableFlow(viewModel.state) {
            when(it){
                RequestState.NO_DATA -> {
                    viewBind.refreshLayout.finishRefresh()
                    // Load-more stays off while the list is empty, and REFRESH_FINISH turns it
                    // back on.
                    viewBind.refreshLayout.setEnableLoadMore(false)
                    adapter.setEmptyView()
                }
                RequestState.NETWORK_ERROR -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.finishLoadMore()
                    adapter.setNetWorkView()
                    // The retry listener is set again each time the error view is shown. It
                    // requests the list without the load-more flag, like a refresh.
                    adapter.stateView?.findViewById<TextView>(R.id.tv_error)?.setOnSafeClickListener {
                        viewModel.getVisitList(stampId)
                    }
                }
                RequestState.REFRESH_FINISH -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.setEnableLoadMore(true)
                }
                RequestState.LOAD_MORE_FINISH -> viewBind.refreshLayout.finishLoadMore()
                RequestState.NO_MORE_DATA -> viewBind.refreshLayout.finishLoadMoreWithNoMoreData()
                else -> {}
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            adapter.items[position].userId?.let { userId ->
                ProfileInfoActivity.start(this, userId.toLong())
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getStrRes(R.string.browse_history_title))
        stampId = intent.getLongExtra(STAMP_ID,0)
        viewBind.rvBrowseHistory.adapter = adapter
        // Lets the footer follow the list content after finishLoadMoreWithNoMoreData has been
        // called.
        viewBind.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
    }

    override fun needFinishButton(): Boolean =false


    companion object{
        val STAMP_ID = "stamp_id"
        /**
         * Starts the screen from an activity. initView reads the stamp id back under the STAMP_ID
         * key.
         */
        fun start(context: Activity,stampId:Long){
            val intent = Intent(context, BrowseHistoryActivity::class.java)
            intent.putExtra(STAMP_ID,stampId)
            context.startActivity(intent)
        }
    }



}
