/*
 * Gson-mapped group of user tags with language data, a type and a select value; setChildTagType
 * pushes the group type down to every child Tag.
 */
package com.zenbenex.zhuamali.setting.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.main.bean.Lang

/**
 * desc: 用户标签数据
 */
@Keep
class Tags (
    @SerializedName("lang")
    var lang: Lang? = Lang(),
    @SerializedName("tags")
    var tags: List<Tag>? = emptyList(),
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("select")
    var select: Int? = 0
) {
//    初始给子类设置父类type
    fun setChildTagType(){
        // A null tags list is skipped, and any existing child type is overwritten.
        tags?.forEach {
            it.type = this.type
        }
    }
}
