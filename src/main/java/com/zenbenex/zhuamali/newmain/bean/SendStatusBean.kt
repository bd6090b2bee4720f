package com.zenbenex.zhuamali.newmain.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 消息发送状态
 */
@Keep
@Parcelize
data class SendStatusBean(
    var sendStatus: SendStatus,
    var sendProcess: Int = 0
) : Parcelable
