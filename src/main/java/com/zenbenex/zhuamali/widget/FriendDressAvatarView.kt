/*
 * AAvatarView subclass that supplies the friend avatar layout, reports a default image count of 3
 * and answers true for onlyFaceExpress; all three constructors chain to the base one.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet

import com.zenbenex.zhuamali.R

class FriendDressAvatarView : AAvatarView {
    override fun getDefaultImageCount(): Int {
        return 3
    }

    override fun onlyFaceExpress(): Boolean {
        return true
    }

    override fun getAvatarLayoutId(): Int {
        return R.layout.layout_friend_avatar
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
