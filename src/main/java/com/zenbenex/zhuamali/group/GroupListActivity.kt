/*
 * Shows a paged list of groups in a refresh layout and returns the tapped group to the caller.
 * initData starts the first load on the view model. That page arrives through groupListFlow into
 * onRefresh, and later pages arrive through groupMoreFlow into onLoadMore. Each handler appends
 * the groups from groupTypeCreateHelper and then one marker row: MORE while more data exists,
 * FOOTER once it does not. Tapping a real group sets a result and finishes, and tapping any other
 * row type except the two markers opens CreateGroupActivity with that view type.
 */
package com.zenbenex.zhuamali.group

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityGroupListBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.group.adapter.GroupListAdapter
import com.zenbenex.zhuamali.group.viewmodel.GroupListViewModel
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.widget.SpacingDecoration

class GroupListActivity : BaseToolBarActivity<ActivityGroupListBinding>() {

    private val adapter: GroupListAdapter by lazy { GroupListAdapter() }
    private val groupModel: GroupListViewModel by viewModels()

    override fun needFinishButton(): Boolean = false
    override fun initData(savedInstanceState: Bundle?) {
        // The loading indicator shown here is dismissed in onRefresh, so it stays up until the
        // first groupListFlow emission arrives.
        showLoading()
        groupModel.loadData()

    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        viewBind.llCreateGroup.setOnSafeClickListener {
            startActivity(Intent(this, CreateGroupActivity::class.java))
        }

        viewBind.srGroup.setOnRefreshListener {
            groupModel.refreshData()
        }
        viewBind.srGroup.setOnLoadMoreListener {
            groupModel.loadMoreData()
        }

        // Flow collection starts here, after the click, refresh and load-more listeners are set.
        initObserver()

    }

    private fun initObserver() {
        collectMutableFlow(groupModel.groupListFlow) { onRefresh(it) }
        collectMutableFlow(groupModel.groupMoreFlow) { onLoadMore(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.group_list_title))
        viewBind.rvGroup.adapter = adapter
        viewBind.rvGroup.addItemDecoration(SpacingDecoration(spacing = 16.dp))
    }

    /**
     * 处理项目点击事件
     *
     * 根据点击项的位置和类型，执行相应的操作。对于普通群组项，设置结果后关闭当前活动；
     * 对于特殊项，根据其类型打开相应的活动页面。
     *
     * @param position 用户点击的项的位置索引
     */
    private fun onItemClick(position: Int) {
        // 获取点击项的类型
        val viewType = adapter.getItemViewType(position)
        when (viewType) {

            GroupListAdapter.ITEM_TYPE -> {
                // If the adapter has no item for this position, no result is set and the activity
                // stays open.
                val data = adapter.getItem(position) ?: return
                setResultWithRequest {
                    putExtra("groupId", data.groupId)
                    putExtra("groupName", data.groupName)
                    putExtra("isDefaultGroup", data.isDefaultGroup)
                }
                finish()

            }

            GroupListAdapter.ITEM_FOOTER_TYPE, GroupListAdapter.ITEM_MORE_TYPE -> {
                // 结束项或错误项，不执行任何操作
            }

            else -> {
                // 如果是其他类型，打开CreateGroupActivity进行相应的操作
                val intent = Intent(this, CreateGroupActivity::class.java)
                intent.putExtra("group_fake_type", viewType)
                startActivity(intent)
            }
        }
    }


    private fun onRefresh(it: List<Group>?) {
        dismissLoading()
        // Copies the page into a mutable list so the fake groups and marker row can be appended,
        // and a null page becomes an empty list.
        val groups = ArrayList(it ?: emptyList())
        val needsFakeGroup = groupTypeCreateHelper.getNeedsFakeGroups()
        groups.addAll(needsFakeGroup)
        viewBind.srGroup.finishRefresh()
        
        // A null page is handled like one with more data, so load more stays enabled and the MORE
        // marker is shown.
        if (it == null || groupModel.hasMoreData()) {
            viewBind.srGroup.setEnableLoadMore(true)
            groups.add(Group(type = GroupListAdapter.ITEM_MORE_TYPE))
        } else {
            viewBind.srGroup.setEnableLoadMore(false)
            groups.add(Group(type = GroupListAdapter.ITEM_FOOTER_TYPE))
        }
        // submitList replaces the whole list, dropping any pages loaded earlier.
        adapter.submitList(groups)
    }

    private fun onLoadMore(it: List<Group>) {
        val groups = ArrayList<Group>(it)
        val needsFakeGroup = groupTypeCreateHelper.getNeedsFakeGroups()

        if (adapter.itemCount != 0) {
            // Drops the old tail so the fake groups and marker stay after the new page. For
            // example, with 10 items and 2 fake groups the start is 7, so items 7 to 9 are
            // removed.
            val startIndex = adapter.itemCount - needsFakeGroup.size - 1
            adapter.removeAtRange(startIndex.coerceAtLeast(0) until adapter.itemCount)
        } else {
            // With an empty adapter the start, for example 0 - 2 - 1 = -3, is coerced to 0, so the
            // range is empty and nothing is removed.
            val startIndex = adapter.itemCount - needsFakeGroup.size - 1
            adapter.removeAtRange(startIndex.coerceAtLeast(0) until adapter.itemCount)
        }

        // The fake groups go after the new page, taking the place of the ones just removed.
        groups.addAll(needsFakeGroup)

        if (!groupModel.hasMoreData()) {
            viewBind.srGroup.finishLoadMoreWithNoMoreData()
            viewBind.srGroup.setEnableLoadMore(false)
            groups.add(Group(type = GroupListAdapter.ITEM_FOOTER_TYPE))
        } else {
            viewBind.srGroup.finishLoadMore()
            groups.add(Group(type = GroupListAdapter.ITEM_MORE_TYPE))
        }
        // addAll appends the new page, fake groups and marker after the rows kept from earlier
        // pages.
        adapter.addAll(groups)
    }


}
