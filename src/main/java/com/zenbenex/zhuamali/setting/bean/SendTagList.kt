/*
 * Wraps a Tag list under the JSON key "tags", defaulting to empty.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SendTagList(
    @SerializedName("tags")
    var tags: List<Tag>? = emptyList()
)
