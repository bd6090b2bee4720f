/*
 * Wraps the tag_list JSON array and passes setChildTagType on to each Tags entry; a null list does
 * nothing.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TagList(
    @SerializedName("tag_list") var tagList: List<Tags>? = listOf()
){
    fun setChildTagType() {
        tagList?.forEach { tags ->
            tags.setChildTagType()
        }
    }
}
