/*
 * Gson-mapped single-file upload request whose file name and business type serialize as file_name
 * and biz_type.
 */
package com.zenbenex.zhuamali.upload

import com.google.gson.annotations.SerializedName

class UploadBean(
        @SerializedName("file_name")
        var fileName: String = "",
        @SerializedName("biz_type")
        var bizType: String = ""
)
