/*
 * Runs the home screen's network requests in viewModelScope and publishes their results through
 * shared flows or caller callbacks. Each request chains withScope with onSuccess, onFailure and
 * sometimes onCompleted. getUserInfo starts a group-detail request only after a successful user
 * fetch. getCurrentRoomToolsData may first read the latest IM message of the appointment
 * conversation before the tool list is built. updateGroupTools emits tool types that were
 * requested but not returned as delete markers, so collectors can drop them.
 */
package com.zenbenex.zhuamali.main.viewModel

import androidx.lifecycle.viewModelScope
import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.grouptool.bean.ActivityShowBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.convertToGroupRoomBean
import com.zenbenex.zhuamali.http.model.request.FissionReportRequest
import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.im.RongIMGroupChatService
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.MainRoomListBean
import com.zenbenex.zhuamali.main.bean.UnreadMessageBean
import com.zenbenex.zhuamali.main.bean.UpgradeAppBean
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.room.MaterialAudit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 主页：版本更新、裂变、未读数、房间和群组件
 */
class MainViewModel : BaseViewModel() {

    /**
     * These shared flows use default settings: no replay and no buffer. A value emitted while
     * nothing collects is lost, and emit suspends until every current collector takes it.
     */
    val appUpgradeFlow = MutableSharedFlow<UpgradeAppBean>()

    val fissionInfoFlow = MutableSharedFlow<FissionInfo>()

    val unreadMessageFlow = MutableSharedFlow<UnreadMessageBean?>()

    val userInfoFlow = MutableSharedFlow<UserInfo?>()

    val userRoomList = MutableSharedFlow<MainRoomListBean>()

    // 变化了的群组件，isDelete 的需要移除
    val updateToolsBean = MutableSharedFlow<List<GroupRoomBean>>()

    fun getUpgrade() {
        // A null response or null data emits nothing. Failures go to a new UpgradeFailureHandler.
        HttpManager.dramalyApi.getUpgrade()
            .withScope(viewModelScope)
            .onSuccess { response -> response?.data?.let { appUpgradeFlow.emit(it) } }
            .onFailure { UpgradeFailureHandler()(it) }
    }

    fun getFissionInfo(inviterId: String) {
        HttpManager.dramalyApi.getFissionInfo(inviterId)
            .withScope(viewModelScope)
            .onSuccess { response -> response?.data?.let { fissionInfoFlow.emit(it) } }
            .onFailure { FissionInfoFailureHandler()(it) }
    }

    /**
     * 裂变弹窗展示上报，1 邀请弹窗 2 领取弹窗
     */
    fun sendFissionReport(type: Int) {
        // Only failure is observed here; there is no success handler.
        HttpManager.dramalyApi.FissionReport(FissionReportRequest(type))
            .withScope(viewModelScope)
            .onFailure { true }
    }

    /**
     * 查询通知、快照和消息的未读数，不传群时取当前群
     */
    fun getUnreadMessage(groupId: Long = UserInfoManager.groupId ?: 0L) {
        // When the caller passes nothing and UserInfoManager.groupId is null, the request is sent
        // for group "0". Null data is still emitted, so collectors must handle null.
        HttpManager.dramalyApi.getUnreadMessage(groupId.toString(), arrayOf("notices", "snapshots", "messages"))
            .withScope(viewModelScope)
            .onSuccess { unreadMessageFlow.emit(it?.data) }
            .onFailure { true }
    }

    fun clearUnreadMessage(clearBean: ClearUnreadBean, onComplete: (() -> Unit)? = null) {
        // onCompleted hands the response and error pair, together with onComplete, to
        // ClearUnreadMessageComplete.
        HttpManager.dramalyApi.clearUnreadCount(clearBean)
            .withScope(viewModelScope)
            .onFailure { ClearUnreadMessageFailure()(it) }
            .onCompleted { response, e -> ClearUnreadMessageComplete(onComplete)(response, e) }
    }

    fun updateMessageStatusToRead(status: UpdateNotificationStatus) {
        HttpManager.dramalyApi.updateNotificationStatus(status)
            .withScope(viewModelScope)
            .onFailure { true }
    }

    fun getInviteGroupInfo(shortCode: String, onFinished: (GroupInviteBean?) -> Unit) {
        // onFinished is reached only through InviteGroupInfoCallback in onCompleted, which
        // receives both the response and the error.
        HttpManager.dramalyApi.getInviteGroupInfo(shortCode)
            .withScope(viewModelScope)
            .onFailure { true }
            .onCompleted { response, e -> InviteGroupInfoCallback(onFinished)(response, e) }
    }

