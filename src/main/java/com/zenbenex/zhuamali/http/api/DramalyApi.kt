package com.zenbenex.zhuamali.http.api

import com.google.gson.JsonObject
import com.zenbenex.zhuamali.conversation.bean.ClearRequestBean
import com.zenbenex.zhuamali.conversation.bean.ConversationCardBean
import com.zenbenex.zhuamali.conversation.bean.ConversationInfo
import com.zenbenex.zhuamali.conversation.bean.DeleteRequestBean
import com.zenbenex.zhuamali.conversation.bean.GroupDeleteMemberRequestBean
import com.zenbenex.zhuamali.conversation.bean.GroupDetailBean
import com.zenbenex.zhuamali.conversation.bean.InviteRequestBean
import com.zenbenex.zhuamali.festivity.bean.ActivityDetailBean
import com.zenbenex.zhuamali.friend.bean.ApplyFriend
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.bean.Friends
import com.zenbenex.zhuamali.friend.bean.GroupLaterAssignRequest
import com.zenbenex.zhuamali.friend.bean.InviteBean
import com.zenbenex.zhuamali.friend.bean.MessageCenterListBean
import com.zenbenex.zhuamali.friend.bean.ResponseApplyFriendBean
import com.zenbenex.zhuamali.friend.bean.SearchFriendBean
import com.zenbenex.zhuamali.friend.bean.UpdateNoteNameBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityExistBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityShowBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityToolUpdateRequest
import com.zenbenex.zhuamali.grouptool.bean.ActivityToolsBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityUserRequstBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityUserResultBean
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.AlbumDeleteRequest
import com.zenbenex.zhuamali.grouptool.bean.AlbumListBean
import com.zenbenex.zhuamali.grouptool.bean.AlbumRequest
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.grouptool.bean.AppointMaterialList
import com.zenbenex.zhuamali.grouptool.bean.AppointmentClearUnreadRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentDetailBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentFullUserRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineTimeBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineTimeRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentOnlineUserRequestBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRankListBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordBean
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsEnableRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsWidgetBean
import com.zenbenex.zhuamali.grouptool.bean.ClearToolsUnreadRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ConversationMuteRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertAskResultBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertHistoryBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertUnLockBean
import com.zenbenex.zhuamali.grouptool.bean.GroupAlbumBean
import com.zenbenex.zhuamali.grouptool.bean.WidgetBean
import com.zenbenex.zhuamali.history.RoomHistoryBean
import com.zenbenex.zhuamali.http.annotation.Token
import com.zenbenex.zhuamali.http.model.CallResult
import com.zenbenex.zhuamali.http.model.request.FissionReportRequest
import com.zenbenex.zhuamali.http.model.request.GroupRenameRequest
import com.zenbenex.zhuamali.http.model.request.MaterialListRequest
import com.zenbenex.zhuamali.http.model.request.MaterialPublicListRequest
import com.zenbenex.zhuamali.http.model.request.SendExpress
import com.zenbenex.zhuamali.http.model.request.SendMessage
import com.zenbenex.zhuamali.http.model.request.UpdateNotificationStatus
import com.zenbenex.zhuamali.http.model.response.AppendInfo
import com.zenbenex.zhuamali.http.model.response.IMTokenInfo
import com.zenbenex.zhuamali.http.model.response.LoginInfo
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.im.message.SystemNotificationMessage
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.main.bean.ConfirmInviteBean
import com.zenbenex.zhuamali.main.bean.CreateGroupRequest
import com.zenbenex.zhuamali.main.bean.ExpertMaterialBean
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.main.bean.Group
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.GroupListBean
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.InviteUserJoinGroupBean
import com.zenbenex.zhuamali.main.bean.MaterialBean
import com.zenbenex.zhuamali.main.bean.UnreadMessageBean
import com.zenbenex.zhuamali.main.bean.UpgradeAppBean
import com.zenbenex.zhuamali.manager.bean.DramalyConfigsBean
import com.zenbenex.zhuamali.newmain.bean.ApproverListBean
import com.zenbenex.zhuamali.newmain.bean.ConverShowRequestListBean
import com.zenbenex.zhuamali.newmain.bean.ConversationResListBean
import com.zenbenex.zhuamali.newmain.bean.CuddleUnreadNumBean
import com.zenbenex.zhuamali.newmain.bean.DeleteMessageRequestBean
import com.zenbenex.zhuamali.newmain.bean.DomainBean
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.MoodCenterRequestBean
import com.zenbenex.zhuamali.newmain.bean.MoodCreatResultBean
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleList
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleUserRequestBean
import com.zenbenex.zhuamali.newmain.bean.RecallBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.bean.StampInboxUnReadNumBean
import com.zenbenex.zhuamali.newmain.bean.StampListBean
import com.zenbenex.zhuamali.newmain.bean.StampOperateBean
import com.zenbenex.zhuamali.newmain.bean.VisitorListBean
import com.zenbenex.zhuamali.pay.OrderPayResult
import com.zenbenex.zhuamali.pay.OrderRequest
import com.zenbenex.zhuamali.pay.OrderResultBean
import com.zenbenex.zhuamali.qrcode.bean.LinkBean
import com.zenbenex.zhuamali.qrcode.bean.ShareInviteBean
import com.zenbenex.zhuamali.room.MaterialAudit
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.bean.SendTagList
import com.zenbenex.zhuamali.setting.bean.TagList
import com.zenbenex.zhuamali.store.bean.BuyHistoryBean
import com.zenbenex.zhuamali.store.bean.Sku
import com.zenbenex.zhuamali.store.bean.StoreSku
import com.zenbenex.zhuamali.upload.UploadBean
import com.zenbenex.zhuamali.upload.UploadListBean
import com.zenbenex.zhuamali.upload.UploadResultBean
import org.json.JSONObject
import w4.a_2
import w4.b
import w4.f_2
import w4.o_2
import w4.p_2
import w4.t_2
import w4.u_2

