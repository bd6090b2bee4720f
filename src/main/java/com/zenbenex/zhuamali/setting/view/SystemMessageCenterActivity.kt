/*
 * Shows material review results from SystemMessageCenterViewModel in a pull-to-refresh
 * RecyclerView. initView wires up the list and the refresh. initData shows the loading dialog,
 * loads once, and clears the review-result unread count. Every later load, whether from refresh or
 * the retry button, goes through loadData. Its callbacks dismiss the loading dialog and stop the
 * refresh indicator, then either fill the list or show an error view.
 */
package com.zenbenex.zhuamali.setting.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivitySystemMessageCenterBinding
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.friend.viewmodel.SystemMessageCenterViewModel
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.setting.adapter.MessageCenterAdapter

/**
 * 系统消息：素材审核结果等通知
 */
class SystemMessageCenterActivity : BaseToolBarActivity<ActivitySystemMessageCenterBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SystemMessageCenterActivity::class.java))
        }
    }

    private val viewModel: SystemMessageCenterViewModel by viewModels()

    private val adapter by lazy { MessageCenterAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.setting_system_notification))
        viewBind.rvRoot.layoutManager = LinearLayoutManager(this)
        viewBind.rvRoot.adapter = adapter
        // A pull calls loadData without showing the loading dialog.
        viewBind.drlRoot.setOnRefreshListener { loadData() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadingDialog.show()
        loadData()
        // 进入即清掉审核结果的未读
        val clearUnreadBean = ClearUnreadBean()
        clearUnreadBean.resetType = listOf("notices")
        clearUnreadBean.noticeTypes = listOf(AddFriendActivity.MESSAGE_TYPE_AUDIT_RESULT)
        // The result of the clear call is ignored in both callbacks.
        viewModel.clearUnreadCount(clearUnreadBean, { }, { })
    }

    private fun loadData() {
        viewModel.getMessageCenterList({
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            val list = it.resourceAudit
            // The empty view is set before submitList, so an empty result shows it.
            if (list.isEmpty()) {
                adapter.setEmptyView(this, R.layout.layout_message_center_empty_view)
            }
            adapter.submitList(list)
            // 展示过的都标为已读
            val commIds = ArrayList(list.mapNotNull { bean -> bean.commId })
            if (commIds.isNotEmpty()) viewModel.updateMessageStatusToRead(commIds)
        }, {
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            // Retry reloads without the loading dialog, and its click handler is set again on each
            // failure.
            adapter.setEmptyView(this, R.layout.layout_error_view)
            adapter.stateView?.findViewById<TextView>(R.id.tv_retry)?.setOnSafeClickListener {
                loadData()
            }
        })
    }
}
