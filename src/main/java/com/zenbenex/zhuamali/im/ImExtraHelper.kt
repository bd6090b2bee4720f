/*
 * Picks the view holder provider for a chat message by its object name, registers custom message
 * types with RongIMClient, and offers helpers for message checks, day tests, JSON extras and time
 * labels. Each provider list is filled in a fixed order, so each provider's type equals its
 * insertion index. The list is then sorted by object name so that binarySearchProvider can search
 * it. An object name with no match falls back to the "RC:UnknownMsg" entry, and
 * convertToUnknownMsg builds such a message directly. The extra helpers merge keys into any JSON
 * already stored on the content rather than replacing it.
 */
package com.zenbenex.zhuamali.im

import android.view.View
import android.widget.TextView

import com.zenbenex.zhuamali.conversation.bean.MessageExtraBean
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.im.message.AddFriendTipsMessage
import com.zenbenex.zhuamali.im.message.ChatCmdMessage
import com.zenbenex.zhuamali.im.message.ChatGroupNtfMessage
import com.zenbenex.zhuamali.im.message.ChatNtfMessage
import com.zenbenex.zhuamali.im.message.ExpressMessage
import com.zenbenex.zhuamali.im.message.FriendNotShowMessage
import com.zenbenex.zhuamali.im.message.FriendNtfMessage
import com.zenbenex.zhuamali.im.message.GroupInfoRefreshMessage
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.GroupStatusCountedMessage
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import com.zenbenex.zhuamali.im.message.PromiseDirectedPushMessage
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import com.zenbenex.zhuamali.im.message.StampNtfMessage
import com.zenbenex.zhuamali.im.message.SystemNotificationMessage
import com.zenbenex.zhuamali.im.message.UserJoinGroupMessage
import com.zenbenex.zhuamali.im.message.UserLeaveGroupMessage
import com.zenbenex.zhuamali.im.provider.AMessageVHProvider
import com.zenbenex.zhuamali.im.provider.AddFriendVHProvider
import com.zenbenex.zhuamali.im.provider.AppointmentAudioVHProvider
import com.zenbenex.zhuamali.im.provider.AudioVHProvider
import com.zenbenex.zhuamali.im.provider.BulletTextVHProvider
import com.zenbenex.zhuamali.im.provider.ChatGroupNtfVHProvider
import com.zenbenex.zhuamali.im.provider.ChatNtfVHProvider
import com.zenbenex.zhuamali.im.provider.ExpressVHProvider
import com.zenbenex.zhuamali.im.provider.FriendNtfVHProvider
import com.zenbenex.zhuamali.im.provider.GroupNtfVHProvider
import com.zenbenex.zhuamali.im.provider.GroupUnknownVHProvider
import com.zenbenex.zhuamali.im.provider.ImageVHProvider
import com.zenbenex.zhuamali.im.provider.PromiseWhisperVHProvider
import com.zenbenex.zhuamali.im.provider.TextVHProvider
import com.zenbenex.zhuamali.im.provider.UnknownVHProvider
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.TimeUtils

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UnknownMessage

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import org.json.JSONObject

/**
 * 常用工具方法
 */

val appointmentMessage: List<String> by lazy {
    // Object names of message kinds listed for appointment conversations; the list is built once,
    // on first access.
    listOf(
        "DR:PromiseWhisper",
        "RC:TxtMsg",  // 文本消息
        "DR:GroupNtf",
        "RC:HQVCMsg",    // 语音消息
        "DR:GroupStatusCounted",
    )
}

/**
 * Providers for appointment conversations. Each type is set to the list size before the add, so
 * types run 0 to 4 in the order written here. Sorting afterwards reorders the list but keeps those
 * types, so a provider's type is not its index in the sorted list.
 */
val appointmentProviderList: ArrayList<AMessageVHProvider<*, *>> by lazy {
    arrayListOf<AMessageVHProvider<*, *>>().apply {
        add(GroupUnknownVHProvider().also { it.type = size })
        add(PromiseWhisperVHProvider().also { it.type = size })
        add(GroupNtfVHProvider().also { it.type = size })
        add(BulletTextVHProvider().also { it.type = size })
        add(AppointmentAudioVHProvider().also { it.type = size })
        // binarySearchProvider relies on this ascending order by object name; a provider added
        // after this sort would break the search.
        sortBy { it.messageObjectName() }
    }
}

/**
 * Providers for ordinary chats, built the same way: types 0 to 8 follow the order written here,
 * and the list is then sorted by object name.
 */
val chatProviderList: ArrayList<AMessageVHProvider<*, *>> by lazy {
    arrayListOf<AMessageVHProvider<*, *>>().apply {
        add(UnknownVHProvider().also { it.type = size })
        add(TextVHProvider().also { it.type = size })
        add(ImageVHProvider().also { it.type = size })
        add(AudioVHProvider().also { it.type = size })
        add(ExpressVHProvider().also { it.type = size })
        add(ChatNtfVHProvider().also { it.type = size })
        add(FriendNtfVHProvider().also { it.type = size })
        add(ChatGroupNtfVHProvider().also { it.type = size })
        add(AddFriendVHProvider().also { it.type = size })
        sortBy { it.messageObjectName() }
    }
}

/**
 * Binary search over a list sorted by messageObjectName, using the same natural String order as
 * sortBy. When the name is not found, the search runs again for "RC:UnknownMsg", so an unmatched
 * name resolves to whichever provider reports that object name.
 */
