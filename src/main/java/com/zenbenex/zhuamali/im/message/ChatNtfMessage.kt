/*
 * Defines a chat notification message for the io.rong.imlib messaging layer, and turns it into
 * display text. The message carries who acted, which operation happened and a JSON string of
 * details. It travels as UTF-8 JSON through the byte-array constructor and encode, and through a
 * parcel via initFromParcel and writeToParcelInner, which must keep the same field order.
 * getContentMsg parses the data string into a ChatNtfBean and passes it to getMsgContent. That
 * function picks string resources per operation and, when needAdTag is true, wraps names in HTML
 * anchors whose escaped href is a user id or tool type.
 */
package com.zenbenex.zhuamali.im.message

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imlib.MessageTag
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * 聊天通知（Chat Notification）
 *
 */
@MessageTag(value = "DR:ChatNtfMsg", flag = 3)
@Keep
class ChatNtfMessage @JvmOverloads constructor(parcel: Parcel? = null) : MessageContentWrapper(parcel) {

    /**
     * Id of the user who performed the operation; isMe compares it with the signed-in user, and
     * getMsgContent links the operator's nickname to it.
     */
    @SerializedName("operator_user_id")
    var operatorUserId: String? = null

    /**
     * Operation code compared against ChatNtfOperationType values in getMsgContent; a value that
     * matches none of them yields empty text.
     */
    @SerializedName("operation")
    var operation: String? = null

    /**
     * Raw JSON of the notification details, kept as a string, written by setData and parsed on
     * demand by getData.
     */
    @SerializedName("data")
    var dataStr: String? = null

