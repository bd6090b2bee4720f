/*
 * Holds a user-profile update as nullable fields that Gson maps to snake_case JSON keys, and lets
 * one dress slot be changed by tab type through updateResourceId.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.bean.TabType

@Keep
data class EditUserInfo(
    @SerializedName("activity_kit_token")
    var activityKitToken: String? = null,

    @SerializedName("apns_token")
    var apnsToken: String? = null,

    var avatar: String? = null,
    var dress: Dress? = null,

    @SerializedName("group_id")
    var groupId: Long? = null,

    var nickname: String? = null,

    @SerializedName("invite_code")
    var inviteCode: String? = null,

    @SerializedName("update_type")
    var updateType: Int? = null,

    @SerializedName("android_push_token")
    var androidPushToken : String? = null,
    @SerializedName("android_push_token_type")
    var androidPushTokenType : String? = null,

    @SerializedName("action")
    var action : String? = null ,
    @SerializedName("custom_avatar")
    var customAvatar : String? = null ,

    ) {
    /**
     * Writes resourceId into the dress field that matches type; when dress is null nothing
     * changes, and tab types other than these four are ignored. For example, TabType.BODY with
     * "s1" sets dress.skin to "s1", not a field named body.
     */
    fun updateResourceId(type: TabType, resourceId: String?) {
        when (type) {
            TabType.HEAD -> dress?.head = resourceId
            TabType.CLOTH -> dress?.cloth = resourceId
            TabType.BODY -> dress?.skin = resourceId
            TabType.BG_COLOR -> dress?.bgColor = resourceId
            else->{}
        }
    }
}
