package com.zenbenex.zhuamali.im.aitNew.model

/**
 * 发送出去的消息艾特人的时候需要存储位置和id
 */
data class AtBean(
    var id: Int,
    var name:String,
    var startPos: Int,
    var endPos: Int,
)
