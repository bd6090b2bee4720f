/*
 * Renders the DramaLyWidget home-screen widget through RemoteViews: each variant shows an image in
 * iv_content and opens RoomDetailActivity when fl_content is tapped. updateWidget is the main
 * entry point. A logged-out user gets a fixed drawable. Otherwise a RoomView is built off screen
 * and filled from the room bean and avatar wrapper. Once its images load, it is drawn to a bitmap,
 * rounded by cutBitmap and pushed by updateRemoteView, so the push happens inside that callback
 * rather than before updateWidget returns. initWidget only attaches the tap action.
 */
package com.zenbenex.zhuamali.remoteWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.core.view.drawToBitmap
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.room.RoomDetailActivity
import com.zenbenex.zhuamali.widget.RoomView

/**
 * Has no fields; every method reaches the app through DramalyApp.context and AppWidgetManager, so
 * one instance can serve any caller.
 */
class WidgetViewUpdater : IWidgetUpdater {
    private fun getPendingIntent(intent: Intent): PendingIntent? {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every RoomDetailActivity intent built here
        // map to the same PendingIntent, because extras don't count when matching; each call
        // overwrites the extras, so whether isFromWidget is present follows the latest call.
        // FLAG_IMMUTABLE supplies the mutability flag Android 12 and later require.
        return PendingIntent.getActivity(
            DramalyApp.context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }


    //未登录
    private fun updateLogoutWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(DramalyApp.context)
        val remoteView = RemoteViews(
            DramalyApp.context.packageName,
            R.layout.widget_dramaly_remote_view
        )
        val thisWidget =
            ComponentName(DramalyApp.context, DramaLyWidget::class.java)
        // 创建一个打开信息页面的Intent
        val infoIntent = Intent(DramalyApp.context, RoomDetailActivity::class.java)
        // This intent has no isFromWidget extra, and through the shared PendingIntent it also
        // drops that extra for widget views set earlier.
        val pendingInfoIntent = getPendingIntent(infoIntent)
        // 更新主页面UI和点击事件
        //需要放一张没登录时候的UI
        remoteView.setImageViewResource(
            R.id.iv_content,
            com.zenbenex.zhuamali.R.drawable.icon_drama_ly_widget_logout
        )
        remoteView.setOnClickPendingIntent(R.id.fl_content, pendingInfoIntent)

        // Updating by ComponentName replaces the views of every placed DramaLyWidget instance at
        // once.
        appWidgetManager.updateAppWidget(thisWidget, remoteView)
    }