fun binarySearchProvider(objectName: String, providers: List<AMessageVHProvider<*, *>> = appointmentProviderList): AMessageVHProvider<*, *>? {
    val size = providers.size
    var start = 0
    var end = size - 1
    while (start <= end) {
        // The unsigned shift halves the sum as an unsigned value, so the midpoint stays
        // non-negative even if start + end overflows Int.
        val mid = (start + end).ushr(1)
        val item = providers[mid]
        when {
            objectName == item.messageObjectName() -> return item
            objectName < item.messageObjectName() -> end = mid - 1
            else -> start = mid + 1
        }
    }
    return binarySearchProvider("RC:UnknownMsg", providers)
}

/**
 * Keeps only targetId and conversationType. The content is replaced by an empty UnknownMessage,
 * and the object name is set so that provider lookup lands on the unknown-message provider.
 */
fun Message.convertToUnknownMsg(): UiMessage =
    UiMessage(Message.obtain(targetId, conversationType, UnknownMessage()).apply {
        setObjectName("RC:UnknownMsg")
    })

/** 注册自定义消息类型 */
fun initCustomMessage() {
    // All seventeen custom content classes are gathered here and registered in a single
    // registerMessageType call; a custom class must be added to this list to be registered.
    val messageList = mutableListOf<Class<out MessageContent>>()
    messageList.add(PromiseWhisperMessage::class.java)
    messageList.add(GroupNtfMessage::class.java)
    messageList.add(PromiseDirectedPushMessage::class.java)
    messageList.add(GroupStatusMessage::class.java) // 群状态信息
    messageList.add(GroupInfoRefreshMessage::class.java) // 群信息更新通知
    messageList.add(UserLeaveGroupMessage::class.java) // 用户退群消息
    messageList.add(UserJoinGroupMessage::class.java) // 用户入群消息
    messageList.add(GroupStatusCountedMessage::class.java)
    messageList.add(ChatCmdMessage::class.java)
    messageList.add(ChatNtfMessage::class.java)
    messageList.add(FriendNotShowMessage::class.java)
    messageList.add(ChatGroupNtfMessage::class.java)
    messageList.add(ExpressMessage::class.java)
    messageList.add(FriendNtfMessage::class.java)
    messageList.add(AddFriendTipsMessage::class.java) // 加好友提醒消息
    messageList.add(StampNtfMessage::class.java)
    messageList.add(SystemNotificationMessage::class.java) // 系统通知：好友申请、群邀请、入群申请
    RongIMClient.registerMessageType(messageList)
}

val Message.isGroup: Boolean
    get() = conversationType == Conversation.ConversationType.GROUP

val Message.isMyMsg: Boolean
    get() = senderUserId == UserInfoManager.userId

fun Message.isTarget(targetId: String): Boolean = targetId == this.targetId

/**
 * 是否今天
 */
fun isToday(date: Long): Boolean {
    // Compares year and day of year in the device's default time zone, so a timestamp counts as
    // today from local midnight to the next midnight.
    val today = Calendar.getInstance()
    val that = Calendar.getInstance()
    that.timeInMillis = date
    return that.get(Calendar.YEAR) == today.get(Calendar.YEAR) && that.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

fun isYesterday(date: Long): Boolean {
    val today = Calendar.getInstance()
    // Calendar.add rolls across the year boundary. On 1 January, today becomes 31 December of the
    // previous year, so the year check below still matches.
    today.add(Calendar.DAY_OF_YEAR, -1)
    val that = Calendar.getInstance()
    that.timeInMillis = date
    return that.get(Calendar.YEAR) == today.get(Calendar.YEAR) && that.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

/**
 * Merges the bean into the content's extra JSON. Existing keys are kept, the four keys written
 * here are overwritten, and a null bean leaves extra untouched.
 */
fun MessageContent.putExtra(extraBean: MessageExtraBean?) {
    extraBean ?: return
    // If the existing extra is not valid JSON, JSONObject throws, runCatching swallows the error,
    // and extra stays as it was.
    runCatching {
        val jsonObject = if (!extra.isNullOrEmpty()) JSONObject(extra)
        else JSONObject()
        jsonObject.put("dress", getJSONObject(toJson(extraBean.dress)))
        jsonObject.put("action", getJSONObject(toJson(extraBean.action)))
        jsonObject.put("hasStickerChange", extraBean.hasStickerChange)
        // The bean's isOwner value is stored under the key isGroupOwner, so readers must use that
        // key.
        jsonObject.put("isGroupOwner", extraBean.isOwner)
        extra = jsonObject.toString()
    }
}

fun MessageContent.putGroupId(groupId: Long) {
    // Zero is treated as no group, so nothing is written and extra is left unchanged.
    if (groupId == 0L) return
    runCatching {
        val jsonObject = if (!extra.isNullOrEmpty()) JSONObject(extra)
        else JSONObject()
        jsonObject.put("group_id", groupId)
        extra = jsonObject.toString()
    }
}

/**
 * Fills a date label and a time label for a message sent at sentTime, given in epoch milliseconds.
 */
fun showMessageTime(
    tvDate: TextView,
    tvTime: TextView,
    sentTime: Long,
    timeFormatRegex: String = "H:mm"
) {
    // With the default pattern H:mm the hour has no leading zero: five past nine shows as 9:05
    // rather than 09:05.
    val sdf = SimpleDateFormat(timeFormatRegex, Locale.CHINA)
    val date = TimeUtils.formatChatDateTime(sentTime)
    // The date label is hidden whenever the formatter returns null or empty text, leaving only the
    // time visible.
    tvDate.visibility = if (date.isNullOrEmpty()) View.GONE else View.VISIBLE
    tvDate.text = date
    tvTime.text = sdf.format(sentTime)
}
