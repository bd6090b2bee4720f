/*
 * Holds one post record that Gson builds from snake_case JSON keys and that Android passes between
 * components as a Parcelable, with local-only fields such as post state, local paths and image
 * maps beside the server fields. The derived getters compare fromType with StampFromType values.
 * For mood posts, moodCenter decodes the extra JSON string into a new MoodCenterBean on every
 * read. mineApprover keeps the approver list and count in step with isApprove for the user held by
 * UserInfoManager.
 */
package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.bean.AddToolBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.ui.mark.PostTaskState
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class StampBean(
    @SerializedName("stamp_id")
    val stampId: Long? = null,
    // 点赞者
    @SerializedName("approver")
    var approver: List<ApproverBean>? = null,
    @SerializedName("approver_num")
    var approverNum: Int? = null,
    @SerializedName("images")
    var images: List<ImageBean>? = null,
    @SerializedName("share_timestamp")
    val shareTimestamp: Long? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("user")
    val user: UserResBean? = null,
    @SerializedName("visitor")
    val visitor: List<VisitorBean>? = null,
    @SerializedName("visitor_num")
    val visitorNum: Int? = null,
    @SerializedName("from_type")
    val fromType: String? = null,
    val extra: String? = null,
    // 自己 是否 点赞
    @SerializedName("is_approve")
    var isApprove: Boolean? = null,
    var needApproverAnim: Boolean = false,
    @Transient
    val type: Int = 0,
    var postState: PostTaskState? = null,
    var profileInfoBean: MoodCenterBean? = null,
    var localPath: String? = null,
    var visitorLocal: HashMap<Int, String>? = null,
    var profileLocal: String? = null,
    var imagesLocal: HashMap<Int, String>? = null,
) : Parcelable, AddToolBean {

    // 一个是否为日志发布
    @Transient
    @IgnoredOnParcel
    var isMoodCenter: Boolean = false
        get() = this.fromType == StampFromType.MOOD.value

    // 日志发布时从 extra 解析出的内容
    @IgnoredOnParcel
    var moodCenter: MoodCenterBean? = null
        get() = if (this.fromType == StampFromType.MOOD.value) {
            // A null extra is treated like an empty one and gives null.
            val extraStr = extra.orEmpty()
            if (extraStr.isNotEmpty()) {
                try {
                    Gson().fromJson<MoodCenterBean>(extraStr, object : TypeToken<MoodCenterBean>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON is printed and yields null instead of throwing, so callers
                    // only need a null check.
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

    // 一个是否为 足迹发布
    val isStamp: Boolean get() = this.fromType == StampFromType.STAMP.value

    fun hasContent():Boolean {
        // The elvis binds before the comparison, so null text becomes -1 and fails; for example,
        // no images with text "" gives false, and one image gives true.
        return  (!this.images.isNullOrEmpty()) || (text?.length?: -1 > 0)
    }

    fun mineApprover() {

        // From here on the count is non-null; starting from null with isApprove true, it ends at
        // 1.
        if (this.approverNum == null){
            approverNum = 0
        }

        if (this.isApprove.orFalse()) {

            // A null or empty list is replaced by a new mutable list before the cast below.
            if (approver.isNullOrEmpty()){
                approver = mutableListOf()
            }

            (approver as MutableList<ApproverBean>).add(
                ApproverBean(
                    actionTimestamp = System.currentTimeMillis(),
                    avatar = UserInfoManager.userInfo?.showAvatar,
                    customAvatar = UserInfoManager.userInfo?.customAvatar?:"",
                    fromType = fromType,
                    nickname = UserInfoManager.userInfo?.nickname,
                    notename = UserInfoManager.userInfo?.nickname,
                    resourceImg = "",
                    resourceText = "",
                    stampId = this.stampId,
                    userId = UserInfoManager.userId?.toLong()
                )
            )

            approverNum = approverNum.orDefault() + 1

        } else {
            // The count never drops below 0, so a count of 0 stays 0.
            if (approverNum.orDefault() > 0){
                approverNum = approverNum.orDefault() - 1
            }

            if (this.approver?.isNotEmpty().orFalse()){
                (approver as MutableList<ApproverBean>).removeIf {
                    // Every entry whose userId equals the current user's id is removed, duplicates
                    // included; a null or non-numeric id compares as null.
                    it.userId == UserInfoManager.userId?.toLongOrNull()
                }
            }

        }

    }

}
