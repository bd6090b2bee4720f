/*
 * Callback contract for avatar views hosted in a parent container. Only updateAvatar(tabType,
 * path) must be implemented; every other member defaults to a no-op or null, so implementers
 * override just what they support.
 */
package com.zenbenex.zhuamali.widget.listener

import android.view.View
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.TabType

interface IAvatarUpdate {
    fun updateAvatar(tabType: TabType, path: String?)

    /**
     * The default ignores targetId and does nothing; it does not forward to the two-argument
     * overload.
     */
    fun updateAvatar(targetId: String?, tabType: TabType, path: String?) {
    }

    /**
     * 让父容器可以获取 Sticker
     * 
     */
    val mySticker: Sticker?
        get() = null

    /**
     * 让父容器可以获取 View
     *
     */
    val myAvatar: View?
        get() = null
    fun setData(bean: AvatarCardBean?, wrapper: AvatarMaterialWrapper?) {
    }

    val cardBean: AvatarCardBean?
        get() = null
    fun setInputChange(isInput:Boolean, type: TabType) {

    }
    fun updateTextPopStatus(tabType: TabType, show: Boolean) {

    }
    fun refresh() {}
}
