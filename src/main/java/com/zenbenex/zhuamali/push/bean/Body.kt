/*
 * Holds the optional custom payload of a push message body.
 */
package com.zenbenex.zhuamali.push.bean

import androidx.annotation.Keep

@Keep
data class Body(
    var custom: PushCustomBean? = null,
)