/**
 * Several paths are bound by more than one method, told apart only by the method annotation, the
 * parameters or the declared payload type: dramaly/user/base (getUserInfo, editUserProfile,
 * editUserProfileToUserInfo), dramaly/activity/user/info (getActivityUserInfo, getDresseds,
 * appointmentFullUser), dramaly/groups/leave (levelGroup, quitGroup), dramaly/login/auth
 * (loginByEmail, loginByPhone), dramaly/stamp (getMarkList, postStamp, deleteStamp),
 * dramaly/stamp/visit (getStampVisitList, visitStamp) and dramaly/stamp/inbox/num. Editing the
 * path of one method leaves its twins on the old path, and every twin reaches the same path
 * whichever one is called.
 */
interface DramalyApi {

    /**
     * 获取IM token
     */
    @f_2("dramaly/msg/rc/token")
    fun getIMToken(): CallResult<Response<IMTokenInfo>>

    /**
     * 获取会话详情（频道卡片）
     */
    @f_2("dramaly/conver/info")
    fun getConversationInfo(
        @t_2("conver_id") targetId: String,
        @t_2("conver_type") type: Int,
    ): CallResult<Response<ConversationCardBean>>

    /**
     * 获取域名
     */
    @f_2("dramaly/sys/get_domain")
    fun getDomain(
        @t_2("env") type: String,
    ): CallResult<Response<DomainBean>>


    /**
     * 获取频道卡片
     */
    @f_2("dramaly/conver/widget")
    fun getChatWidgetBean(
        @t_2("conver_id") targetId: String? = null,
        @t_2("conver_type") type: Int,
    ): CallResult<Response<ConversationCardBean>>

    /**
     * 获取系统公告通知列表
     */
    @f_2("dramaly/comm/list")
    fun getMessageCenterList(): CallResult<Response<MessageCenterListBean>>

    /**
     * 自定义消息通用处理接口
     */
    @o_2("dramaly/msg/send")
    fun sendMessage(
        @a_2 message: SendMessage,
    ): CallResult<Response<JsonObject>>

    /**
     * 抛物线表情发送接口
     */
    @o_2("dramaly/conver/express")
    fun sendExpress(
        @a_2 message: SendExpress,
    ): CallResult<Response<JsonObject>>

    /**
     * 获取游戏列表
     */
    @o_2("dramaly/material/list")
    fun getMaterialList(
        @a_2 materialType: MaterialListRequest,
    ): CallResult<Response<MaterialBean>>

    /**
     * 获取公共游戏列表（非导演/主持）
     */
    @o_2("dramaly/material/public/list")
    fun getMaterialPublicList(
        @a_2 materialType: MaterialPublicListRequest,
    ): CallResult<Response<MaterialBean>>