    /**
     * 用户信息和所在群的名称一起刷新
     */
    fun getUserInfo(groupId: Long) {
        // When the user data is missing, or the user request fails, null is emitted on
        // userInfoFlow. The group-detail request runs only when user data is present.
        HttpManager.dramalyApi.getUserInfo()
            .withScope(viewModelScope)
            .onSuccess { userResponse ->
                if (userResponse?.data == null) {
                    userInfoFlow.emit(null)
                    return@onSuccess
                }
                // The detail request is nested, so it starts only after the user response arrives.
                // UserInfoUpdate receives that user response and this view model.
                HttpManager.dramalyApi.getGroupDetail(groupId)
                    .withScope(viewModelScope)
                    .onFailure { true }
                    .onCompleted { response, e -> UserInfoUpdate(userResponse, this@MainViewModel)(response, e) }
            }
            .onFailure {
                // Null is emitted before the failure handler is called.
                userInfoFlow.emit(null)
                UserInfoFailureHandler()(it)
            }
    }

    fun getLastRoom(groupId: Long, isNeedScrollTop: Boolean = true) {
        // isNeedScrollTop travels inside the emitted MainRoomListBean with a mutable copy of the
        // rooms. Null data yields a bean with a null list.
        HttpManager.dramalyApi.getLastRoom(groupId)
            .withScope(viewModelScope)
            .onSuccess { userRoomList.emit(MainRoomListBean(isNeedScrollTop, it?.data?.toMutableList())) }
            .onFailure { true }
    }

    fun getTargetRoom(roomId: Long) {
        // On success, the one returned room is wrapped in a single-element list. On failure, a
        // MainRoomListBean built from default arguments is emitted, so collectors still get a
        // result.
        HttpManager.dramalyApi.getTargetRoom(roomId, UserInfoManager.groupId)
            .withScope(viewModelScope)
            .onSuccess { userRoomList.emit(MainRoomListBean(data = it?.data?.let { room -> mutableListOf(room) })) }
            .onFailure {
                userRoomList.emit(MainRoomListBean())
                true
            }
    }

    /**
     * 刷新当前群的组件，约会组件按会话最新消息的时间排序
     */
    fun getCurrentRoomToolsData(refreshToolsTypeList: List<String>, groupId: Long) {
        HttpManager.dramalyApi.getActivityShow(refreshToolsTypeList, 3, groupId.toString())
            .withScope(viewModelScope)
            .onSuccess { info ->
                val appointmentConvId = info?.data?.appointment?.appointmentConvId
                // With no appointment conversation id, the tools are built with appointment time
                // 0. Otherwise one latest message is fetched, and LatestMessageRefresh receives it
                // along with info and the requested types.
                if (appointmentConvId.isNullOrEmpty()) {
                    updateGroupTools(info, refreshToolsTypeList, 0L)
                } else {
                    RongIMGroupChatService.getLatestMessages(appointmentConvId, 1) {
                        LatestMessageRefresh(this@MainViewModel, info, refreshToolsTypeList)(it)
                    }
                }
            }
            .onFailure { true }
    }

    suspend fun updateGroupTools(
        info: Response<ActivityShowBean>?,
        refreshToolsTypeList: List<String>,
        appointmentTime: Long
    ) {
        // A null response or null data starts from an empty list, so every requested type then
        // becomes a delete marker.
        val list = info?.data?.convertToGroupRoomBean(appointmentTime).orEmpty().toMutableList()
        // 请求了但没返回的组件已被删除
        refreshToolsTypeList.filter { type -> list.none { it.toolsType == type } }.forEach { type ->
            list.add(GroupRoomBean(type = toolsItemType(type), toolsType = type, isDelete = true))
        }
        // Example: requesting the ALBUM and EXPERT types while only the ALBUM one comes back
        // appends an EXPERT bean with type 6 and isDelete = true.
        updateToolsBean.emit(list)
    }

    /**
     * 按组件类型重新取数据后排序
     */
    fun resortTools(tools: List<GroupRoomBean>) {
        // An empty list returns early. Every type is refreshed against the first tool's group, or
        // 0 when that tool has none.
        if (tools.isEmpty()) return
        getCurrentRoomToolsData(tools.map { it.toolsType }, tools.first().groupId ?: 0L)
    }

    fun materialAudit(info: MaterialAudit, onFail: (() -> Unit)? = null) {
        // MaterialAuditRequest is invoked inside launch. onFail runs only on failure, and success
        // reports nothing.
        viewModelScope.launch {
            MaterialAuditRequest(info)()
                .withScope(viewModelScope)
                .onFailure {
                    onFail?.invoke()
                    true
                }
        }
    }

    fun report(info: MaterialAudit, onResult: (Boolean) -> Unit) {
        // onResult gets true on success and false on failure. Unlike the other handlers in this
        // class, this failure lambda returns false.
        HttpManager.dramalyApi.report(info)
            .withScope(viewModelScope)
            .onSuccess { onResult(true) }
            .onFailure {
                onResult(false)
                false
            }
    }

    // 与 convertToGroupRoomBean 里的条目类型一致
    private fun toolsItemType(type: String) = when (type) {
        // Example: the APPOINTMENT type maps to 7, and any unlisted type falls back to 0.
        ActivityType.ALBUM.type -> 4
        ActivityType.ANNIVERSARY.type -> 5
        ActivityType.EXPERT.type -> 6
        ActivityType.APPOINTMENT.type -> 7
        else -> 0
    }
}
