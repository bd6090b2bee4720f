package com.zenbenex.zhuamali.newmain.ui.mark

import com.zenbenex.zhuamali.upload.ImageUploader

/**
 * 每次调用时创建一个新的[ImageUploader]实例。
 */
private val UploaderProducer: () -> ImageUploader = { ImageUploader() }
