/*
 * A Gson-mapped text item that also serves as a picker row. Its row text is the current-language
 * string of lang, and showBtn is passed through unchanged.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.grouptool.widget.SimplePickerItemBean

/**
 * 达人素材里的一条多语言文字（提问、描述、常用语），也作为选择器的一行
 */
@Keep
data class TxtAskN(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("resource_id")
    var resourceId: String? = null,
    @SerializedName("lang")
    var lang: Lang? = null,
    @SerializedName("is_show_btn")
    var showBtn: Boolean? = null,
) : SimplePickerItemBean {

    /**
     * Returns null when lang is missing.
     */
    override fun getPickerItemText(): String? = lang?.currentLanguage

    override fun isShowBtn(): Boolean? = showBtn
}