    internal fun cutBitmap(bitMap: Bitmap): Bitmap? {
        val output: Bitmap = Bitmap.createBitmap(
            bitMap.width,
            bitMap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        //去锯齿
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(
            0, 0, bitMap.width, bitMap.height
        )
        // The opaque rounded rectangle, with radius 22F.dp on both axes, becomes the mask for the
        // next draw.
        canvas.drawRoundRect(RectF(rect), 22F.dp, 22F.dp, paint)

        // SRC_IN keeps source pixels only where the destination is already painted, so the corners
        // outside the rounded rectangle stay transparent.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        //canvas将bitMap画在output上
        canvas.drawBitmap(bitMap, rect, rect, paint)
        //返回已经绘画好的带有圆角的图片
        return output
    }

    internal fun updateRemoteView(
        bitmap: Bitmap?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null bitmap leaves the widget unchanged.
        if (bitmap == null) {
            return
        }

        var widgetManager = appWidgetManager
        if (widgetManager == null) {
            widgetManager = AppWidgetManager.getInstance(DramalyApp.context)
        }

        // Null or empty ids update every instance by name; otherwise each listed id gets its own
        // RemoteViews. For example, ids [5, 9] lead to two updateAppWidget calls with the same
        // bitmap.
        if (appWidgetIds == null || appWidgetIds.isEmpty()) {
            updateRemoteViewByName(bitmap, widgetManager)
        } else {
            for (appWidgetId in appWidgetIds) {
                val remoteView = RemoteViews(
                    DramalyApp.context.packageName,
                    R.layout.widget_dramaly_remote_view
                )
                // 创建一个打开RoomDetailActivity的Intent
                val intent = Intent(DramalyApp.context, RoomDetailActivity::class.java)
                intent.putExtra("isFromWidget", true)
                val pendingIntent = getPendingIntent(intent)
                remoteView.setImageViewBitmap(R.id.iv_content, bitmap)
                remoteView.setOnClickPendingIntent(R.id.fl_content, pendingIntent)
                widgetManager.updateAppWidget(appWidgetId, remoteView)
            }
        }

    }

    /**
     * Same image and tap action as the per-id branch, applied to all DramaLyWidget instances
     * through the ComponentName.
     */
    private fun updateRemoteViewByName(bitmap: Bitmap, appWidgetManager: AppWidgetManager) {
        val remoteView = RemoteViews(
            DramalyApp.context.packageName,
            R.layout.widget_dramaly_remote_view
        )
        val thisWidget =
            ComponentName(DramalyApp.context, DramaLyWidget::class.java)
        // 创建一个打开主页面的Intent
        val intent = Intent(DramalyApp.context, RoomDetailActivity::class.java)
        intent.putExtra("isFromWidget", true)
        val pendingIntent = getPendingIntent(intent)
        // 更新主页面UI和点击事件
        remoteView.setImageViewBitmap(R.id.iv_content, bitmap)
        remoteView.setOnClickPendingIntent(R.id.fl_content, pendingIntent)
        appWidgetManager.updateAppWidget(thisWidget, remoteView)

    }

    /**
     * Only the tap action is set; iv_content keeps whatever the layout defines. The intent carries
     * no isFromWidget extra, which through the shared PendingIntent replaces extras from earlier
     * updates.
     */
    override fun initWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(DramalyApp.context)
        val remoteView = RemoteViews(
            DramalyApp.context.packageName,
            R.layout.widget_dramaly_remote_view
        )
        val thisWidget =
            ComponentName(DramalyApp.context, DramaLyWidget::class.java)
        // 创建一个打开主页面的Intent
        val intent = Intent(DramalyApp.context, RoomDetailActivity::class.java)
        val pendingIntent = getPendingIntent(intent)
        // 更新主页面UI和点击事件

        remoteView.setOnClickPendingIntent(R.id.fl_content, pendingIntent)
        appWidgetManager.updateAppWidget(thisWidget, remoteView)
    }


    override fun updateWidget(
        groupRoomBean: GroupRoomBean?,
        wrapper: AvatarMaterialWrapper?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // 检查用户是否登录
        if (!UserInfoManager.isLogin()) {
            // 用户未登录，展示未登录状态
            updateLogoutWidget()
            return
        }
        // Missing room data or an empty avatar cache returns without touching the widget, unlike
        // the logged-out case, which always redraws.
        if (groupRoomBean == null || wrapper?.cache == null) {
            return  //数据必须有
        }
        // RoomView needs a Context; the tracked top activity is preferred, with the application
        // context as fallback.
        val compatActivity = AppStateObservable.topActivity?:DramalyApp.context
        val layout = FrameLayout(compatActivity)
        val roomView = RoomView(compatActivity)
        // 获取正确的测量规格。这里简化处理，以实际布局需求为准
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            0, View.MeasureSpec.UNSPECIFIED
        )
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            0, View.MeasureSpec.UNSPECIFIED
        )

        val width = getScreenAvailablePairTheCache().first
        val height = 158.dp
        // 确保直接设置布局参数
        val layoutParams = FrameLayout.LayoutParams(width, height).apply {
            marginStart = 20.dp
            marginEnd = 20.dp
        }
        layout.addView(roomView, layoutParams)
        roomView.needsLoadedCount = true

        // Only this callback produces a widget update; if it never fires, the widget keeps its
        // previous image. It re-measures and lays out first because drawToBitmap requires a
        // laid-out view, then sends the rounded bitmap to the ids passed to updateWidget.
        roomView.setOnImageLoadedListener {
            layout.measure(widthMeasureSpec, heightMeasureSpec)
            layout.layout(
                0, 0, layout.measuredWidth,
                layout.measuredHeight
            )
            val bitmap = roomView.drawToBitmap(Bitmap.Config.ARGB_8888)
            val roundBitmap = cutBitmap(bitmap)
            updateRemoteView(roundBitmap, appWidgetManager, appWidgetIds)
        }
        roomView.setData(
            groupRoomBean.convertToRoomViewBean(), wrapper);
        roomView.showTvRoomName()


        // This first pass gives the off-screen views a size after setData; the bitmap itself is
        // drawn only in the load callback.
        layout.measure(widthMeasureSpec, heightMeasureSpec)
        layout.layout(
            0, 0, layout.measuredWidth,
            layout.measuredHeight
        )
    }

}
