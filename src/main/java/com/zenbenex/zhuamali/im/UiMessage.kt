/*
 * Wraps a Rong Message in a parcelable UI model that adds change and playback state and compares
 * messages by messageId alone. Top-level extensions parse the message's extra JSON as
 * MessageExtraBean to read dress, action, sticker and owner data, or look dress data up through
 * dressedManager, and build Friend objects for the sender. JSON parsing failures are caught and
 * turned into false, or into a Friend holding only the fields set so far.
 */
package com.zenbenex.zhuamali.im

import android.os.Parcelable
import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.conversation.bean.MessageExtraBean
import com.zenbenex.zhuamali.extend.isSystemMessage
import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.im.message.ExpressMessage
import com.zenbenex.zhuamali.im.message.FriendNtfMessage
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.manager.dressedManager
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imkit.model.UiMessage
import io.rong.imkit.model.UiMessage as RongUiMessage
import io.rong.imlib.MessageTag
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties, message and isOffline, to the parcel;
 * hasChanged and playState are declared in the body and are not parceled.
 */
@Parcelize
class UiMessage(private val message: Message, val isOffline: Boolean = false) : Parcelable,
    RongUiMessage(message) {
    /**
     * 消息的状态，是否改变了。true 表示变化了，false 表示没有
     */
    var hasChanged: Boolean = false

    /*
    * 消息播放状态
    */
    var playState = PlayState.NORMAL.value

    /**
     * Only the class and messageId are compared, so two wrappers of the same message are equal
     * even when hasChanged, playState or isOffline differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiMessage

        return messageId == other.messageId
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    /**
     * 是否为系统消息
     * @return true:系统消息，false:非系统消息
     */
    fun isSystemMessage(): Boolean {
        return message.isSystemMessage()
    }
}

/**
 * Caches, per content class, whether that class's MessageTag marks it as persisted, so the
 * annotation lookup runs at most once per class.
 */
private val messageMap by lazy { ArrayMap<Class<*>, Boolean>() }

/**
 * True only when the content is a GroupStatusMessage whose isDismiss is true; any other content
 * gives false.
 */
fun UiMessage.isGroupDismiss(): Boolean {
    val msg = content as? GroupStatusMessage
   return msg?.isDismiss?:false
}
/**
 * Builds a Friend for the sender: dress and action come from the extra JSON and stay null if it is
 * missing or unparsable, and userId is the sender id converted with toLongOrDefault.
 */
fun UiMessage.convertToGroupMember(): Friend {
    var friend= Friend()
    val extraStr = this.message.content.extra ?: ""
    try {
        val gson = Gson()
        val resultBean: MessageExtraBean? = if (extraStr.isNotEmpty()) try {
            gson.fromJson(extraStr, object : TypeToken<MessageExtraBean>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } else null
        friend.dress=resultBean?.dress
        friend.action=resultBean?.action
        friend.userId=(message.senderUserId.toLongOrDefault())
        friend.sendTimestamp=message.sentTime
        LogUtils.debug("msgdbg", "--->convertToGroupMember: $extraStr,$resultBean  null() called")
    }catch (e:Throwable){
        return friend
    }
return friend
}
/**
 * Only ExpressMessage content is checked. A null, empty or unparsable extra gives false; otherwise
 * the parsed hasStickerChange flag is returned.
 */
fun UiMessage.hasStickerChange(): Boolean {
    return when(content){
        is ExpressMessage -> {
            val extra = content.extra
            if (extra == null) {
                return false
            }
            if (extra.isEmpty()){
                return false
            }
            try {
                val gson = Gson()
                val resultBean: MessageExtraBean? = try {
                    if(extra.isNotEmpty()) gson.fromJson(extra, object : TypeToken<MessageExtraBean>() {}.type) else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if(resultBean==null){
                    return false
                }
                resultBean.hasStickerChange
            }catch (e:Throwable){
                return false
            }
        }
        else -> false
    }
}
/**
 * Fills the same Friend fields as convertToGroupMember, but dress and action come from
 * dressedManager.getDressed for the parsed sender id and stay null when that returns null.
 */
suspend fun UiMessage.convertToFriendByManager(): Friend {
    var friend= Friend()
    try {
        val fixedUserId = message.senderUserId.toLongOrDefault()
        val f = dressedManager.getDressed(fixedUserId)
        friend.dress=f?.dress
        friend.action=f?.action
        friend.userId=fixedUserId
        friend.sendTimestamp=message.sentTime
    }catch (e:Throwable){
        return friend
    }
    return friend
}
/**
 * Falls back to messageId as text when uId is null; for example, messageId 42 gives "42".
 */
val UiMessage.uid get() = uId ?: "$messageId"
val UiMessage.isGroup get() = conversationType == Conversation.ConversationType.GROUP
/**
 * Compares the sender id with the logged-in user id held by UserInfoManager.
 */
val UiMessage.isMyMsg get() = message?.senderUserId == UserInfoManager.userId
/**
 * Given its own JVM name because the isMyMsg property's getter already takes the name isMyMsg.
 */
@JvmName("isMyMsgOf") fun UiMessage.isMyMsg() = isMyMsg
/**
 * Returns the content cast to T, or null when it is some other type.
 */
inline fun < reified T : MessageContent> UiMessage.asMessage(): T? = (content as? T)
inline fun <reified T : MessageContent> UiMessage.isMessage() = (content != null && content is T)
/**
 * A message counts as persisted when its content class carries a MessageTag whose flag is 1 or 3.
 * Untagged classes and messages without content give false. On a cache miss the result is stored
 * in messageMap, with false stored for untagged classes.
 */
val Message.isPersisted get(): Boolean {
    return content?.run {
        messageMap[javaClass] ?: javaClass.annotations.find {
            it.annotationClass == MessageTag::class
        }?.let {
            (it as MessageTag).flag == 3 || it.flag == 1
        }.apply {
            messageMap[javaClass] = this ?: false
        }
    } ?: false
}
/**
 * Reads isOwner from the extra JSON; a missing, empty or unparsable extra gives false.
 */
val UiMessage.isOwner: Boolean
    get() {
        val extra = this.content.extra?:return false
        if (extra.isEmpty()){
            return  false
        }
        return try {
            val gson = Gson()
            val resultBean: MessageExtraBean? = try {
                if(extra.isNotEmpty()) gson.fromJson(
                    extra,
                    object : TypeToken<MessageExtraBean>() {}.type
                ) else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if(resultBean==null){
                return false
            }
            resultBean.isOwner
        }catch (e:Throwable){
            false
        }
    }
/**
 * True only for TextMessage, HQVoiceMessage, ExpressMessage, ImageMessage and FriendNtfMessage
 * content.
 */
val UiMessage.isPopMessage
    get() = when (content) {
        is TextMessage, is HQVoiceMessage,
        is ExpressMessage, is ImageMessage,
        is FriendNtfMessage -> true
        else -> false
    }