    /**
     * 获取专家赢取信息
     */
    @o_2("dramaly/material/expert/list")
    fun getExpertMaterial(
    ): CallResult<Response<List<ExpertMaterialBean>>>

    /**
     * 获取邀请链接json
     */
    @f_2("dramaly/user/invite/info")
    fun getInviteInfo(
        @t_2("short") shortCode: String,
    ): CallResult<Response<ShareInviteBean>>

    /**
     * 获取会话短链
     */
    @f_2("dramaly/user/share/link")
    fun getShareLink(
        @t_2("scene") scene: String,
        @t_2("share_type") shareType: String,
        @t_2("conv_id") convId: String?,
    ): CallResult<Response<LinkBean>>

    /**
     * 创建群聊(新增聊天会话-单聊会话天才创建)
     */
    @o_2("dramaly/groups/create")
    fun createGroup(
        @a_2 info: CreateGroupRequest,
    ): CallResult<Response<ConversationInfo>>

    /**
     * 邀请确认（新增聊天会话&&提示框）
     */
    @o_2("dramaly/groups/confirmations")
    fun confirmInviteGroup(
        @a_2 info: ConfirmInviteBean,
    ): CallResult<Response<ConfirmInviteBean>>

    /**
     * 获取群详情（新增聊天会话-提示框）
     */
    @f_2("dramaly/user/invite/group")
    fun getInviteGroupInfo(
        @t_2("short") shortCode: String,
    ): CallResult<Response<GroupInviteBean>>

    /**
     * 修改群资料
     */
    @o_2("dramaly/groups/edit")
    fun renameGroup(
        @a_2 rename: GroupRenameRequest,
    ): CallResult<Response<Any>>

    /**
     * 获取群用户列表（聊天会话-提示框）
     */
    @f_2("dramaly/groups/group_members")
    fun getGroupDetail(
        @t_2("conv_id") targetId: String,
    ): CallResult<Response<GroupDetailBean?>>

    /**
     * 群组踢人（聊天会话-提示框）
     */
    @o_2("dramaly/groups/kick_out")
    fun deleteGroupMember(
        @a_2 requestBean: GroupDeleteMemberRequestBean,
    ): CallResult<Response<GroupDetailBean?>>

    /**
     * 群组用户邀请（聊天会话-提示框）
     */
    @o_2("dramaly/groups/invite_join")
    fun inviteFriendToGroup(
        @a_2 fields: InviteRequestBean,
    ): CallResult<Response<GroupDetailBean?>>

    /**
     * 清除接口(新增聊天会话-列表滑动)
     */
    @o_2("dramaly/conver/clearscreen")
    fun clearScreen(
        @a_2 fields: ClearRequestBean,
    ): CallResult<Response<JsonObject>>

    /**
     * 删除单条消息
     */
    @o_2("dramaly/msg/del_message_one")
    fun deleteMessage(
        @a_2 fields: DeleteRequestBean,
    ): CallResult<Response<JsonObject>>


    /**
     * Reads the counters named in countTypes for one group. group_id is a String here, while the
     * other group_id keys in this interface take Long (Long? in activityToolExist), so a Long id
     * must be turned into a String first. The key carries the literal [] suffix, like
     * activity_types[] in getActivityShow, and the brackets are part of the key, so keep them when
     * editing. These counters are zeroed through clearUnreadCount on dramaly/counter/reset-counts.
     */
    @f_2("dramaly/counter/query-counts")
    fun getUnreadMessage(
        @t_2("group_id") groupId: String,
        @t_2("count_types[]") countTypes: Array<String>,
    ): CallResult<Response<UnreadMessageBean>>


    /**
     * 清除心情会话未读数(会话未读数清零)
     */
    @o_2("dramaly/counter/reset-counts")
    fun clearUnreadCount(
        @a_2 clearBean: ClearUnreadBean,
    ): CallResult<Response<Any>>

