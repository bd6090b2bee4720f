/*
 * Turns each anniversary bean into a saved image for the widget. Each bean gets an off-screen
 * StyleContainerView, 335dp wide, styled from the bean. Once its picture is set, the view is laid
 * out, drawn to a bitmap, trimmed by cutBitmap, saved to localPath and recorded on the bean. Then
 * onItemRemoteLoad is signalled.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.grouptool.widget.StyleContainerView
import com.zenbenex.zhuamali.utils.imageUtil
import kotlinx.coroutines.launch
import kotlin.math.max

class AnniversaryDataHelper : AWidgetDataHelper<AnniversaryBean>(ActivityType.ANNIVERSARY) {

    private fun showAnniversary(anniversaryBean: AnniversaryBean, styleView: StyleContainerView) {
        styleView.needsRadius = false
        // Style ids below 1 are clamped, so 0 or a negative id uses style 1.
        styleView.setStyle(max(1, anniversaryBean.styleId))
        styleView.setBackgroundResource(R.color.transparent)
        styleView.setTitle(anniversaryBean.content)
        styleView.setDay(
            anniversaryBean.anniversaryDays,
            anniversaryBean.memoryTimeSeconds,
            true
        )
        styleView.hideShadow()
        styleView.setPictureForWidget(anniversaryBean.photoUrl) {
            // Layout is requested again after the picture arrives, so the snapshot reflects it.
            requestLayout(styleView.parent as ViewGroup)
            val bitmap = styleView.drawToBitmap().let(::cutBitmap)
            scope.launch {
                // The path is read once, so the file that is saved and the path stored on the bean
                // match.
                val localPath = localPath
                imageUtil.saveToLocal(localPath, bitmap)
                anniversaryBean.localPath = localPath
                onItemRemoteLoad()
            }
        }
    }

    override fun cacheWidgetDataReal(tools: List<AnniversaryBean>) {
        for (bean in tools) {
            val container = FrameLayout(context)
            val view = StyleContainerView(container.context)
            // A height of -2 is WRAP_CONTENT, so the height follows the content.
            view.layoutParams = FrameLayout.LayoutParams(getDp(335), -2)
            container.addView(view)
            requestLayout(container)
            showAnniversary(bean, view)
        }
    }

    override val defaultRadius: Float
        get() = getDp(24f)
}
