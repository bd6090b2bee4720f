package com.zenbenex.zhuamali.newmain.ui.mark

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.main.bean.BgColor
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.widget.AvatarBgDrawable

/**
 * 更新背景颜色和ImageView的背景为MoodCard部分。
 * 使用viewModel获取当前的颜色配置，并应用到ImageView上。
 * 如果颜色值不为空，则使用[materialToColor]转换颜色，并设置到[AvatarBgDrawable]上。
 * 否则当type为BG_COLOR时，使用bean中的颜色设置纯色背景。
 * 捕获可能的异常，确保在颜色转换失败时不会导致应用崩溃。
 *
 * @param viewModel 用于获取当前tab的材质信息的[AvatarViewModel]实例。
 */
fun ImageView.updateMoodCardMarginBg(
    viewModel: AvatarViewModel,
    inColor: String?,
    type: TabType?,
    bean: ITabMaterialBean?,
) {
    // A non-empty inColor takes priority over type and bean.
    if (inColor.isNotNullOrEmpty()) {
        kotlin.runCatching {
            // The return inside inline runCatching exits the whole function when no color results;
            // thrown errors are swallowed.
            val color =
                viewModel.getTabMaterial(TabType.BG_COLOR, inColor).materialToColor() ?: return
            AvatarBgDrawable(color).apply {
                setRadius(0f)
            }.also { setImageDrawable(it) }
        }
    } else if (type == TabType.BG_COLOR && type != null) {
        (bean as? BgColor ?: return).runCatching {
            color?.materialToColor()?.also { setImageDrawable(ColorDrawable(it)) } ?: return
        }
    }
}
