package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 会话列表响应Bean类
 *
 * @property conversations 会话列表
 */
@Keep
@Parcelize
data class ConversationResListBean(
    @SerializedName("conversations")
    val conversations: MutableList<ConversationResBean>?
) : Parcelable
