/*
 * Holds a push message's custom payload as a parcelable bean and derives chat, appointment and
 * host values from its scheme string. Each derived getter works on its own: it URL-decodes scheme
 * as UTF-8, parses it into a Uri and reads named query parameters. Each getter returns null when
 * scheme is null or empty.
 */
package com.zenbenex.zhuamali.push.bean

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.net.URLDecoder

@Keep
@Parcelize
data class PushCustomBean(
    var version: String? = null,
    var scene: Int? = null,
    var scheme: String? = null,
    var ext: ExtData? = null,
    var targetId: String? = null
) : Parcelable {
    //聊天会话参数
    val chatData: ChatData?
        get() {
            if (scheme != null && scheme!!.isNotEmpty()) {
                // Decoding before parsing lets a percent-encoded scheme be split on its real ? and
                // & separators.
                val uri = Uri.parse(URLDecoder.decode(scheme, "UTF-8"))
                // A missing query parameter leaves its field null. A conversation type that is not
                // an integer string makes toInt throw NumberFormatException.
                return ChatData(
                    uri.getQueryParameter("target_id_key"),
                    uri.getQueryParameter("target_name_key"),
                    uri.getQueryParameter("conversation_type_key")
                        ?.toInt(),
                    uri.getQueryParameter("chat_tools_key")
                )
            }
            return null
        }

    //预约参数
    val data: Data?
        get() {
            if (scheme != null && scheme!!.isNotEmpty()) {
                val uri = Uri.parse(URLDecoder.decode(scheme, "UTF-8"))
                val orderId =
                    uri.getQueryParameter("appointment_id")
                val groupId = uri.getQueryParameter("group_id")
                // For example, appointment_id=42 becomes 42L, and a non-numeric id or group id
                // throws NumberFormatException.
                return Data(
                    orderId?.toLong(),
                    uri.getQueryParameter("appointment_conv_id"),
                    uri.getQueryParameter("appointment_name"),
                    groupId?.toLong()
                )
            }
            return null
        }

    val host: String?
        get() {
            if (scheme != null && scheme!!.isNotEmpty()) {
                val uri = Uri.parse(URLDecoder.decode(scheme, "UTF-8"))
                return uri.host
            }
            return null
        }
}
