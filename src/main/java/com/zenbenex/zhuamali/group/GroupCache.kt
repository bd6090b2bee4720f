/*
 * Keeps an in-memory map of Group objects keyed by group id, with every map access serialized
 * through @Synchronized, and republishes inserts and updates on two shared flows from a private IO
 * coroutine scope. The init block runs on first access to the object and starts three collectors.
 * The first clears the map on logout. The second takes matching IM system text messages, fetches
 * the group detail over HTTP, stores it and posts EventBus room events. The third takes
 * appointment status messages, hides the float for a dismissed group and posts a tool refresh.
 */
package com.zenbenex.zhuamali.group

import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.floatPop.floatManager
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.isGroupDismiss
import com.zenbenex.zhuamali.im.message.GroupInfoRefreshMessage
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.main.event.RefreshRoomEvent
import com.zenbenex.zhuamali.main.event.RefreshRoomToolsEvent
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import io.rong.message.TextMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

@Deprecated("dramaly old group")
object GroupCache {

    // 消息类型
    private const val MSG_TYPE_SEND_MSG = 1                 //发送文本消息
    private const val MSG_TYPE_UP_DRESS = 2                 //(上装)角色设置
    private const val MSG_TYPE_NEW_STORY = 3                 //新剧本
    private const val MSG_TYPE_UPDATE_NICKNAME = 8                 //角色昵称
    private const val MSG_TYPE_UPDATE_GROUP_NAME = 9        //改剧名
    private const val MSG_TYPE_SITE_SYSTEM_ACTION_GROUP_LEAVE = 104 //用户退群
    private const val MSG_TYPE_GROUP_TOOL_CHANGED = 200      //群消息泡状态改变
    private const val MSG_TYPE_GROUP_TOOL_JOB = 201         //群消息泡任务改变

    /**
     * The two sets are checked together in the message filter, so the accepted msg_type values are
     * their union: 1, 2, 3, 8, 9, 104, 200 and 201.
     */
    val needHandleMessageType = setOf(MSG_TYPE_SEND_MSG, MSG_TYPE_UP_DRESS, MSG_TYPE_NEW_STORY, MSG_TYPE_UPDATE_NICKNAME, MSG_TYPE_UPDATE_GROUP_NAME, MSG_TYPE_SITE_SYSTEM_ACTION_GROUP_LEAVE)

    val needHandleActivityToolsType = setOf(MSG_TYPE_UP_DRESS, MSG_TYPE_SITE_SYSTEM_ACTION_GROUP_LEAVE, MSG_TYPE_GROUP_TOOL_JOB, MSG_TYPE_GROUP_TOOL_CHANGED)

    private val iOScope = CoroutineScope(Dispatchers.IO)

    private val groupMap = mutableMapOf<Long, Group>()

    /**
     * Built with no replay and no buffer, so an emit with no collector is dropped, and an emit
     * with collectors waits until each has taken it.
     */
    internal val groupInfoChangeFlow = MutableSharedFlow<Group>()

    internal val groupAddFlow = MutableSharedFlow<Group>()

    fun obGroupInfoChange() = groupInfoChangeFlow

    fun obGroupInfoChange(filter: (Group) -> Boolean) = groupInfoChangeFlow.filter(filter)

    fun obGroupInfoAddChange() = groupAddFlow

