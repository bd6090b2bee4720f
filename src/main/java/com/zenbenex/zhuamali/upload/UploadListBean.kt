/*
 * Gson-mapped multi-file form of UploadBean, sending a nullable list of names as file_names along
 * with biz_type.
 */
package com.zenbenex.zhuamali.upload

import com.google.gson.annotations.SerializedName

class UploadListBean(
        @SerializedName("file_names")
        var fileName: List<String>? = null,
        @SerializedName("biz_type")
        var bizType: String = ""
)
