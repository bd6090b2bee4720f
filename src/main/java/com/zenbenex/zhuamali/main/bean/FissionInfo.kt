package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 裂变信息
 */
@Keep
data class FissionInfo(
    /*
     * 活动描述
     */
    @SerializedName("activity_desc")
    var activityDesc: String? = null,

    /*
     * 邀请失效时间戳
     */
    @SerializedName("invite_end_timestamp")
    var inviteEndTimestamp: Long? = null,

    /*
     * 邀请好友信息
     */
    @SerializedName("invitee_info")
    var inviteeInfo: List<InviteeInfo>? = null,

    /*
     * 邀请好友Id
     */
    @SerializedName("inviter_id")
    var inviterId: String? = null,

    /*
     * 是否展示弹窗 0-不展示\n1-展示
     */
    @SerializedName("show_status")
    var showStatus: Int = 0,

    /*
     * 预约好友阈值
     */
    @SerializedName("task_threshold")
    var taskThreshold: Int? = null,

    /*
     * 解锁奖品
     */
    @SerializedName("unlock_prize")
    var unlockPrize: List<UnlockPrize>? = null,

    var dialogSendAction: Int = 0,
)