    /**
     * Builds the message from its wire bytes. The instance creator hands Gson this very object, so
     * fromJson sets the serialized fields on it instead of on a new instance, and the same JSON
     * then goes to parseBaseJsonObject. Any failure, such as bytes that are not JSON, is logged
     * and swallowed, leaving whatever fields were set before the failure.
     */
    constructor(byteArray: ByteArray) : this(null) {
        val gson: Gson =
            GsonBuilder().registerTypeAdapter(ChatNtfMessage::class.java, object : InstanceCreator<MessageContentWrapper> {
                override fun createInstance(type: Type?): MessageContentWrapper {
                    return this@ChatNtfMessage
                }
            }).create()
        try {
            val jstr = String(byteArray, Charsets.UTF_8)
            // Fills this instance in place through the instance creator above
            gson.fromJson(jstr, ChatNtfMessage::class.java)
            parseBaseJsonObject(JSONObject(jstr))
        } catch (e: Throwable) {
            LogUtils.error(" error " + this.javaClass + " " + e + " ")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serialises the JSON object from getBaseJsonObject plus the three fields as UTF-8 bytes; with
     * org.json, putting a null value removes the key instead of writing null. If building the JSON
     * throws, the error is logged and an empty array is returned.
     */
    override fun encode(): ByteArray {
        return try {
            val baseJsonObject = getBaseJsonObject()
            baseJsonObject.put("operator_user_id", operatorUserId)
            baseJsonObject.put("operation", operation)
            baseJsonObject.put("data", dataStr)
            baseJsonObject.toString().toByteArray(Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.logException("ChatNtfMsg", e)
            ByteArray(0)
        }
    }

    /**
     * Reads the three strings in exactly the order writeToParcelInner writes them; reordering
     * either side would swap field values.
     */
    override fun initFromParcel(parcel: Parcel) {
        operatorUserId = parcel.readString()
        operation = parcel.readString()
        dataStr = parcel.readString()
    }

    override fun writeToParcelInner(parcel: Parcel, flags: Int) {
        parcel.writeString(operatorUserId)
        parcel.writeString(operation)
        parcel.writeString(dataStr)
    }

    /**
     * True when the operator is the signed-in user; because this uses ==, a null operator id also
     * matches when no user id is set.
     */
    fun isMe(): Boolean {
        return operatorUserId == UserInfoManager.userId
    }

    /**
     * Returns null for a null or empty data string, and also when Gson fails to parse it, after
     * printing the stack trace.
     */
    fun getData(): ChatNtfBean? {
        if (dataStr.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson(dataStr, object : TypeToken<ChatNtfBean>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Yields an empty string when getData returns null; otherwise a null operation or operator id
     * becomes an empty string before the text is built.
     */
    fun getContentMsg(needAdTag: Boolean = true, isGroup: Boolean = false): String {
        return getData()?.let {
            getMsgContent(
                it,
                operation ?: "",
                operatorUserId ?: "",
                isMe(),
                needAdTag,
                isGroup
            )
        } ?: ""
    }

    /**
     * Stores the bean as a JSON string, or clears the data string when given null.
     */
    fun setData(data: ChatNtfBean?) {
        dataStr = if (data != null) {
            data.toJson()
        } else {
            null
        }
    }

    /**
     * Wraps content in an anchor whose href is the user id, escaping neither part; with
     * isClickEvent false the content is returned unchanged.
     */
    private fun addATag(userId: String?, content: String?, isClickEvent: Boolean = true): String? {
        return if (isClickEvent) {
            "<a href=${userId ?: ""}>$content</a>"
        } else {
            content
        }
    }

    /**
     * Parcelable creator that rebuilds a message through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ChatNtfMessage> {
        override fun createFromParcel(parcel: Parcel): ChatNtfMessage {
            return ChatNtfMessage(parcel)
        }

        override fun newArray(size: Int): Array<ChatNtfMessage?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Forwards to the extension below. Both compile to a static method taking the bean first with the
 * same parameters, so the JVM name msgContentOf keeps their signatures apart.
 */
@JvmName("msgContentOf") fun getMsgContent(bean: ChatNtfBean, operation: String, operatorUserId: String, isMe: Boolean, needAdTag: Boolean = true, isGroup: Boolean = false) = bean.getMsgContent(operation, operatorUserId, isMe, needAdTag, isGroup)
/**
 * Builds the sentence by testing operation against each ChatNtfOperationType value in turn; an
 * unmatched operation returns an empty string. The subject is the localised "you" when isMe is
 * true, otherwise the quoted nickname, which is linked when needAdTag is true.
 */
fun ChatNtfBean.getMsgContent(operation: String, operatorUserId: String, isMe: Boolean, needAdTag: Boolean = true, isGroup: Boolean = false): String {
    val stringBuilder = StringBuilder()
    if (operation == ChatNtfOperationType.CLEAR_SCREEN.value) {
        stringBuilder.append(if (isMe) getStrRes(R.string.i_operated_interactive_screen_clearing) else getStrRes(R.string.ta_operated_interactive_screen_clearing))
    } else if (operation == ChatNtfOperationType.RENAME.value) {
        stringBuilder.append(if (isMe) getStrRes(R.string.you) else addATag(operatorUserId, "\"${this.nickname ?: ""}\"", needAdTag))
        if (!isMe) stringBuilder.append(getStrRes(R.string.has))
        // The group name is escaped only when needAdTag is true, matching addATag, which escapes
        // only when it emits anchors.
        stringBuilder.append(getStrRes(R.string.modify_group_name)+" \"${htmlText(this.groupName.toString(), needAdTag)}\"")
    } else if (operation == ChatNtfOperationType.CREATE.value || operation == ChatNtfOperationType.ADD.value) {
        stringBuilder.append(if (isMe) getStrRes(R.string.you) else addATag(operatorUserId, "\"${this.nickname ?: ""}\"", needAdTag))
        if (!isMe) stringBuilder.append(getStrRes(R.string.has))
        stringBuilder.append(getStrRes(R.string.invite))
        // Copies the target ids and display names, so moving the current user to the front leaves
        // the bean's own lists unchanged.
        val eventUserIds = this.targetUserIds ?: emptyList<String>()

        val finalEventUserIds = ArrayList<String>(eventUserIds)
        val finalEventNames = ArrayList<String>(this.targetUserDisplayNames ?: emptyList<String>())
        // Move the current user to the front of both lists
        if (finalEventUserIds.contains(UserInfoManager.userId)) {
            val indexOf = finalEventUserIds.indexOf(UserInfoManager.userId ?: "")
            finalEventUserIds.removeAt(indexOf)
            finalEventNames.removeAt(indexOf)
            finalEventUserIds.add(0,UserInfoManager.userId ?: "")
            finalEventNames.add(0,getStrRes(R.string.you_lower_case))
        }
        // With no targets, the invite wording is followed directly by the joined text.
        if (finalEventUserIds.isEmpty()) {
            stringBuilder.append(getStrRes(R.string.joined_group_chat))
        } else if (finalEventUserIds.size == 1) {
            val curId = finalEventUserIds.firstOrNull() ?: ""
            val curNickname = finalEventNames.firstOrNull() ?: ""
            stringBuilder.append(if (curId == UserInfoManager.userId) getStrRes(R.string.you_lower_case) else addATag(curId, "\"$curNickname\"", needAdTag)).append(getStrRes(R.string.joined_group_chat))
        } else {
            val hasMe = finalEventUserIds.contains(UserInfoManager.userId)
            // When the targets are exactly the current user and one other, the "you and" resource
            // is followed by the other user's quoted, linked name.
            if (hasMe && finalEventUserIds.size == 2) {
                stringBuilder.append(getStrRes(R.string.invite_you_and)).append(addATag(finalEventUserIds.lastOrNull() ?: "", "\"${finalEventNames.lastOrNull() ?: ""}\"", needAdTag)).append(getStrRes(R.string.joined_group_chat))
            } else {
                // Example: ids [A, me, B] with names [a, m, b] become [me, A, B] and [you, a, b].
                // Index 0 adds the "you and" resource. A is treated as position 0 and gets an
                // opening quote and an ideographic comma. B, at the last index, gets the closing
                // quote. Without the current user, [A, B, C] gives "a、 then b、 then c".
                finalEventUserIds.forEachIndexed { index, targetId ->
                    if (targetId == UserInfoManager.userId) {
                        stringBuilder.append(getStrRes(R.string.invite_you_and))
                    } else {
                        var curIndex = index
                        val name = finalEventNames[curIndex] ?: ""
                        // After "you and", the next name starts the list
                        if (index == 1 && hasMe) {
                            curIndex = 0
                        }
                        stringBuilder.append(when (curIndex) {
                            0 -> addATag(targetId, "\"${name}\u3001", needAdTag)
                            // The last position is taken from the bean's targetUserIds, which has
                            // the same size as the reordered copy, because the move removes one
                            // entry and re-adds one.
                            this.targetUserIds?.size?.minus(1) ?: 0 -> addATag(targetId, "$name\"", needAdTag)
                            else -> addATag(targetId, "$name\u3001", needAdTag)
                        })
                    }
                }
                stringBuilder.append(getStrRes(R.string.joined_group_chat))
            }
        }
    } else if (operation == ChatNtfOperationType.KICKED.value) {
        // When the current user is among those removed, one formatted resource names the operator,
        // and subject is not used.
        val isSelfBeKicked = this.targetUserIds?.contains(UserInfoManager.userId) ?: false
        val subject = if (isMe) getStrRes(R.string.you) else addATag(operatorUserId,"\"${this.nickname ?: ""}\"", needAdTag)
        if (isSelfBeKicked) {
            stringBuilder.append(getString(R.string.removed_from_group, addATag(operatorUserId,"\"${this.nickname ?: ""}\"", needAdTag)))
        } else {
            stringBuilder.append(subject)
            stringBuilder.append(getStrRes(R.string.kicked_remove))
            val beKickedIds = this.targetUserIds
            if (beKickedIds.isNullOrEmpty()) {
                stringBuilder.append(getStrRes(R.string.removed_dormitory_group_chat))
            } else {
                if (!beKickedIds.isNullOrEmpty() && beKickedIds.size == 1) {
                    val curId = beKickedIds?.firstOrNull()
                    val curNickname = this.targetUserDisplayNames?.firstOrNull() ?: ""
                    stringBuilder.append(addATag(curId, "\"$curNickname\"", needAdTag)).append(getStrRes(R.string.removed_dormitory_group_chat))
                } else {
                    // Uses the same quoting as the invite list: an opening quote on the first
                    // name, a closing quote on the last, and ideographic commas between.
                    this.targetUserIds?.forEachIndexed {  pos: Int, targetId: String ->
                        val name = this.targetUserDisplayNames?.get(pos) ?: ""
                        stringBuilder.append(when (pos) {
                            0 -> addATag(targetId,"\"${name}\u3001", needAdTag)
                            this.targetUserIds?.size?.minus(1) ?: 0 -> addATag(targetId,"$name\"", needAdTag)
                            else -> addATag(targetId,"$name\u3001", needAdTag)
                        })
                    }
                    stringBuilder.append(getStrRes(R.string.removed_dormitory_group_chat))
                }
            }
        }
    } else if (operation == ChatNtfOperationType.QUIT.value) {
        stringBuilder.append(if (isMe) getStrRes(R.string.you) else addATag(operatorUserId,"\"${this.nickname ?: ""}\"", needAdTag))
        stringBuilder.append(getStrRes(R.string.exited_the_dormitory_group_chat))
    } else if (operation == ChatNtfOperationType.DISMISS.value) {
        stringBuilder.append(if (isMe) getStrRes(R.string.you) else addATag(operatorUserId,"\"${this.nickname ?: ""}\"", needAdTag))
        stringBuilder.append(getStrRes(R.string.dismissed_the_dormitory_group))
    } else if (operation == ChatNtfOperationType.OWNER_CHANGE.value) {
        stringBuilder.append(if (isMe) getStrRes(R.string.you) else addATag(operatorUserId,"\"${this.nickname ?: ""}\"", needAdTag))
        if (!isMe) stringBuilder.append(getStrRes(R.string.has))
        stringBuilder.append(getStrRes(R.string.transferred_the_dormitory_group_to_you))
    } else if (operation == ChatNtfOperationType.CHAT_TOOL_UPDATE.value) {
        // In a one-to-one chat, another operator is shown as the literal ta. In a group, the
        // operator is the linked nickname, or, without tags, the plain nickname followed by a
        // full-width colon.
        stringBuilder.append( if (isMe) getStrRes(R.string.you) else if (!isGroup) "ta" else if (needAdTag) addATag(operatorUserId, "\"${this.nickname ?: ""}\"", needAdTag) else (this.nickname ?: "") + "：")
        // Album, anniversary and expert updates each add their text and, only when tags are on, a
        // link whose href is the tool type; any other tool type adds nothing after the subject.
        if (toolType == ActivityType.ALBUM.type) {
            stringBuilder.append(getStrRes(R.string.album_updated) + " ")
            if (needAdTag)stringBuilder.append(addATag(toolType, getStrRes(R.string.group_tool_update_check) + " >"))
        }  else if (toolType == ActivityType.ANNIVERSARY.type) {
            stringBuilder.append(getStrRes(R.string.anniversary_updated)+ " ")
            if (needAdTag)stringBuilder.append(addATag(toolType, getStrRes(R.string.group_tool_update_check) + " >"))
        } else if (toolType == ActivityType.EXPERT.type) {
            stringBuilder.append(getString(R.string.expert_updated, htmlText(resourceName ?: "", needAdTag))+ " ")
            if (needAdTag) stringBuilder.append(addATag(toolType, getStrRes(R.string.have_a_try) + " >"))
        }
    }
    return stringBuilder.toString()
}

/**
 * Returns an anchor with the id escaped inside a quoted href and the name escaped as link text,
 * and a null id gives an empty href. When needAdTag is false, the name comes back unchanged and
 * unescaped.
 */
fun ChatNtfBean.addATag(id: String?, name: String, needAdTag: Boolean = true): String{
    return if(needAdTag) {
        return "<a href=\"${TextUtils.htmlEncode(id ?: "")}\">${TextUtils.htmlEncode(name)}</a>"
    }else {
        return name
    }
}

/**
 * Escapes text only when needAdTag is true, so it is encoded exactly when the output contains
 * anchors from addATag.
 */
private fun htmlText(text: String, needAdTag: Boolean): String {
    return if (needAdTag) TextUtils.htmlEncode(text) else text
}

/**
 * Returns null for a null or empty list, and the same list when the current user is absent.
 * Otherwise it returns a copy with every occurrence of the current user removed and one placed
 * first, so duplicates shrink the list: [A, me, me] becomes [me, A].
 */
private fun sortUserId(targetUserIds: List<String>?): List<String>? {
    if (targetUserIds.isNullOrEmpty()) {
        return null
    }
    if (!targetUserIds.contains(UserInfoManager.userId)) return targetUserIds
    val tempList = ArrayList(targetUserIds)
    tempList.removeIf { it == UserInfoManager.userId }
    tempList.add(0, UserInfoManager.userId ?: "")
    return tempList
}