    init {
        // 登录状态变化,如果是登出的话,则清除群缓存
        iOScope.launch {
            UserInfoManager.obLoginStateChange()
                    .collect {
                        if (!it.isLogin) {
                            clear()
                        }
                    }
        }

        iOScope.launch {
            IMManager.obMessage {
                val contentExtra = it.message.content.extra
                val jsonObject = contentExtra.getJSONObject()
                // optInt yields 0 when msg_type is absent, and 0 is in neither set. A null object
                // gives null, which also fails both checks.
                val wsMsgType = jsonObject?.optInt("msg_type")

                it.isSystemMessage()
                        && !it.isOffline
                        && it.message.content is TextMessage
                        && (wsMsgType in needHandleMessageType || wsMsgType in needHandleActivityToolsType)
            }.collect { tMsg ->
                val uiMsg = tMsg.message
                val textMessage = tMsg.content as? TextMessage ?: return@collect

                val json = textMessage.content ?: return@collect
                val msg = GroupInfoRefreshMessage(json.toByteArray())

                // Falls back to the current user's group id. If both are missing, orDefault leaves
                // the id at zero, which takes the room-refresh branch below.
                val messageGroupId = msg.groupId ?: UserInfoManager.groupId.orDefault()
                if (messageGroupId == 0L) {
                    // 群id为0时刷新房间
                    EventBus.getDefault()
                            .post(
                                    RefreshRoomEvent(
                                            needsScrollTop = false
                                    )
                            )
                    return@collect
                }
                // 请求群详情并更新缓存
                val extraJson = uiMsg.content.extra
                // The same msg_type is parsed again here because the value read inside the filter
                // lambda is out of scope.
                val wsMsgType = extraJson.getJSONObject()?.optInt("msg_type")
                HttpManager.dramalyApi.getGroupDetail(messageGroupId).onSuccess { data ->
                    val group = data?.data ?: return@onSuccess
                    val activityType = msg.activityType

                    // 特殊处理:单独处理一下订阅房间提示的消息,后续的刷新不要处理这个逻辑,通知机制也都只有一个
                    if (wsMsgType != null &&
                            wsMsgType == MSG_TYPE_GROUP_TOOL_CHANGED &&
                            activityType.isNotNullOrEmpty()
                    ) {
                        val toolsTypes = mutableListOf<String>().apply {
                            add(activityType)
                            addAll(msg.relatedType)
                        }

                        put(messageGroupId, group, false)
                        EventBus.getDefault()
                                .post(
                                        RefreshRoomToolsEvent(
                                                messageGroupId,
                                                toolsTypes,
                                                group.groupName
                                        )
                                )
                    } else {
                        // Every other handled type stores the group and emits on the add flow or
                        // the change flow, depending on whether the id was already cached.
                        put(messageGroupId, group, true)
                    }
                }
            }
        }
        initAppointmentGroupMessage()
    }

    @Synchronized
    fun clear() {
        groupMap.clear()
    }

    fun add(item: Group) {
        // The emit runs in its own coroutine, so put can call this while holding the lock without
        // suspending.
        iOScope.launch {
            groupAddFlow.emit(item)
        }
    }

    fun change(item: Group) {
        iOScope.launch {
            groupInfoChangeFlow.emit(item)
        }
    }

    @Synchronized
    operator fun get(groupId: Long): Group? {
        return groupMap[groupId]
    }

    @Synchronized
    fun put(groupId: Long, group: Group, needNotify: Boolean = true) {
        // The previous entry is read so that the fresh instance takes over its isSelected flag.
        // Without this, refreshing a group from the server would reset the selection.
        val existGroup = groupMap.put(groupId, group)
        if (existGroup != null) {
            group.isSelected = existGroup.isSelected
            if (needNotify) {
                change(group)
            }
        } else {
            if (needNotify) {
                add(group)
            }
        }
    }

    @Synchronized
    fun putIfNotExist(groupId: Long, group: Group) {
        // An existing entry is kept as is, and no flow is notified.
        groupMap.putIfAbsent(groupId, group)
    }

    @Synchronized
    fun putAll(groups: Collection<Group>) {
        // The pairs are built before the map is touched, so a null groupId throws before anything
        // is inserted. If ids repeat, the later group wins. No flow is notified.
        val pairs = groups.map { it.groupId!! to it }
        groupMap.putAll(pairs)
    }

    @Synchronized
    fun remove(groupId: Long) {
        groupMap.remove(groupId)
    }


    /**
     * 预约群状态消息
     */
    private fun initAppointmentGroupMessage() {
        iOScope.launch {
            IMManager.obMessage(
                    "DR:GroupStatus",
                    "DR:GroupNtf",
                    "DR:GroupStatusCounted",
            ).collect { msg ->
                if (!msg.isOffline) {
                    val extraObject = msg.content.extra
                    if (!extraObject.isNullOrEmpty()) {
                        // runCatching discards any exception from parsing or posting, for example
                        // an extra string that is not valid JSON.
                        runCatching {
                            msg.parseStatusMessage()
                        }
                    }
                }
            }
        }
    }

    private fun UiMessage.parseStatusMessage() {
        val extra = JSONObject(content.extra)
        val groupId = extra.optLong("group_id")
        // optLong yields 0 when group_id is missing, so such messages are ignored.
        if (groupId == 0L) return
        if (this.isGroupDismiss()) {
            floatManager.hideFloatIfCurrentGroup(groupId)
        }
        // The event carries only the appointment tool type and an empty group name, because this
        // path never fetches group details.
        EventBus.getDefault()
                .post(
                        RefreshRoomToolsEvent(
                                groupId,
                                mutableListOf(ActivityType.APPOINTMENT.type),
                                ""
                        )
                )
    }
}
