/*
 * Optional avatar, of untyped value, and nickname for a chat user.
 */
package com.zenbenex.zhuamali.im.bean

class ImUserBean(
    var avatar: Any? = null,
    var nickname: String? = null,
)
