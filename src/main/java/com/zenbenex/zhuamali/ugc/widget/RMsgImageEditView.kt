/*
 * Right-side message image edit view that draws its avatar from the logged-in user's dress.
 * updateAvatar wraps the cached dress materials and picks head, body, cloth and background-color
 * entries using the user's dress values. It then paints the background and loads each image part
 * only when its isLoad flag allows.
 */
package com.zenbenex.zhuamali.ugc.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.loadWithCache
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.manager.UserInfoManager

class RMsgImageEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AMsgImageEditView(context, attrs, defStyleAttr) {

    override fun getEditLayoutId(): Int {
        return R.layout.layout_right_image_edit
    }

    override fun updateAvatar() {
        // If there is no logged-in user with a dress, or no cached dress material, the method
        // returns early and the view keeps its current look.
        val dress = UserInfoManager.getUserLoginInfo()?.userInfo?.dress ?: return
        val dressMaterial = materialCacheManger.getMaterialBean("dress") ?: return
        val avatarMaterialWrapper = AvatarMaterialWrapper(dressMaterial)
        val headMaterial =
            avatarMaterialWrapper.getTabMaterial(TabType.HEAD, dress.head, false)
        val bodyMaterial =
            avatarMaterialWrapper.getTabMaterial(TabType.BODY, dress.skin, false)
        val clothMaterial =
            avatarMaterialWrapper.getTabMaterial(TabType.CLOTH, dress.cloth, false)
        val bgColorMaterial =
            avatarMaterialWrapper.getTabMaterial(TabType.BG_COLOR, dress.bgColor)
        // Falls back to a fixed dark color when the material gives no color.
        var bgColor = bgColorMaterial.materialToColor()
        if (null == bgColor) {
            bgColor = Color.parseColor("#242528")
        }
        background = ColorDrawable(bgColor)
        if (isLoadHead()) {
            ivHead?.loadWithCache(headMaterial)
        }
        if (isLoadBody()) {
            // The body goes through the overridable loadBody rather than loading directly.
            loadBody(ivBody, bodyMaterial)
        }
        if (isLoadCloth()) {
            ivCloth?.loadWithCache(clothMaterial)
        }
    }
}
