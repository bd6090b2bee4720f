package com.zenbenex.zhuamali.upload

/**
 * 上传结果
 */
class UploadResult(val originPath: String?, val url: String?,val key:String?, val isSuccess: Boolean = false)
