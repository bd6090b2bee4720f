/*
 * Shows a paged ranking list for one appointment, whose id arrives as the intent extra written by
 * launch. Every load goes through getAppointmentRankList, which asks the view model for the
 * current page. The data comes back through the appointmentRankList flow collected in initData,
 * not through that call's callbacks. The page and isRefresh fields are shared by the refresh and
 * load-more listeners and the flow collector, which uses isRefresh to choose between replacing and
 * appending adapter items.
 */
package com.zenbenex.zhuamali.grouptool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityAppointmentRankingListBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.AppointmentRankAdapter
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRankListBean
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentRankViewModel

class AppointmentRankListActivity : BaseToolBarActivity<ActivityAppointmentRankingListBinding>() {
    companion object {
        const val APPOINTMENT_ID = "appointment_id"

        fun launch(activity: Activity, appointmentId: Long) {
            val intent = Intent(activity, AppointmentRankListActivity::class.java)
            intent.putExtra(APPOINTMENT_ID, appointmentId)
            activity.startActivity(intent)
        }

    }

    /**
     * Read from the intent in initView; it is 0 when the extra is absent.
     */
    private var appointmentId: Long = 0L
    private var page = 1
    /**
     * This is also false on the first load, so that first page is appended to the empty adapter.
     */
    private var isRefresh = false
    private val viewmodel by viewModels<AppointmentRankViewModel>()

    private val adapter by lazy { AppointmentRankAdapter() }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getAppointmentRankList()
        viewmodel.appointmentRankList.collectMutableFlow(lifecycleScope) { appointmentRankListBean: AppointmentRankListBean? ->
            if (appointmentRankListBean?.list == null || appointmentRankListBean.list.isEmpty()) {
                if (adapter.items.isEmpty()) {
                    adapter.setEmptyView(
                        this,
                        R.layout.layout_empty_view
                    )
                    adapter.stateView?.findViewById<TextView>(R.id.tv_data_empty)
                        ?.setText(getStrRes(R.string.no_leader_board_list))
                } else {
                    viewBind.drlRank.finishLoadMoreWithNoMoreData()
                }
                return@collectMutableFlow
            }
            appointmentRankListBean.list?.let {
                if (isRefresh) {
                    adapter.submitList(it)
                } else {
                    adapter.addAll(it)
                }
            }
        }
    }

    private fun getAppointmentRankList() {
        viewmodel.getAappointmentRankList(appointmentId, page, {
            viewBind.drlRank.finishRefresh()
            viewBind.drlRank.finishLoadMore()
        }, {
            viewBind.drlRank.finishRefresh()
            viewBind.drlRank.finishLoadMore()
            // Undoes the page++ of a failed load-more so a retry asks for the same page; for
            // example, a failed load of page 3 leaves page at 2, and the next pull asks for page 3
            // again.
            if (!isRefresh && page > 1) {
                page--
            }
            // The error view and its retry button appear only while nothing is shown; a failed
            // load-more keeps the current items on screen.
            if (adapter.items.isNullOrEmpty()) {
                adapter.setEmptyView(
                    this,
                    R.layout.layout_error_view
                )
                adapter.stateView?.findViewById<TextView>(R.id.tv_retry)?.setOnSafeClickListener {
                    getAppointmentRankList()
                }
            }

        })
    }

    override fun initListener() {
        super.initListener()
        viewBind.drlRank.run {
            //下拉刷新
            setOnRefreshListener {
                refresh()
            }
            //上拉加载
            setOnLoadMoreListener {
                // isRefresh is set to false so the collector appends this page.
                page++
                isRefresh = false
                getAppointmentRankList()
            }
        }


    }

    private fun refresh() {
        page = 1
        isRefresh = true
        getAppointmentRankList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        appointmentId = intent.getLongExtra(APPOINTMENT_ID, 0L)
        setTitleText(getStrRes(R.string.appointment_ranking_list))
        viewBind.rvList.adapter = adapter
    }

    override fun needFinishButton(): Boolean {
        return false
    }

}
