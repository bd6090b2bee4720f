/*
 * Fetches the group list from the server one page at a time and publishes each result through
 * shared flows. loadData and refreshData replace the contents of GroupCache and emit to
 * groupListFlow, while loadMoreData emits only the next page to groupMoreFlow. All three share
 * pageToken as a paging cursor, which hasMoreData reads. preCreateGroup reports a group id through
 * createGroupFlow.
 */
package com.zenbenex.zhuamali.group.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.group.GroupCache
import com.zenbenex.zhuamali.main.bean.CreateGroupRequest
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.main.bean.GroupListBean
import com.zenbenex.zhuamali.manager.HttpManager
import kotlinx.coroutines.flow.MutableSharedFlow

class GroupListViewModel : BaseViewModel() {


    /**
     * Emits null when the request fails or the response is null.
     */
    val groupListFlow = MutableSharedFlow<List<Group>?>()
    /**
     * Never emits null: a failed page comes through as an empty list.
     */
    val groupMoreFlow = MutableSharedFlow<List<Group>>()
    private val defaultSize = 20
    /**
     * Paging cursor taken from the last response. It is null before any load, and the value "end"
     * marks the last page.
     */
    private var pageToken: String? = null

    val createGroupFlow = MutableSharedFlow<Long>()


    fun hasMoreData(): Boolean {
        return pageToken != null && pageToken != "end"
    }

    fun loadData(needsEmitData: Boolean = true) {
        request(
            {
                HttpManager.dramalyApi.getGroupList(pageToken, defaultSize)
            },
            { bean ->
                bean?.let {
                    GroupCache.clear()
                    GroupCache.putAll(bean.groups ?: emptyList())
                }
                // A null response sets the cursor to null, so hasMoreData then returns false.
                pageToken = bean?.pageToken
                // With false, only the cache and the cursor change and collectors hear nothing.
                if (needsEmitData) {
                    groupListFlow.emit(bean?.groups)
                }
            },
            {
                groupListFlow.emit(null)
                false
            }
        )
    }

    fun loadMoreData() {
        request(
            {
                HttpManager.dramalyApi.getGroupList(pageToken, defaultSize)
            },
            { bean ->
                pageToken = bean?.pageToken
                groupMoreFlow.emit(bean?.groups ?: emptyList())
            },
            {
                groupMoreFlow.emit(emptyList())
                true
            }
        )
    }

    fun preCreateGroup(groupName: String) {
        // 预创建群组，拿到群id后再去邀请好友；失败时发出0
        request(
            { HttpManager.dramalyApi.createGroup(CreateGroupRequest(groupName = groupName, preCreate = 1)) },
            { info -> createGroupFlow.emit(info?.groupId ?: 0L) },
            {
                createGroupFlow.emit(0L)
                true
            }
        )
    }


    fun refreshData() {
        request(
            {
                // Passing null always fetches the first page, whatever the current cursor is.
                HttpManager.dramalyApi.getGroupList(null, defaultSize)
            },
            { bean ->
                if (bean == null) {
                    groupListFlow.emit(null)
                } else {
                    GroupCache.clear()
                    GroupCache.putAll(bean.groups ?: emptyList())
                    pageToken = bean.pageToken
                    groupListFlow.emit(bean.groups ?: emptyList())
                }
            },
            {
                groupListFlow.emit(null)
                true
            }
        )
    }


}
