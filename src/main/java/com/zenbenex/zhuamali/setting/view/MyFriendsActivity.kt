/*
 * Shows the user's friends as a paged list with pull-to-refresh and load-more, and lets the user
 * remove a friend through an action sheet followed by a confirm dialog. initView attaches the
 * adapter to the RecyclerView, initListener hooks up back, refresh, load-more and the per-row
 * settings icon, and initData shows the loading dialog and fetches the first page. loadFirstPage
 * replaces the list and onLoadMore appends to it. Both share the page counter and the footer's
 * no-more-data state. A confirmed delete removes the row at the position captured when the sheet
 * was opened.
 */
package com.zenbenex.zhuamali.setting.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityMyFriendsBinding
import com.zenbenex.zhuamali.setting.adapter.MyFriendAdapter
import com.zenbenex.zhuamali.setting.bean.Friend
import com.zenbenex.zhuamali.setting.viewmodel.MyFriendsViewModel
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.DramalyFooterView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

class MyFriendsActivity : BaseViewBindActivity<ActivityMyFriendsBinding>(), OnLoadMoreListener {

    private val viewModel: MyFriendsViewModel by viewModels()
    /**
     * Page number sent with the next request. loadFirstPage resets it to 1 and onLoadMore
     * increments it, then both overwrite it with the server's current page.
     */
    private var page: Long = 1
    /**
     * Sent as the request size and also used as the threshold that decides whether another page is
     * offered.
     */
    private val pageSize = 20
    private val myFriendAdapter by lazy { MyFriendAdapter() }

