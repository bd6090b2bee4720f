/*
 * Gson model of one conversation, single or group, where each annotation gives the JSON key, and
 * alternates are accepted for the id and the member list. The card fields (bgColor, owner,
 * stickers, dress, action, showMembers) are copied out by convertToAvatarBean and written back by
 * reset. Both must stay in step when a card field is added. Derived properties turn the raw fields
 * into display values: a name, a tool list, and mute and owner flags.
 */
package com.zenbenex.zhuamali.conversation.bean

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.Action
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. Keys absent from the JSON then keep these defaults.
 */
class ConversationInfo(

    @SerializedName(value = "conver_id", alternate = ["conv_id"])
    var conversationId: String = "",

    // 群聊才有群名称
    @SerializedName("conver_name")
    var name: String? = null,

    //单聊头像和群聊头像
    @SerializedName("avatar")
    var avatar: String? = null,

    // 仅单聊查看详情，头像
    @SerializedName("pal_avatar")
    var friendAvatar: String? = null,

    // 仅单聊查看详情，自定义头像
    @SerializedName("pal_custom_avatar")
    var friendCustomAvatar: String? = null,

    // 是否已经被删除
    @SerializedName("is_del")
    var isDel: Boolean = false,

    // 退出状态
    @SerializedName("quit")
    var quit: Int = 0,

    // 用户是否已注销
    @SerializedName("is_destroyed")
    var isDestroyed: Boolean = false,

    // 仅见于单聊详情，用户的昵称
    @SerializedName("nickname")
    var nickname: String? = null,

    @SerializedName("notename")
    var noteName: String? = null,

    // 群聊的话有群id，单聊没有
    @SerializedName("group_id")
    var groupId: Long? = null,

    // 聊天类型 1为单聊 2为群聊
    @SerializedName("conver_type")
    var conversationType: Int = 1,

    // 群公告的底色
    @SerializedName("bg_color")
    var bgColor: String? = null,

    // 人或群的所有者
    @SerializedName("owner")
    var owner: Long? = null,

    // 单人表情和群聊默认表情(其中有一个是自己对聊天室的表情或者群组表情)
    @SerializedName("stickers")
    var stickers: ArrayList<UserSticker>? = null,

    // 单人装扮和群聊默认装扮(其中有一个是自己对聊天室的装扮表情或者群组表情)
    @SerializedName("dress")
    var dress: Dress? = null,

    // 用户动作，仅见于部分单人界面
    @SerializedName("action")
    var action: Action? = null,

    // 在群聊中显示的群成员
    @SerializedName(value = "show_members", alternate = ["group_members"])
    var showMembers: List<Friend>? = null,

    // 撤回的信息（key：messageid  value：happen_time）
    @SerializedName("recall_info")
    var recallInfo: HashMap<String, Long>? = null,

    // 用户是否在线
    @SerializedName("is_online")
    var isOnline: Boolean = false,

    // 用户最新一次登陆APP的时间
    @SerializedName("happen_time")
    var happenTime: Long? = null,

    // 快捷菜单内容
    @SerializedName("short_cuts")
    var shorCuts: List<ShortCut>? = null,

    // 1为屏蔽 0为不屏蔽
    @SerializedName("mute")
    var mute: Int? = 0,

    //是否是一条缓存数据，缓存数据不能有任何操作
    var isCache: Boolean = false
) : RemoteWidgetMarker {

    // otherForWidget: 用于小部件的私聊对象，即当前会话中除了自己以外的那个好友（Friend）。
    val otherForWidget: Friend?
        get() = showMembers?.find { !it.isMe }

    // Picks the first usable name in this order: cancelled-account text, group name, note name,
    // nickname, and otherwise an empty string. An empty name or note name counts as missing, so
    // name "" with note name "Team" shows "Team".
    val showName: String
        get() {
            return if (isDestroyed) {//优先判断用户是否注销
                getStrRes(R.string.account_has_been_canceled)
            } else if (!name.isNullOrEmpty()) {//群名称
                name!!
            } else if (!noteName.isNullOrEmpty()) {//单聊备注名称
                noteName!!
            } else {//单聊名称,这个是默认名称
                nickname ?: ""
            }
        }

    // A null card changes nothing. Otherwise all six fields are overwritten, nulls included, and
    // the lists become the same objects the card holds.
    fun reset(cardBean: AvatarCardBean?) {
        cardBean ?: return
        this.bgColor = cardBean.bgColor
        this.owner = cardBean.owner
        this.stickers = cardBean.stickers
        this.dress = cardBean.dress
        this.action = cardBean.action
        this.showMembers = cardBean.showMembers
    }

    val showTools: List<ActivityTool>?
        get() {
            // No shortcuts gives null rather than an empty list.
            if (shorCuts.isNullOrEmpty()) {
                return null
            }
            // 每个快捷菜单转成一个工具，有未读数时标记红点
            return shorCuts!!.map {
                // A shortcut with unreadCounts 3 yields hasUnread true.
                ActivityTool(
                    activityType = it.activityType,
                    hasUnread = it.unreadCounts.orDefault() > 0
                )
            }
        }

    // mute 1 gives true and mute 0 gives false.
    val isConMute: Boolean
        get() = mute.orDefault() > 0

    // Compares string forms: owner 42 matches user id "42", and a null owner is compared as the
    // text "null".
    val isOwner: Boolean
        get() = owner.toString() == UserInfoManager.userId
}
