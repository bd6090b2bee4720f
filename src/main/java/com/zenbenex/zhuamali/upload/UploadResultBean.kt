/*
 * Holds an uploaded file's url and key; @Keep keeps it from being stripped or renamed in shrunk
 * builds.
 */
package com.zenbenex.zhuamali.upload

import androidx.annotation.Keep

@Keep
class UploadResultBean(
        var url: String = "",
        var key: String = ""
)