    private fun onBackClick(view: View): Unit {
        finish()
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Unit {
        // The adapter holds Friend items. This listener is registered only for the R.id.iv_setting
        // child view of a row.
        val item = adapter.getItem(position) as Friend
        val customView =
            CommonDialog.Builder(this)
                .setLayoutRes(R.layout.dialog_bottom_list)
                .setGravity(Gravity.BOTTOM)// 底部显示
                .setCanceledOnTouchOutside(true)
                .setRadius(null, null, 0, 0)
                .setWidthRatio(1f)
                .setNegativeButton(
                    getString(R.string.friends_unfriend)
                ) { it ->
                    it?.dismiss()
                    // The row position is passed on so the confirm dialog can remove that same
                    // adapter index after a successful delete.
                    showDeleteDialog(item, position)
                }
                .setPositiveButton(
                    getString(R.string.cancel),
                ) {
                    it?.dismiss()
                }
                .setBackgroundColor(
                    getColor(R.color.color_2D2D2D)
                ).build()
        customView.show()
    }

    private fun onPullRefresh(refreshLayout: RefreshLayout): Unit {
        loadFirstPage()
    }

    private fun loadFirstPage() {
        page = 1
        // Load-more is switched back on for every first-page load, so a refresh restores paging.
        viewBind.drlRoot.setEnableLoadMore(true)
        viewModel.getFriendsList(page, pageSize, 1, onSuccess = {
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            if (it?.friends?.isEmpty() == true) {
                // The rows of an earlier load go too, so the empty layout can show.
                myFriendAdapter.submitList(emptyList())
                // The empty layout is used when the server returns an empty list. onError below
                // uses the error layout instead.
                myFriendAdapter.setEmptyView(
                    this@MyFriendsActivity,
                    R.layout.layout_empty_view
                )
            } else {
                myFriendAdapter.submitList(it?.friends)
            }
            if ((it?.total ?: 0) < pageSize) {
                (viewBind.drlRoot.refreshFooter as DramalyFooterView).setNoMoreData(
                    true
                )
            } else {
                (viewBind.drlRoot.refreshFooter as DramalyFooterView).setNoMoreData(
                    false
                )
                // This branch is reached when total is at least pageSize. For example, a total of
                // 20 or 35 with a pageSize of 20 lands here, while 7 marks the footer as finished.
                // The reset clears the layout's no-more-data state that
                // finishLoadMoreWithNoMoreData may have set, so loading can resume after a
                // refresh.
                viewBind.drlRoot.resetNoMoreData()
            }
            page = it?.current ?: 1
        }, onError = {
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            myFriendAdapter.setEmptyView(this@MyFriendsActivity, R.layout.layout_error_view)
        })

    }

    /**
     * Only a true result from deleteFriends removes the row and shows the toast. The dialog is
     * dismissed after any success callback, whatever the result.
     */
    fun showDeleteDialog(friend: Friend, position: Int) {
        val customDialog = CommonDialog.Builder(this).setCanceledOnTouchOutside(true)
            .setContent(
                getString(R.string.friends_delete_dialog_content, friend.nickname)
            )
            .setPositiveButton(
                getString(R.string.think_about_it),
            ) {
                it?.dismiss()
            }
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setNegativeButton(
                getString(R.string.remove)
            ) { dialog ->
                viewModel.deleteFriends(friend.userId.toString(), onSuccess = {
                    if (it) {
                        // The row is dropped locally instead of reloading the list, so the page
                        // counter is unchanged.
                        myFriendAdapter.removeAt(position)
                        ToastUtils.show(getString(R.string.friends_removed_success))
                        // Removing the last remaining friend leaves zero items, so the empty
                        // layout is shown.
                        if (myFriendAdapter.itemCount == 0) {
                            myFriendAdapter.setEmptyView(
                                this@MyFriendsActivity,
                                R.layout.layout_empty_view
                            )
                        }
                    }
                    dialog.dismiss()
                })
            }
            .setBackgroundColor(getColor(R.color.color_2D2D2D)).build()
        customDialog.show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The loading dialog appears only for the initial load. loadFirstPage dismisses it in both
        // of its callbacks.
        loadingDialog.show()
        loadFirstPage()
    }

    override fun initListener() {
        super.initListener()
        viewBind.backButton.setOnClickListener(this::onBackClick)
        viewBind.drlRoot.setOnRefreshListener(this::onPullRefresh)
        viewBind.drlRoot.setOnLoadMoreListener(this)
        // Only taps on the row's settings icon open the action sheet.
        myFriendAdapter.addOnItemChildClickListener(R.id.iv_setting, this::onItemChildClick)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.tvTitle.text = getString(R.string.my_friends)
        viewBind.drlRoot.setEnableRefresh(true)
        viewBind.drlRoot.setEnableFooterFollowWhenNoMoreData(true)
        viewBind.drlRoot.setEnableScrollContentWhenRefreshed(true)
        viewBind.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBind.recyclerView.adapter = myFriendAdapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request and stepped back on failure. On success it is
        // replaced by the server's current page, and 1 if that is absent, which also marks no more data.
        page++
        viewModel.getFriendsList(page, pageSize, 1, onSuccess = {
            refreshLayout.finishLoadMore(0)
            if (it?.friends?.isEmpty() == true) {
                // An empty page ends paging through the layout itself. The page value is still
                // replaced below.
                viewBind.drlRoot.finishLoadMoreWithNoMoreData()
            } else {
                // Non-empty pages are appended. Then a page shorter than pageSize ends paging: for
                // example, 12 friends is fewer than 20, so the footer shows no more data.
                myFriendAdapter.addAll(it!!.friends!!)
            }
            page = it.current ?: 1
            if (page == 1L || it.friends?.isEmpty() == true || (it.friends?.size
                    ?: 0) < pageSize
            ) {
                (viewBind.drlRoot.refreshFooter as DramalyFooterView).setNoMoreData(
                    true
                )
            }

        }, {
            // Stepping back lets the next load-more retry the same page. For example, a failed
            // request for page 3 returns page to 2, and the next attempt asks for 3 again.
            page--
            refreshLayout.finishLoadMore(0)
        })
    }
}
