/*
 * Pairs a display title with the URL of a page or video.
 */
package com.zenbenex.zhuamali.helper

import androidx.annotation.Keep

@Keep
data class ProtectionBean(
  var title: String = "",
  var url: String = "",
)
