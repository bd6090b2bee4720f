/*
 * Gathers friend, group-invite and group-join notifications into notifyList from two sources: an
 * HTTP fetch on each logged-in login event, and IM SystemNotificationMessage pushes. Both
 * collectors run on an IO scope started when the object is first used, and a logout clears the
 * list. addNotify skips read, ignored and unknown messages, converts the rest to dialog beans and
 * emits the new list size. updateMessageStatusToRead sends one request per distinct status.
 */
package com.zenbenex.zhuamali.manager

import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.im.message.SystemNotificationMessage
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.IDialogNeedShow
import com.zenbenex.zhuamali.main.bean.UnreadMessageBean
import com.zenbenex.zhuamali.main.bean.User
import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.model.MessageContent
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 系统通知：好友申请、群邀请、入群申请
 * 登录后拉取未读通知(http)，之后接收IM推送的通知(IM)，放入 notifyList 由首页按需弹窗，弹窗关闭后同步通知状态
 */
object NotificationManager {
    private const val TAG = "NotificationManager"

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 待展示的通知
     */
    val notifyList: MutableList<IDialogNeedShow> = CopyOnWriteArrayList()

    /**
     * extraBufferCapacity 1 lets tryEmit succeed without suspending. While that slot is still held
     * for a slow collector, a further tryEmit drops its value.
     */
    private val notifyListChangeFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * notifyList 有新通知时发送当前数量
     */
    fun obNotifyListChangeList(): MutableSharedFlow<Int> = notifyListChangeFlow

    /**
     * 未读消息变化，msgType 为 12 时首页只刷新房间列表
     */
    val unreadMessageFlow = MutableSharedFlow<UnreadMessageBean?>()

    init {
        scope.launch {
            UserInfoManager.obLoginStateChange().collect {
                if (it.isLogin) {
                    loadUnreadList()
                } else {
                    notifyList.clear()
                }
            }
        }
        scope.launch {
            // Only SystemNotificationMessage content is requested, and the as? cast skips anything
            // else.
            IMManager.obMessage(arrayOf<Class<out MessageContent>>(SystemNotificationMessage::class.java)).collect {
                (it.message.content as? SystemNotificationMessage)?.let { message -> addNotify(message, FROM_TYPE_IM) }
            }
        }
    }

    private fun loadUnreadList() {
        // HTTP items are tagged FROM_TYPE_HTTP and pushed items FROM_TYPE_IM, so each bean records
        // its source.
        HttpManager.dramalyApi.getUnreadList().onSuccess { response ->
            response?.data?.forEach { addNotify(it, FROM_TYPE_HTTP) }
        }
    }

    private fun addNotify(message: SystemNotificationMessage, from: Int) {
        // 已读或已忽略的不再提示
        if (message.isRead == 1 || message.isIgnored == 1) return
        val sendUser = message.sendUser
        val info = message.displayInfo
        // GroupInviteBean receives commId after construction; the other two beans take it as their
        // first constructor argument.
        val bean: IDialogNeedShow = when (message.messageType) {
            "friend_invite" -> FriendApplyBean(
                message.commId,
                sendUser?.userId?.toString(),
                sendUser?.nickname,
                sendUser?.avatar,
                message.signature,
                info?.groupName,
                sendUser?.isFriend,
                from,
                info?.text
            )

            "group_invite" -> GroupInviteBean(
                groupId = info?.groupId,
                groupName = info?.groupName,
                inviter = sendUser?.let { User(avatar = it.avatar, nickname = it.nickname, userId = it.userId?.toString()) },
                isFriend = sendUser?.isFriend,
                users = info?.users?.map { User(avatar = it.avatar, nickname = it.nickname, userId = it.userId?.toString()) },
                signature = message.signature
            ).apply { commId = message.commId }

            "group_join" -> UserJoinGroupBean(
                message.commId,
                message.signature,
                info?.groupId,
                info?.groupName,
                sendUser?.userId,
                sendUser?.nickname,
                sendUser?.avatar,
                sendUser?.isFriend
            )

            else -> {
                // Unknown types are logged and return before anything is added or emitted.
                LogUtils.debug(TAG, "ignore ${message.messageType}")
                return
            }
        }
        notifyList.add(bean)
        // tryEmit never suspends, so addNotify stays a plain function. The emitted value is the
        // list size right after this add.
        notifyListChangeFlow.tryEmit(notifyList.size)
    }

    /**
     * 更新通知状态，second 为 MESSAGE_STATUS_*，相同状态一次提交
     */
    fun updateMessageStatusToRead(list: List<Pair<Long, Int>>) {
        // Example: [(10, IGNORE), (11, PROCESSED), (12, IGNORE)] sends two requests, commIds [10,
        // 12] with isIgnored 1 and [11] with isProcessed 1. Every request sets isRead 1. An empty
        // list sends nothing.
        list.groupBy { it.second }.forEach { (status, pairs) ->
            HttpManager.dramalyApi.updateNotificationStatus(
                UpdateNotificationStatus(
                    isRead = 1,
                    isIgnored = if (status == MESSAGE_STATUS_IGNORE) 1 else 0,
                    isProcessed = if (status == MESSAGE_STATUS_PROCESSED) 1 else 0,
                    commIds = pairs.map { it.first }
                )
            )
        }
    }
}
