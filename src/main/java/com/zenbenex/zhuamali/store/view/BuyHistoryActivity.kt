/*
 * Shows the user's purchase history as a paged list with pull-to-refresh and load-more. The page
 * field is shared by both paths. Refresh resets it to 1 and replaces the list, or shows an empty
 * or error view instead. Load-more advances the page and appends rows. Each successful response
 * sets the page from the server's current value. Once the last page is detected, load-more is
 * turned off and an end-of-list footer row is appended.
 */
package com.zenbenex.zhuamali.store.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityBuyHistoryBinding
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.store.adapter.BuyHistoryAdapter
import com.zenbenex.zhuamali.store.bean.OrderHistory
import com.zenbenex.zhuamali.store.viewmodel.BuyHistoryViewModel
import com.zenbenex.zhuamali.widget.DramalyFooterView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/**
 * @description Purchase History Page
 */
class BuyHistoryActivity : BaseToolBarActivity<ActivityBuyHistoryBinding>(), OnLoadMoreListener {

    private val viewModel: BuyHistoryViewModel by viewModels()
    private val buyHistoryAdapter by lazy { BuyHistoryAdapter() }
    /**
     * Holds the page last requested, or the one the server reported back; onLoadMore increments it
     * before requesting.
     */
    private var page = 1
    private val pageSize = 20


    private fun loadFirstPage() {
        page = 1
        viewBind.drlRoot.setEnableLoadMore(true)
        viewModel.getBuyHistory(page, pageSize, { it ->
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            if (it != null && it.orderHistory?.isEmpty() == true) {
                buyHistoryAdapter.setEmptyView(this, R.layout.layout_empty_buy_history_view)
            } else {
                buyHistoryAdapter.submitList(it?.orderHistory)
            }
            // The end is reached when total is below pageSize and rows came back; for example,
            // total 7 with pageSize 20 disables load-more and appends the footer row, while any
            // other outcome re-enables load-more and clears the no-more-data state.
            if ((it?.total ?: 0) < pageSize && it != null && it.orderHistory?.isEmpty() == false) {
                viewBind.drlRoot.finishLoadMoreWithNoMoreData()
                viewBind.drlRoot.setEnableLoadMore(false)
                buyHistoryAdapter.add(OrderHistory().also { it.itemType = BuyHistoryAdapter.ITEM_FOOTER_TYPE })
            } else {
                viewBind.drlRoot.setEnableLoadMore(true)
                viewBind.drlRoot.resetNoMoreData()
            }
            // Syncs page to the server's current value, falling back to 1 when the response or
            // that value is null.
            page = it?.current ?: 1
        }, {
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            //Show error page
            buyHistoryAdapter.setEmptyView(this, R.layout.layout_error_view)
            // The retry button lives inside the error state view; tapping it reloads the first
            // page without showing the loading dialog.
            buyHistoryAdapter.stateView
                ?.findViewById<TextView>(R.id.tv_retry)?.setOnSafeClickListener {
                    loadFirstPage()
                }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadingDialog.show()
        loadFirstPage()
    }

    override fun initListener() {
        super.initListener()

        viewBind.drlRoot.setOnRefreshListener { loadFirstPage() }
        viewBind.drlRoot.setOnLoadMoreListener(this)

    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.purchase_history))

        viewBind.drlRoot.setEnableRefresh(true)
        viewBind.drlRoot.setEnableScrollContentWhenRefreshed(true)
        viewBind.rvRoot.layoutManager = LinearLayoutManager(this)
        viewBind.rvRoot.adapter = buyHistoryAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        viewModel.getBuyHistory(page, pageSize, { it ->
            refreshLayout.finishLoadMore(0)
            if (it != null && it.orderHistory?.isEmpty() == true) {
                viewBind.drlRoot.finishLoadMoreWithNoMoreData()
            } else {
                buyHistoryAdapter.addAll(it!!.orderHistory)
            }
            // Takes the page number from the response so the next load-more continues from the
            // server's position.
            page = it.current ?: 1

            // Ends paging when the server reports page 1, or returns no rows, or returns a short
            // page; for example, 12 rows with pageSize 20.
            if (page == 1 || it.orderHistory!!.isEmpty() || it.orderHistory.size < pageSize) {
                // Last page reached: mark no more data and append the end-of-list item
                (viewBind.drlRoot.refreshFooter as DramalyFooterView).setNoMoreData(true)
                viewBind.drlRoot.setEnableLoadMore(false)
                buyHistoryAdapter.add(OrderHistory().also { it.itemType = BuyHistoryAdapter.ITEM_FOOTER_TYPE })
            }


        }, {
            // Undoes the increment so the next load-more asks for the same page again.
            page--
            refreshLayout.finishLoadMore(0)
        })
    }


    companion object {
        /**
         * Launches the screen with no extras; all data is fetched in initData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, BuyHistoryActivity::class.java))
        }
    }


}