    /**
     * 会话免打扰
     */
    @o_2("dramaly/conver/mute")
    fun conversationMute(
        @a_2 clearBean: ConversationMuteRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 撤回消息
     */
    @o_2("dramaly/msg/del_recall_one")
    fun recallMessage(
        @a_2 fields: DeleteRequestBean,
    ): CallResult<Response<JsonObject>>

    /**
     * 获取用户信息
     */
    @f_2("dramaly/user/base")
    fun getUserInfo(): CallResult<Response<UserInfo>>

    /**
     * 获取聊天会话房间
     */
    @f_2("dramaly/msg/rooms")
    fun getLastRoom(
        @t_2("group_id") groupId: Long,
    ): CallResult<Response<List<GroupRoomBean>>>

    /**
     * 获取会话房间
     */
    @f_2("dramaly/msg/msg")
    fun getTargetRoom(
        @t_2("room_id") roomId: Long,
        @t_2("group_id") groupId: Long?,
    ): CallResult<Response<GroupRoomBean>>

    /**
     * 获取群组消息组件
     */
    @f_2("dramaly/msg/group")
    fun getMsgGroup(
        @t_2("group_id") groupId: Long,
    ): CallResult<Response<WidgetBean>>

    /**
     * 获取我的频道列表
     */
    @o_2("dramaly/conver/show")
    fun getConverShowList(
        @a_2 request: ConverShowRequestListBean,
    ): CallResult<Response<ConversationResListBean>>

    /**
     * 补充用户资料
     */
    @o_2("dramaly/user/base/append")
    fun editUserData(
        @a_2 info: AppendInfo,
    ): CallResult<Response<JsonObject>>

    /**
     * 修改用户信息
     */
    @o_2("dramaly/user/base")
    fun editUserProfile(
        @a_2 info: EditUserInfo,
    ): CallResult<Response<JsonObject>>

    /**
     * 修改用户信息（返回用户信息）
     */
    @o_2("dramaly/user/base")
    fun editUserProfileToUserInfo(
        @a_2 info: EditUserInfo,
    ): CallResult<Response<UserInfo>>

    /**
     * 获取上传链接
     */
    @o_2("dramaly/material/presign")
    fun getUploadPath(
        @a_2 info: UploadBean,
    ): CallResult<Response<UploadResultBean>>


    /**
     * 批量获取上传链接
     */
    @o_2("dramaly/material/batch_presign")
    fun getUploadBatchPath(
        @a_2 info: UploadListBean,
    ): CallResult<Response<List<UploadResultBean>>>

    /**
     * 获取系统配置
     */
    @f_2("dramaly/sys/configs")
    fun getConfigs(
    ): CallResult<Response<DramalyConfigsBean>>

    /**
     * 用户发送标签
     */
    @o_2("dramaly/user/tags")
    fun sendTagList(
        @a_2 bean: SendTagList,
    ): CallResult<Response<JsonObject>>

    /**
     * 获取用户标签
     */
    @o_2("dramaly/material/tag_list")
    fun getTagList(
    ): CallResult<Response<TagList>>

    /**
     * 获取版本更新
     */
    @f_2("dramaly/sys/version")
    fun getUpgrade(): CallResult<Response<UpgradeAppBean>>

    /**
     * 退出登录
     */
    @f_2("dramaly/login/out")
    fun loginOut(
    ): CallResult<Response<Any>>

    /**
     * 邮箱登录
     */
    @Token(false)
    @f_2("dramaly/login/auth")
    fun loginByEmail(
        @t_2("email") email: String,
        @t_2("code") code: String,
        @t_2("invite_code") inviteCode: String,
    ): CallResult<Response<LoginInfo>>


    /**
     * 通知列表-更改成已读属性值
     */
    @p_2("dramaly/comm/status")
    fun updateNotificationStatus(
        @a_2 status: UpdateNotificationStatus,
    ): CallResult<Response<Any>>

    /**
     * 电话登录
     */
    @Token(false)
    @f_2("dramaly/login/auth")
    fun loginByPhone(
        @t_2("mobile") phone: String,
        @t_2("code") code: String,
        @t_2("invite_code") inviteCode: String,
    ): CallResult<Response<LoginInfo>>

    /**
     * 获取获取验证码（邮箱）
     */
    @Token(false)
    @f_2("dramaly/login/code")
    fun getLoginCodeByEmail(
        @t_2("email") email: String,
    ): CallResult<Response<Any>>

    /**
     * 获取验证码（电话）
     */
    @Token(false)
    @f_2("dramaly/login/sms_code")
    fun getLoginCodeByPhone(
        @t_2("mobile") email: String,
    ): CallResult<Response<Any>>

    /**
     * 获取群组详情
     */
    @f_2("dramaly/groups/detail")
    fun getGroupDetail(
        @t_2("groupId") groupId: Long,
    ): CallResult<Response<Group>>

    /**
     * 注销账号
     */
    @b("dramaly/write-off")
    fun writeOff(
    ): CallResult<Response<Any>>

    /**
     * 邀请用户加入群组
     */
    @o_2("dramaly/groups/invitations")
    fun inviteUserToGroup(
        @a_2 info: InviteUserJoinGroupBean,
    ): CallResult<Response<InviteBean?>>


    /**
     * 获取房间历史记录
     */
    @f_2("dramaly/user/space/comics")
    fun getRoomHistory(
        @t_2("offset") offset: Long = 0L,
        @t_2("size") size: Int = 20,
        @t_2("room_id") roomId: String,
    ): CallResult<Response<List<RoomHistoryBean>>>

    /**
     * 用户离开群组
     */
    @f_2("dramaly/groups/leave")
    fun levelGroup(
        @t_2("groupId") groupId: Long,
    ): CallResult<Response<Any>>

    /**
     * 退出会话群组
     */
    @f_2("dramaly/groups/leave")
    fun quitGroup(
        @t_2("conv_id") targetId: String,
    ): CallResult<Response<Any>>

    /**
     * 获取信纸和组件接口.
     */
    @f_2("dramaly/sys/ad/frame")
    fun getActivities(
    ): CallResult<Response<ActivityDetailBean>>

    /**
     * 获取赠送表情
     */
    @f_2("dramaly/stamp")
    fun getMarkList(
        @t_2("target_id") targetId: Long,
        @t_2("scene") scene: String,
        @t_2("last_id") lastId: Long,
        @t_2("page_size") pageSize: Int,
    ): CallResult<Response<StampListBean?>>

    /**
     * 获取表情详情
     */
    @f_2("dramaly/stamp/detail")
    fun getStampDetail(
        @t_2("target_id") id: Long,
    ): CallResult<Response<StampBean>>

    /**
     * 获取访问者列表
     */
    @f_2("dramaly/stamp/visit")
    fun getStampVisitList(
        @t_2("stamp_id") stampId: Long,
        @t_2("last_id") lastId: Long,
        @t_2("page_size") pageSize: Int,
    ): CallResult<Response<VisitorListBean?>>

    /**
     * 录入赠送表情(同防重)
     */
    @o_2("dramaly/stamp")
    fun postStamp(
        @a_2 fields: StampBean,
    ): CallResult<Response<StampBean>>

    /**
     * 设置会话工具快捷方式
     */
    @o_2("dramaly/conver/activity/shortcut")
    fun chatToolsEnable(
        @a_2 clearBean: ChatToolsEnableRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 抽签.
     */
    @o_2("dramaly/activity/expert/ask")
    fun expertAsk(
        @a_2 request: ExpertRequestBean,
    ): CallResult<Response<ExpertAskResultBean>>

    /**
     * 清除工具未读数
     */
    @o_2("dramaly/conver/activity/clear_unread")
    fun clearToolsUnreadCount(
        @a_2 clearBean: ClearToolsUnreadRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 下单.
     */
    @o_2("dramaly/pay/order")
    fun makeOrder(
        @a_2 request: OrderRequest,
    ): CallResult<Response<OrderResultBean>>

    /**
     * 获取历史购买.
     */
    @f_2("dramaly/pay/order/history")
    fun getBuyHistoryData(
        @t_2("page") page: Int,
        @t_2("size") size: Int,
    ): CallResult<Response<BuyHistoryBean?>>

    /**
     * 购买结果查询.
     */
    @f_2("dramaly/pay/history")
    fun getBuyResultData(
        @t_2("transaction_id") transactionId: String,
    ): CallResult<Response<OrderPayResult?>>

    /**
     * 获取约会组件信息
     */
    @f_2("dramaly/activity/widget")
    fun getWidgetToolsBean(
        @t_2("activity_type") type: String,
    ): CallResult<Response<ChatToolsWidgetBean>>

    /**
     * 获取活动工具
     */
    @f_2("dramaly/activity/tools/list")
    fun getActivityToolsList(
        @t_2("conver_id") targetId: String,
        @t_2("conver_type") type: Int,
    ): CallResult<Response<ActivityToolsBean>>

    /**
     * 使用工具
     */
    @o_2("dramaly/activity/temp/add/bind")
    fun activityToolAdd(
        @a_2 request: ActivityToolUpdateRequest,
    ): CallResult<Response<Any>>

    /**
     * 卸载工具
     */
    @o_2("dramaly/activity/tool/del")
    fun activityToolDel(
        @a_2 request: ActivityToolUpdateRequest,
    ): CallResult<Response<Any>>


    /**
     * 获取约会组件数据
     */
    @o_2("dramaly/activity/user/info")
    fun getActivityUserInfo(
        @a_2 request: ActivityUserRequstBean,
    ): CallResult<Response<List<ActivityUserResultBean>>>

    /**
     * 获取活动用户列表
     */
    @o_2("dramaly/activity/user/info")
    fun getDresseds(
        @a_2 request: ActivityUserRequstBean,
    ): CallResult<Response<List<Friend>>>

    /**
     * 获取指定的活动数据
     */
    @f_2("dramaly/activity/show")
    fun getActivityShow(
        @t_2("activity_types[]") activityTypes: List<String>,
        @t_2("conver_type") type: Int?,
        @t_2("conver_id") targetId: String?,
    ): CallResult<Response<ActivityShowBean>>

    /**
     * 检查工具存在性
     */
    @f_2("dramaly/activity/tools/exist")
    fun activityToolExist(
        @t_2("activity_type") activityType: String,
        @t_2("group_id") groupId: Long?,
    ): CallResult<Response<ActivityExistBean>>

    /**
     * 保存纪念日
     */
    @o_2("dramaly/activity/memory/record")
    fun saveAnniversary(
        @a_2 request: AnniversaryBean,
    ): CallResult<Response<Any>>

    /**
     * 获取会话相册
     */
    @f_2("dramaly/activity/album/get_album")
    fun getGroupAlbum(
        @t_2("conver_id") targetId: String,
        @t_2("conver_type") type: Int,
    ): CallResult<Response<GroupAlbumBean>>

    /**
     * 创建私密空间
     */
    @o_2("dramaly/activity/album")
    fun postActivityAlum(
        @a_2 request: AlbumRequest,
    ): CallResult<Response<Album>>

    /**
     * 获取相册内容列表
     */
    @f_2("dramaly/activity/album/list")
    fun getAlbumList(
        @t_2("album_id") albumId: Long,
        @t_2("conver_id") targetId: String,
        @t_2("conver_type") paramsType: Int,
        @t_2("last_id") lastId: Long,
        @t_2("size") size: Int,
    ): CallResult<Response<AlbumListBean>>

    /**
     * 删除私密空间内容
     */
    @o_2("dramaly/activity/album/content/del")
    fun deleteActivityAlum(
        @a_2 request: AlbumDeleteRequest,
    ): CallResult<Response<Any>>

    /**
     * 获取群组列表
     */
    @f_2("dramaly/groups/list")
    fun getGroupList(
        @t_2("pageToken") pageToken: String?,
        @t_2("size") size: Int,
    ): CallResult<Response<GroupListBean?>>

    /**
     * 获取消息通知
     */
    @f_2("dramaly/comm/unread/list")
    fun getUnreadList(): CallResult<Response<List<SystemNotificationMessage>>>

    /**
     * 获取帖子心情列表
     */
    @f_2("dramaly/mood/center")
    fun getMoodCenter(): CallResult<Response<MoodCenterBean>>

    /**
     * 获取他人心情列表
     */
    @f_2("dramaly/mood/center_other")
    fun getMoodCenterOther(
        @t_2("target_user_id") targetId: Long,
    ): CallResult<Response<MoodCenterBean>>

    /**
     *提前赋值
     */
    @o_2("dramaly/comm/group/later_assign")
    fun groupLaterAssign(
        @a_2 request: GroupLaterAssignRequest,
    ): CallResult<Response<Any>>

    /**
     *获取好友列表
     */
    @f_2("dramaly/user/friends/v3")
    fun getFriends(): CallResult<Response<Friends>>

    /**
     * 发送申请
     */
    @o_2("dramaly/user/friends/apply")
    fun applyFriendResponse(
        @a_2 bean: ApplyFriendBean,
    ): CallResult<Response<ApplyFriend>>

    /**
     * 响应申请
     */
    @o_2("dramaly/user/friends/response")
    fun responseApplyFriendResponse(
        @a_2 bean: ResponseApplyFriendBean,
    ): CallResult<Response<ApplyFriend>>

    /**
     * 获取心情拥抱数量
     */
    @f_2("dramaly/mood/cuddle_unread_count")
    fun getCuddleUnreadCount(): CallResult<Response<CuddleUnreadNumBean>>

    /**
     * 清除用户的心情未读数
     */
    @o_2("dramaly/mood/cuddle_clear_unread")
    fun clearCuddleUnreadCount(): CallResult<Response<Any>>

    /**
     * 获取广场回复列表
     */
    @f_2("dramaly/mood/cuddle_list")
    fun getMoodCuddleList(
        @t_2("to_user_id") targetId: Long,
        @t_2("page_size") pageSize: Int,
        @t_2("last_id") lastId: Long,
    ): CallResult<Response<MoodCuddleList>>

    /**
     * 新建回复
     */
    @o_2("dramaly/mood/cuddle_user")
    fun moodCuddleUser(
        @a_2 fields: MoodCuddleUserRequestBean,
    ): CallResult<Response<JSONObject?>>

    /**
     *  心情发送前校验
     */
    @o_2("dramaly/mood/create_verify")
    fun moodCreateVerify(
        @a_2 fields: MoodCenterRequestBean,
    ): CallResult<Response<JsonObject?>>

    /**
     * 新建心情
     */
    @o_2("dramaly/mood/create")
    fun moodCreate(
        @a_2 fields: MoodCenterRequestBean,
    ): CallResult<Response<MoodCreatResultBean?>>

    /**
     * 获取好友链接
     */
    @f_2("dramaly/user/friends/link")
    fun getFriendsLink(): CallResult<Response<JSONObject?>>

    /**
     * 删除好友
     */
    @b("dramaly/user/friends")
    fun deleteFriends(
        @t_2("friend_id") friendId: String,
    ): CallResult<Response<Any>>

    /**
     *搜索好友
     */
    @f_2("dramaly/user/friends/search")
    fun friendSearch(
        @t_2("keyword") keyword: String,
    ): CallResult<Response<SearchFriendBean>>

    /**
     *更新好友备注名
     */
    @o_2("dramaly/user/friends/notename")
    fun updateFriends(
        @a_2 info: UpdateNoteNameBean,
    ): CallResult<Response<Friend?>>

    /**
     * 单聊消息全部撤回
     */
    @o_2("dramaly/msg/single_recall_all")
    fun singleRecallAll(
        @a_2 fields: DeleteMessageRequestBean,
    ): CallResult<Response<RecallBean?>>

    /**
     * 用户删除自己的会话历史消息
     */
    @o_2("dramaly/msg/del_message_all")
    fun deleteSelfAllMessage(
        @a_2 fields: DeleteMessageRequestBean,
    ): CallResult<Response<RecallBean?>>

    /**
     * 群组消息全部撤回自己的
     */
    @o_2("dramaly/msg/group_recall_self")
    fun groupRecallAll(
        @a_2 fields: DeleteMessageRequestBean,
    ): CallResult<Response<RecallBean?>>

    /**
     * 素材审核
     */
    @o_2("dramaly/msg/audit")
    fun materialAudit(
        @a_2 info: MaterialAudit,
    ): CallResult<Response<Any>>

    /**
     * 举报
     */
    @o_2("dramaly/user/report")
    fun report(
        @a_2 info: MaterialAudit,
    ): CallResult<Response<Any>>

    /**
     * 获取约会组件数据
     */
    @o_2("dramaly/activity/appointment/record")
    fun appointmentRecord(
        @a_2 request: AppointmentRecordRequestBean,
    ): CallResult<Response<AppointmentRecordBean>>

    /**
     * 获取约会组件的更新
     */
    @o_2("dramaly/activity/appointment/update")
    fun appointmentUpdate(
        @a_2 request: AppointmentRecordRequestBean,
    ): CallResult<Response<Any>>

    /**
     *获取约会组件在线用户数据
     */
    @o_2("dramaly/activity/appointment/online_users")
    fun appointmentOnlineUser(
        @a_2 request: AppointmentOnlineUserRequestBean,
    ): CallResult<Response<List<Friend?>?>>

    /**
     *获取约会组件某一时间在线数据
     */
    @o_2("dramaly/activity/appointment/online_time")
    fun appointmentOnlineTime(
        @a_2 request: AppointmentOnlineTimeRequestBean,
    ): CallResult<Response<AppointmentOnlineTimeBean?>>

    /**
     * 清除约会组件的未读
     */
    @o_2("dramaly/activity/appointment/mark_read")
    fun clearAppointmentUnread(
        @a_2 request: AppointmentClearUnreadRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 获取约会组件用户数据
     */
    @o_2("dramaly/activity/user/info")
    fun appointmentFullUser(
        @a_2 request: AppointmentFullUserRequestBean,
    ): CallResult<Response<List<Friend>>>

    /**
     * 获取约会详情
     */
    @f_2("dramaly/activity/appointment/detail")
    fun getAppointmentDetail(
        @t_2("group_id") groupId: Long,
        @t_2("appointment_id") appointmentId: Long,
    ): CallResult<Response<AppointmentDetailBean>>

    /**
     * FissionReport
     */
    @o_2("dramaly/activity/fission/report")
    fun FissionReport(
        @a_2 type: FissionReportRequest,
    ): CallResult<Response<Any?>>

    /**
     * 获取约会素材列表
     */
    @f_2("dramaly/activity/appointment/material_list")
    fun getAppointmentMaterialList(): CallResult<Response<AppointMaterialList>>

    /**
     * 获取约会排行榜
     */
    @f_2("dramaly/activity/appointment/rank_list")
    fun getAppointmentRankList(
        @t_2("appointment_id") appointmentId: Long,
        @t_2("page") page: Int,
        @t_2("page_size") pageSize: Int,
    ): CallResult<Response<AppointmentRankListBean>>

    /**
     * 获取专家对话历史
     */
    @f_2("dramaly/activity/master/talk/list")
    fun getExpertHistory(
        @t_2("activity_id") activityId: Long,
    ): CallResult<Response<ExpertHistoryBean>>

    /**
     *动态
     */
    @o_2("dramaly/activity/expert/animations")
    fun getExpertAnimations(
        @a_2 request: ExpertRequestBean,
    ): CallResult<Response<List<ExpertUnLockBean>>>

    /**
     * 猩猩小铺
     */
    @f_2("dramaly/store/skus")
    fun getStoreSkus(
        @u_2 params: Map<String, String>,
    ): CallResult<Response<StoreSku>>

    /**
     * 猩猩小铺
     */
    @f_2("dramaly/store/subscription")
    fun getStoreSubscription(): CallResult<Response<Sku?>>

    /**
     * 获取群聊邀请链接
     */
    @f_2("dramaly/user/group/link")
    fun getInviteLink(@t_2("conv_id") groupId: String): CallResult<Response<String>>

    /**
     * 审批表情
     */
    @o_2("dramaly/stamp/approve")
    fun approveStamp(
        @a_2 fields: StampOperateBean,
    ): CallResult<Response<JSONObject?>>

    /**
     * 拜访表情
     */
    @o_2("dramaly/stamp/visit")
    fun visitStamp(
        @a_2 fields: StampOperateBean,
    ): CallResult<Response<JSONObject?>>

    /**
     * 获取裂变邀请信息
     */
    @f_2("dramaly/activity/fission/info")
    fun getFissionInfo(@t_2("inviter_id") inviterId: String): CallResult<Response<FissionInfo?>>


    /**
     * Reads the stamp inbox unread number, and the data may be null. delStampInboxNum is bound to
     * this same path and differs only in its method annotation, so swapping the annotation swaps
     * which of the two calls is made. The inbox list itself is read by getStampApproveList on
     * dramaly/stamp/inbox, paged by last_id and page_size. stampInbox uses that same inbox path
     * with the annotation that delStampInboxNum uses.
     */
    @f_2("dramaly/stamp/inbox/num")
    fun getStampInboxNum(): CallResult<Response<StampInboxUnReadNumBean?>>

    /**
     *审批通知
     */
    @f_2("dramaly/stamp/inbox")
    fun getStampApproveList(
        @t_2("last_id") lastId: Long,
        @t_2("page_size") pageSize: Int,
    ): CallResult<Response<ApproverListBean?>>

    /**
     * 删除邀请通知
     */
    @b("dramaly/stamp/inbox")
    fun stampInbox(): CallResult<Response<JSONObject?>>

    /**
     * 删除表情
     */
    @b("dramaly/stamp")
    fun deleteStamp(
        @t_2("target_id") id: Long,
    ): CallResult<Response<JSONObject?>>

    /**
     * 清除收件箱未读数
     */
    @b("dramaly/stamp/inbox/num")
    fun delStampInboxNum(): CallResult<Response<Any?>>

}
