/*
 * Gives AAvatarView the layout resource for the share card avatar, by returning it from
 * getAvatarLayoutId.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import com.zenbenex.zhuamali.R

class ShareCardAvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : AAvatarView(context, attrs, defStyle) {

  override fun getAvatarLayoutId(): Int {
    return R.layout.layout_share_card1_avatar
  }
}
