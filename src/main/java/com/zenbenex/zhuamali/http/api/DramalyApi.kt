/*
 * Declares the client's HTTP endpoints as a Retrofit service interface. Nothing here runs on its
 * own: a Retrofit instance builds the implementation at runtime and turns each annotated method
 * into a request. Every path is relative and starts with "dramaly/", so it is resolved against the
 * base URL configured on that instance. Every method returns CallResult wrapping Response of its
 * payload type, so Retrofit needs a call adapter that can produce CallResult. The converter
 * registered on that instance serializes each @Body object and parses each payload, including the
 * JsonObject and JSONObject results used by several endpoints.
 */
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DramalyApi {

    /**
     * 获取IM token
     */
    @GET("dramaly/msg/rc/token")
    fun getIMToken(): CallResult<Response<IMTokenInfo>>

    /**
     * 获取会话详情（频道卡片）
     */
    @GET("dramaly/conver/info")
    fun getConversationInfo(
        @Query("conver_id") targetId: String,
        @Query("conver_type") type: Int,
    ): CallResult<Response<ConversationCardBean>>

    /**
     * 获取域名
     */
    @GET("dramaly/sys/get_domain")
    fun getDomain(
        @Query("env") type: String,
    ): CallResult<Response<DomainBean>>


    /**
     * 获取频道卡片
     */
    @GET("dramaly/conver/widget")
    fun getChatWidgetBean(
        @Query("conver_id") targetId: String? = null,
        @Query("conver_type") type: Int,
    ): CallResult<Response<ConversationCardBean>>

    /**
     * 获取系统公告通知列表
     */
    @GET("dramaly/comm/list")
    fun getMessageCenterList(): CallResult<Response<MessageCenterListBean>>

    /**
     * 自定义消息通用处理接口
     */
    @POST("dramaly/msg/send")
    fun sendMessage(
        @Body message: SendMessage,
    ): CallResult<Response<JsonObject>>

    /**
     * 抛物线表情发送接口
     */
    @POST("dramaly/conver/express")
    fun sendExpress(
        @Body message: SendExpress,
    ): CallResult<Response<JsonObject>>

    /**
     * 获取游戏列表
     */
    @POST("dramaly/material/list")
    fun getMaterialList(
        @Body materialType: MaterialListRequest,
    ): CallResult<Response<MaterialBean>>

    /**
     * 获取公共游戏列表（非导演/主持）
     */
    @POST("dramaly/material/public/list")
    fun getMaterialPublicList(
        @Body materialType: MaterialPublicListRequest,
    ): CallResult<Response<MaterialBean>>

    /**
     * 获取专家赢取信息
     */
    @POST("dramaly/material/expert/list")
    fun getExpertMaterial(
    ): CallResult<Response<List<ExpertMaterialBean>>>

    /**
     * 获取邀请链接json
     */
    @GET("dramaly/user/invite/info")
    fun getInviteInfo(
        @Query("short") shortCode: String,
    ): CallResult<Response<ShareInviteBean>>

    /**
     * 获取会话短链
     */
    @GET("dramaly/user/share/link")
    fun getShareLink(
        @Query("scene") scene: String,
        @Query("share_type") shareType: String,
        @Query("conv_id") convId: String?,
    ): CallResult<Response<LinkBean>>

    /**
     * 创建群聊(新增聊天会话-单聊会话天才创建)
     */
    @POST("dramaly/groups/create")
    fun createGroup(
        @Body info: CreateGroupRequest,
    ): CallResult<Response<ConversationInfo>>

    /**
     * 邀请确认（新增聊天会话&&提示框）
     */
    @POST("dramaly/groups/confirmations")
    fun confirmInviteGroup(
        @Body info: ConfirmInviteBean,
    ): CallResult<Response<ConfirmInviteBean>>

    /**
     * 获取群详情（新增聊天会话-提示框）
     */
    @GET("dramaly/user/invite/group")
    fun getInviteGroupInfo(
        @Query("short") shortCode: String,
    ): CallResult<Response<GroupInviteBean>>

    /**
     * 修改群资料
     */
    @POST("dramaly/groups/edit")
    fun renameGroup(
        @Body rename: GroupRenameRequest,
    ): CallResult<Response<Any>>

    /**
     * 获取群用户列表（聊天会话-提示框）
     */
    @GET("dramaly/groups/group_members")
    fun getGroupDetail(
        @Query("conv_id") targetId: String,
    ): CallResult<Response<GroupDetailBean?>>

    /**
     * 群组踢人（聊天会话-提示框）
     */
    @POST("dramaly/groups/kick_out")
    fun deleteGroupMember(
        @Body requestBean: GroupDeleteMemberRequestBean,
    ): CallResult<Response<GroupDetailBean?>>

    /**
     * 群组用户邀请（聊天会话-提示框）
     */
    @POST("dramaly/groups/invite_join")
    fun inviteFriendToGroup(
        @Body fields: InviteRequestBean,
    ): CallResult<Response<GroupDetailBean?>>

    /**
     * 清除接口(新增聊天会话-列表滑动)
     */
    @POST("dramaly/conver/clearscreen")
    fun clearScreen(
        @Body fields: ClearRequestBean,
    ): CallResult<Response<JsonObject>>

    /**
     * 删除单条消息
     */
    @POST("dramaly/msg/del_message_one")
    fun deleteMessage(
        @Body fields: DeleteRequestBean,
    ): CallResult<Response<JsonObject>>


    /**
     * Reads unread counters with GET dramaly/counter/query-counts. Retrofit adds one count_types[]
     * parameter for each array element, in array order. For example, arrayOf("a", "b") sends
     * count_types[] twice, and an empty array sends none. group_id is typed as String here, while
     * getLastRoom and getMsgGroup take group_id as Long, so callers convert the id themselves. The
     * matching reset call is clearUnreadCount, which posts to dramaly/counter/reset-counts.
     */
    @GET("dramaly/counter/query-counts")
    fun getUnreadMessage(
        @Query("group_id") groupId: String,
        @Query("count_types[]") countTypes: Array<String>,
    ): CallResult<Response<UnreadMessageBean>>


    /**
     * 清除心情会话未读数(会话未读数清零)
     */
    @POST("dramaly/counter/reset-counts")
    fun clearUnreadCount(
        @Body clearBean: ClearUnreadBean,
    ): CallResult<Response<Any>>

    /**
     * 会话免打扰
     */
    @POST("dramaly/conver/mute")
    fun conversationMute(
        @Body clearBean: ConversationMuteRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 撤回消息
     */
    @POST("dramaly/msg/del_recall_one")
    fun recallMessage(
        @Body fields: DeleteRequestBean,
    ): CallResult<Response<JsonObject>>

    /**
     * 获取用户信息
     */
    @GET("dramaly/user/base")
    fun getUserInfo(): CallResult<Response<UserInfo>>

    /**
     * 获取聊天会话房间
     */
    @GET("dramaly/msg/rooms")
    fun getLastRoom(
        @Query("group_id") groupId: Long,
    ): CallResult<Response<List<GroupRoomBean>>>

    /**
     * 获取会话房间
     */
    @GET("dramaly/msg/msg")
    fun getTargetRoom(
        @Query("room_id") roomId: Long,
        @Query("group_id") groupId: Long?,
    ): CallResult<Response<GroupRoomBean>>

    /**
     * 获取群组消息组件
     */
    @GET("dramaly/msg/group")
    fun getMsgGroup(
        @Query("group_id") groupId: Long,
    ): CallResult<Response<WidgetBean>>

    /**
     * 获取我的频道列表
     */
    @POST("dramaly/conver/show")
    fun getConverShowList(
        @Body request: ConverShowRequestListBean,
    ): CallResult<Response<ConversationResListBean>>

    /**
     * 补充用户资料
     */
    @POST("dramaly/user/base/append")
    fun editUserData(
        @Body info: AppendInfo,
    ): CallResult<Response<JsonObject>>

    /**
     * 修改用户信息
     */
    @POST("dramaly/user/base")
    fun editUserProfile(
        @Body info: EditUserInfo,
    ): CallResult<Response<JsonObject>>

    /**
     * 修改用户信息（返回用户信息）
     */
    @POST("dramaly/user/base")
    fun editUserProfileToUserInfo(
        @Body info: EditUserInfo,
    ): CallResult<Response<UserInfo>>

    /**
     * 获取上传链接
     */
    @POST("dramaly/material/presign")
    fun getUploadPath(
        @Body info: UploadBean,
    ): CallResult<Response<UploadResultBean>>


    /**
     * 批量获取上传链接
     */
    @POST("dramaly/material/batch_presign")
    fun getUploadBatchPath(
        @Body info: UploadListBean,
    ): CallResult<Response<List<UploadResultBean>>>

    /**
     * 获取系统配置
     */
    @GET("dramaly/sys/configs")
    fun getConfigs(
    ): CallResult<Response<DramalyConfigsBean>>

    /**
     * 用户发送标签
     */
    @POST("dramaly/user/tags")
    fun sendTagList(
        @Body bean: SendTagList,
    ): CallResult<Response<JsonObject>>

    /**
     * 获取用户标签
     */
    @POST("dramaly/material/tag_list")
    fun getTagList(
    ): CallResult<Response<TagList>>

    /**
     * 获取版本更新
     */
    @GET("dramaly/sys/version")
    fun getUpgrade(): CallResult<Response<UpgradeAppBean>>

    /**
     * 退出登录
     */
    @GET("dramaly/login/out")
    fun loginOut(
    ): CallResult<Response<Any>>

    /**
     * 邮箱登录
     */
    @Token(false)
    @GET("dramaly/login/auth")
    fun loginByEmail(
        @Query("email") email: String,
        @Query("code") code: String,
        @Query("invite_code") inviteCode: String,
    ): CallResult<Response<LoginInfo>>


    /**
     * 通知列表-更改成已读属性值
     */
    @PUT("dramaly/comm/status")
    fun updateNotificationStatus(
        @Body status: UpdateNotificationStatus,
    ): CallResult<Response<Any>>

    /**
     * 电话登录
     */
    @Token(false)
    @GET("dramaly/login/auth")
    fun loginByPhone(
        @Query("mobile") phone: String,
        @Query("code") code: String,
        @Query("invite_code") inviteCode: String,
    ): CallResult<Response<LoginInfo>>

    /**
     * 获取获取验证码（邮箱）
     */
    @Token(false)
    @GET("dramaly/login/code")
    fun getLoginCodeByEmail(
        @Query("email") email: String,
    ): CallResult<Response<Any>>

    /**
     * 获取验证码（电话）
     */
    @Token(false)
    @GET("dramaly/login/sms_code")
    fun getLoginCodeByPhone(
        @Query("mobile") email: String,
    ): CallResult<Response<Any>>

    /**
     * 获取群组详情
     */
    @GET("dramaly/groups/detail")
    fun getGroupDetail(
        @Query("groupId") groupId: Long,
    ): CallResult<Response<Group>>

    /**
     * 注销账号
     */
    @DELETE("dramaly/write-off")
    fun writeOff(
    ): CallResult<Response<Any>>

    /**
     * 邀请用户加入群组
     */
    @POST("dramaly/groups/invitations")
    fun inviteUserToGroup(
        @Body info: InviteUserJoinGroupBean,
    ): CallResult<Response<InviteBean?>>


    /**
     * 获取房间历史记录
     */
    @GET("dramaly/user/space/comics")
    fun getRoomHistory(
        @Query("offset") offset: Long = 0L,
        @Query("size") size: Int = 20,
        @Query("room_id") roomId: String,
    ): CallResult<Response<List<RoomHistoryBean>>>

    /**
     * 用户离开群组
     */
    @GET("dramaly/groups/leave")
    fun levelGroup(
        @Query("groupId") groupId: Long,
    ): CallResult<Response<Any>>

    /**
     * 退出会话群组
     */
    @GET("dramaly/groups/leave")
    fun quitGroup(
        @Query("conv_id") targetId: String,
    ): CallResult<Response<Any>>

    /**
     * 获取信纸和组件接口.
     */
    @GET("dramaly/sys/ad/frame")
    fun getActivities(
    ): CallResult<Response<ActivityDetailBean>>

    /**
     * 获取赠送表情
     */
    @GET("dramaly/stamp")
    fun getMarkList(
        @Query("target_id") targetId: Long,
        @Query("scene") scene: String,
        @Query("last_id") lastId: Long,
        @Query("page_size") pageSize: Int,
    ): CallResult<Response<StampListBean?>>

    /**
     * 获取表情详情
     */
    @GET("dramaly/stamp/detail")
    fun getStampDetail(
        @Query("target_id") id: Long,
    ): CallResult<Response<StampBean>>

    /**
     * 获取访问者列表
     */
    @GET("dramaly/stamp/visit")
    fun getStampVisitList(
        @Query("stamp_id") stampId: Long,
        @Query("last_id") lastId: Long,
        @Query("page_size") pageSize: Int,
    ): CallResult<Response<VisitorListBean?>>

    /**
     * 录入赠送表情(同防重)
     */
    @POST("dramaly/stamp")
    fun postStamp(
        @Body fields: StampBean,
    ): CallResult<Response<StampBean>>

    /**
     * 设置会话工具快捷方式
     */
    @POST("dramaly/conver/activity/shortcut")
    fun chatToolsEnable(
        @Body clearBean: ChatToolsEnableRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 抽签.
     */
    @POST("dramaly/activity/expert/ask")
    fun expertAsk(
        @Body request: ExpertRequestBean,
    ): CallResult<Response<ExpertAskResultBean>>

    /**
     * 清除工具未读数
     */
    @POST("dramaly/conver/activity/clear_unread")
    fun clearToolsUnreadCount(
        @Body clearBean: ClearToolsUnreadRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 下单.
     */
    @POST("dramaly/pay/order")
    fun makeOrder(
        @Body request: OrderRequest,
    ): CallResult<Response<OrderResultBean>>

    /**
     * 获取历史购买.
     */
    @GET("dramaly/pay/order/history")
    fun getBuyHistoryData(
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): CallResult<Response<BuyHistoryBean?>>

    /**
     * 购买结果查询.
     */
    @GET("dramaly/pay/history")
    fun getBuyResultData(
        @Query("transaction_id") transactionId: String,
    ): CallResult<Response<OrderPayResult?>>

    /**
     * 获取约会组件信息
     */
    @GET("dramaly/activity/widget")
    fun getWidgetToolsBean(
        @Query("activity_type") type: String,
    ): CallResult<Response<ChatToolsWidgetBean>>

    /**
     * 获取活动工具
     */
    @GET("dramaly/activity/tools/list")
    fun getActivityToolsList(
        @Query("conver_id") targetId: String,
        @Query("conver_type") type: Int,
    ): CallResult<Response<ActivityToolsBean>>

    /**
     * 使用工具
     */
    @POST("dramaly/activity/temp/add/bind")
    fun activityToolAdd(
        @Body request: ActivityToolUpdateRequest,
    ): CallResult<Response<Any>>

    /**
     * 卸载工具
     */
    @POST("dramaly/activity/tool/del")
    fun activityToolDel(
        @Body request: ActivityToolUpdateRequest,
    ): CallResult<Response<Any>>


    /**
     * 获取约会组件数据
     */
    @POST("dramaly/activity/user/info")
    fun getActivityUserInfo(
        @Body request: ActivityUserRequstBean,
    ): CallResult<Response<List<ActivityUserResultBean>>>

    /**
     * 获取活动用户列表
     */
    @POST("dramaly/activity/user/info")
    fun getDresseds(
        @Body request: ActivityUserRequstBean,
    ): CallResult<Response<List<Friend>>>

    /**
     * 获取指定的活动数据
     */
    @GET("dramaly/activity/show")
    fun getActivityShow(
        @Query("activity_types[]") activityTypes: List<String>,
        @Query("conver_type") type: Int?,
        @Query("conver_id") targetId: String?,
    ): CallResult<Response<ActivityShowBean>>

    /**
     * 检查工具存在性
     */
    @GET("dramaly/activity/tools/exist")
    fun activityToolExist(
        @Query("activity_type") activityType: String,
        @Query("group_id") groupId: Long?,
    ): CallResult<Response<ActivityExistBean>>

    /**
     * 保存纪念日
     */
    @POST("dramaly/activity/memory/record")
    fun saveAnniversary(
        @Body request: AnniversaryBean,
    ): CallResult<Response<Any>>

    /**
     * 获取会话相册
     */
    @GET("dramaly/activity/album/get_album")
    fun getGroupAlbum(
        @Query("conver_id") targetId: String,
        @Query("conver_type") type: Int,
    ): CallResult<Response<GroupAlbumBean>>

    /**
     * 创建私密空间
     */
    @POST("dramaly/activity/album")
    fun postActivityAlum(
        @Body request: AlbumRequest,
    ): CallResult<Response<Album>>

    /**
     * 获取相册内容列表
     */
    @GET("dramaly/activity/album/list")
    fun getAlbumList(
        @Query("album_id") albumId: Long,
        @Query("conver_id") targetId: String,
        @Query("conver_type") paramsType: Int,
        @Query("last_id") lastId: Long,
        @Query("size") size: Int,
    ): CallResult<Response<AlbumListBean>>

    /**
     * 删除私密空间内容
     */
    @POST("dramaly/activity/album/content/del")
    fun deleteActivityAlum(
        @Body request: AlbumDeleteRequest,
    ): CallResult<Response<Any>>

    /**
     * 获取群组列表
     */
    @GET("dramaly/groups/list")
    fun getGroupList(
        @Query("pageToken") pageToken: String?,
        @Query("size") size: Int,
    ): CallResult<Response<GroupListBean?>>

    /**
     * 获取消息通知
     */
    @GET("dramaly/comm/unread/list")
    fun getUnreadList(): CallResult<Response<List<SystemNotificationMessage>>>

    /**
     * 获取帖子心情列表
     */
    @GET("dramaly/mood/center")
    fun getMoodCenter(): CallResult<Response<MoodCenterBean>>

    /**
     * 获取他人心情列表
     */
    @GET("dramaly/mood/center_other")
    fun getMoodCenterOther(
        @Query("target_user_id") targetId: Long,
    ): CallResult<Response<MoodCenterBean>>

    /**
     *提前赋值
     */
    @POST("dramaly/comm/group/later_assign")
    fun groupLaterAssign(
        @Body request: GroupLaterAssignRequest,
    ): CallResult<Response<Any>>

    /**
     *获取好友列表
     */
    @GET("dramaly/user/friends/v3")
    fun getFriends(): CallResult<Response<Friends>>

    /**
     * 发送申请
     */
    @POST("dramaly/user/friends/apply")
    fun applyFriendResponse(
        @Body bean: ApplyFriendBean,
    ): CallResult<Response<ApplyFriend>>

    /**
     * 响应申请
     */
    @POST("dramaly/user/friends/response")
    fun responseApplyFriendResponse(
        @Body bean: ResponseApplyFriendBean,
    ): CallResult<Response<ApplyFriend>>

    /**
     * 获取心情拥抱数量
     */
    @GET("dramaly/mood/cuddle_unread_count")
    fun getCuddleUnreadCount(): CallResult<Response<CuddleUnreadNumBean>>

    /**
     * 清除用户的心情未读数
     */
    @POST("dramaly/mood/cuddle_clear_unread")
    fun clearCuddleUnreadCount(): CallResult<Response<Any>>

    /**
     * 获取广场回复列表
     */
    @GET("dramaly/mood/cuddle_list")
    fun getMoodCuddleList(
        @Query("to_user_id") targetId: Long,
        @Query("page_size") pageSize: Int,
        @Query("last_id") lastId: Long,
    ): CallResult<Response<MoodCuddleList>>

    /**
     * 新建回复
     */
    @POST("dramaly/mood/cuddle_user")
    fun moodCuddleUser(
        @Body fields: MoodCuddleUserRequestBean,
    ): CallResult<Response<JSONObject?>>

    /**
     *  心情发送前校验
     */
    @POST("dramaly/mood/create_verify")
    fun moodCreateVerify(
        @Body fields: MoodCenterRequestBean,
    ): CallResult<Response<JsonObject?>>

    /**
     * 新建心情
     */
    @POST("dramaly/mood/create")
    fun moodCreate(
        @Body fields: MoodCenterRequestBean,
    ): CallResult<Response<MoodCreatResultBean?>>

    /**
     * 获取好友链接
     */
    @GET("dramaly/user/friends/link")
    fun getFriendsLink(): CallResult<Response<JSONObject?>>

    /**
     * 删除好友
     */
    @DELETE("dramaly/user/friends")
    fun deleteFriends(
        @Query("friend_id") friendId: String,
    ): CallResult<Response<Any>>

    /**
     *搜索好友
     */
    @GET("dramaly/user/friends/search")
    fun friendSearch(
        @Query("keyword") keyword: String,
    ): CallResult<Response<SearchFriendBean>>

    /**
     *更新好友备注名
     */
    @POST("dramaly/user/friends/notename")
    fun updateFriends(
        @Body info: UpdateNoteNameBean,
    ): CallResult<Response<Friend?>>

    /**
     * 单聊消息全部撤回
     */
    @POST("dramaly/msg/single_recall_all")
    fun singleRecallAll(
        @Body fields: DeleteMessageRequestBean,
    ): CallResult<Response<RecallBean?>>

    /**
     * 用户删除自己的会话历史消息
     */
    @POST("dramaly/msg/del_message_all")
    fun deleteSelfAllMessage(
        @Body fields: DeleteMessageRequestBean,
    ): CallResult<Response<RecallBean?>>

    /**
     * 群组消息全部撤回自己的
     */
    @POST("dramaly/msg/group_recall_self")
    fun groupRecallAll(
        @Body fields: DeleteMessageRequestBean,
    ): CallResult<Response<RecallBean?>>

    /**
     * 素材审核
     */
    @POST("dramaly/msg/audit")
    fun materialAudit(
        @Body info: MaterialAudit,
    ): CallResult<Response<Any>>

    /**
     * 举报
     */
    @POST("dramaly/user/report")
    fun report(
        @Body info: MaterialAudit,
    ): CallResult<Response<Any>>

    /**
     * 获取约会组件数据
     */
    @POST("dramaly/activity/appointment/record")
    fun appointmentRecord(
        @Body request: AppointmentRecordRequestBean,
    ): CallResult<Response<AppointmentRecordBean>>

    /**
     * 获取约会组件的更新
     */
    @POST("dramaly/activity/appointment/update")
    fun appointmentUpdate(
        @Body request: AppointmentRecordRequestBean,
    ): CallResult<Response<Any>>

    /**
     *获取约会组件在线用户数据
     */
    @POST("dramaly/activity/appointment/online_users")
    fun appointmentOnlineUser(
        @Body request: AppointmentOnlineUserRequestBean,
    ): CallResult<Response<List<Friend?>?>>

    /**
     *获取约会组件某一时间在线数据
     */
    @POST("dramaly/activity/appointment/online_time")
    fun appointmentOnlineTime(
        @Body request: AppointmentOnlineTimeRequestBean,
    ): CallResult<Response<AppointmentOnlineTimeBean?>>

    /**
     * 清除约会组件的未读
     */
    @POST("dramaly/activity/appointment/mark_read")
    fun clearAppointmentUnread(
        @Body request: AppointmentClearUnreadRequestBean,
    ): CallResult<Response<Any>>

    /**
     * 获取约会组件用户数据
     */
    @POST("dramaly/activity/user/info")
    fun appointmentFullUser(
        @Body request: AppointmentFullUserRequestBean,
    ): CallResult<Response<List<Friend>>>

    /**
     * 获取约会详情
     */
    @GET("dramaly/activity/appointment/detail")
    fun getAppointmentDetail(
        @Query("group_id") groupId: Long,
        @Query("appointment_id") appointmentId: Long,
    ): CallResult<Response<AppointmentDetailBean>>

    /**
     * FissionReport
     */
    @POST("dramaly/activity/fission/report")
    fun FissionReport(
        @Body type: FissionReportRequest,
    ): CallResult<Response<Any?>>

    /**
     * 获取约会素材列表
     */
    @GET("dramaly/activity/appointment/material_list")
    fun getAppointmentMaterialList(): CallResult<Response<AppointMaterialList>>

    /**
     * 获取约会排行榜
     */
    @GET("dramaly/activity/appointment/rank_list")
    fun getAppointmentRankList(
        @Query("appointment_id") appointmentId: Long,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): CallResult<Response<AppointmentRankListBean>>

    /**
     * 获取专家对话历史
     */
    @GET("dramaly/activity/master/talk/list")
    fun getExpertHistory(
        @Query("activity_id") activityId: Long,
    ): CallResult<Response<ExpertHistoryBean>>

    /**
     *动态
     */
    @POST("dramaly/activity/expert/animations")
    fun getExpertAnimations(
        @Body request: ExpertRequestBean,
    ): CallResult<Response<List<ExpertUnLockBean>>>

    /**
     * 猩猩小铺
     */
    @GET("dramaly/store/skus")
    fun getStoreSkus(
        @QueryMap params: Map<String, String>,
    ): CallResult<Response<StoreSku>>

    /**
     * 猩猩小铺
     */
    @GET("dramaly/store/subscription")
    fun getStoreSubscription(): CallResult<Response<Sku?>>

    /**
     * 获取群聊邀请链接
     */
    @GET("dramaly/user/group/link")
    fun getInviteLink(@Query("conv_id") groupId: String): CallResult<Response<String>>

    /**
     * 审批表情
     */
    @POST("dramaly/stamp/approve")
    fun approveStamp(
        @Body fields: StampOperateBean,
    ): CallResult<Response<JSONObject?>>

    /**
     * 拜访表情
     */
    @POST("dramaly/stamp/visit")
    fun visitStamp(
        @Body fields: StampOperateBean,
    ): CallResult<Response<JSONObject?>>

    /**
     * 获取裂变邀请信息
     */
    @GET("dramaly/activity/fission/info")
    fun getFissionInfo(@Query("inviter_id") inviterId: String): CallResult<Response<FissionInfo?>>


    /**
     * Reads the stamp inbox count from dramaly/stamp/inbox/num and sends no parameters. The same
     * path with DELETE is delStampInboxNum. Likewise, dramaly/stamp/inbox serves both
     * getStampApproveList (GET, paged by last_id and page_size) and stampInbox (DELETE). On both
     * paths, the HTTP method alone decides which operation the server performs. The payload is
     * declared nullable, so callers must handle a response that carries no data.
     */
    @GET("dramaly/stamp/inbox/num")
    fun getStampInboxNum(): CallResult<Response<StampInboxUnReadNumBean?>>

    /**
     *审批通知
     */
    @GET("dramaly/stamp/inbox")
    fun getStampApproveList(
        @Query("last_id") lastId: Long,
        @Query("page_size") pageSize: Int,
    ): CallResult<Response<ApproverListBean?>>

    /**
     * 删除邀请通知
     */
    @DELETE("dramaly/stamp/inbox")
    fun stampInbox(): CallResult<Response<JSONObject?>>

    /**
     * 删除表情
     */
    @DELETE("dramaly/stamp")
    fun deleteStamp(
        @Query("target_id") id: Long,
    ): CallResult<Response<JSONObject?>>

    /**
     * 清除收件箱未读数
     */
    @DELETE("dramaly/stamp/inbox/num")
    fun delStampInboxNum(): CallResult<Response<Any?>>

}
