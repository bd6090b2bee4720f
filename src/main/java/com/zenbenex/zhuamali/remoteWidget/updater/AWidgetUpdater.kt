/*
 * Pushes content to the DramaLy home-screen widget, with updateRemoteWidget as the entry point. A
 * logged-out user gets a fixed logout image; otherwise the activity type picks the chat, stamp or
 * chat-tools path. Each path checks the bean and the wrapper's cache, asks the subclass for its
 * data through getWidgetData, and stores the manager and widget ids in fields. It then hands off
 * to updateWidget, which subclasses override to build the RemoteViews. Shared helpers cover
 * PendingIntents, measure specs, rounded bitmaps and clearing image folders from other days.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.ChatToolsWidgetBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.StampListBean
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker
import com.zenbenex.zhuamali.remoteWidget.DramaLyWidget
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.utils.deleteFile
import java.io.File
import kotlin.ranges.coerceAtMost

abstract class AWidgetUpdater<T>: IWidgetUpdater {

    /**
     * Set by the update paths just before updateWidget runs, so subclasses can read the bean,
     * manager and ids there.
     */
    var widgetBean: RemoteWidgetMarker?=null

    var appWidgetManager: AppWidgetManager?=null

    var appWidgetIds:IntArray?=null

    /**
     * Updates every instance of the DramaLy widget component at once to show the logout image. A
     * tap opens DispatchLinkActivity.
     */
    private fun updateLogoutWidget()
    {
        val appWidgetManager = AppWidgetManager.getInstance(DramalyApp.context)
        val remoteView = RemoteViews(DramalyApp.context.packageName, R.layout.widget_dramaly_remote_view)
        val appWidgetName = getDramLyComponent()
        val pendingIntent =
             getPendingIntent(Intent(DramalyApp.context, DispatchLinkActivity::class.java))
        remoteView.setImageViewResource(R.id.iv_content,R.drawable.icon_drama_ly_widget_logout)
        remoteView.setOnClickPendingIntent(R.id.fl_content, pendingIntent)
        // 更新小部件
        appWidgetManager.updateAppWidget(appWidgetName, remoteView)
    }



    /**
     * A null bean goes to updateChatNullData. A missing wrapper cache or null subclass data ends
     * without any update. A missing manager falls back to the app-wide instance, and missing ids
     * fall back to all ids of the DramaLy component.
     */
    private fun updateChatWidget(widgetBean: RemoteWidgetMarker?, wrapper: AvatarMaterialWrapper?,  appWidgetManager: AppWidgetManager?, appWidgetIds:IntArray?) {


        if (widgetBean==null)
        {
            updateChatNullData(appWidgetManager,appWidgetIds)
            return
        }

        if (wrapper?.cache==null)
        {
            return
        }

        val widgetData=getWidgetData(widgetBean)
        if (widgetData==null)
        {
            return
        }

        this.widgetBean=widgetBean
            this.appWidgetManager=appWidgetManager?:AppWidgetManager.getInstance(DramalyApp.context)
        this.appWidgetIds=appWidgetIds?: this.appWidgetManager?.getAppWidgetIds(getDramLyComponent())


        updateWidget(widgetBean,widgetData,wrapper)

    }

    //处理透传
    abstract fun getWidgetData(widgetBean: RemoteWidgetMarker):T?

    override fun getDramLyComponent(): ComponentName {
        return ComponentName(DramalyApp.context, DramaLyWidget::class.java)
    }



    override fun initWidget(widgetId: Int) {

    }


    /**
     * From Android 12 (API 31), the three-argument constructor also sets the root view id. Older
     * releases get a plain RemoteViews through the top-level helper.
     */
    fun createRemoteView(@LayoutRes layoutId: Int, viewId: Int): RemoteViews {
        val remoteViews: RemoteViews
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews = RemoteViews(
                DramalyApp.context.packageName, layoutId, viewId
            )
        } else {
            remoteViews = createRemoteView(layoutId)
        }
        return remoteViews
    }

    /**
     * FLAG_MUTABLE: it also serves as the flipper's setPendingIntentTemplate, and an immutable
     * template drops the items' fill-in extras. With FLAG_UPDATE_CURRENT, an
     * existing PendingIntent for an equal intent and the same requestCode gets its extras
     * replaced, so distinct targets need distinct request codes.
     */
    fun getPendingIntent(intent: Intent, requestCode: Int = 0): PendingIntent? {
        return PendingIntent.getActivity(
            DramalyApp.context,
            requestCode,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    /**
     * Unlike getPendingIntent, this and the broadcast variant are immutable, so senders cannot
     * fill in extras. FLAG_UPDATE_CURRENT still replaces the extras of an existing equal
     * PendingIntent with the same request code.
     */
    fun getPendingServiceIntent(intent: Intent, requestCode: Int = 0): PendingIntent? {
        return PendingIntent.getService(
            DramalyApp.context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun getPendingBroadIntent(intent: Intent, requestCode: Int = 0): PendingIntent? {
        return PendingIntent.getBroadcast(
            DramalyApp.context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    //更新邮票组件
    open fun updateStampWidget(widgetBean: RemoteWidgetMarker?, wrapper: AvatarMaterialWrapper?,  appWidgetManager: AppWidgetManager?, appWidgetIds:IntArray?) {
        // Only a StampListBean passes the cast. Unlike the chat path, null ids are stored as null
        // rather than looked up.
        val stampBean=widgetBean as? StampListBean
        if (stampBean ==null||wrapper?.cache==null) return
        val widgetData=getWidgetData(stampBean)
        if (widgetData==null)
        {
            return
        }
        this.widgetBean=widgetBean
        this.appWidgetManager=appWidgetManager?:AppWidgetManager.getInstance(DramalyApp.context)
        this.appWidgetIds=appWidgetIds
        updateWidget(stampBean,widgetData,wrapper)
    }

    /**
     * Does nothing by default; subclasses build and push the RemoteViews here.
     */
    open fun updateWidget(widgetBean: RemoteWidgetMarker,widgetData: T,wrapper: AvatarMaterialWrapper){


    }

    /**
     * The login check runs before the type dispatch, so a logged-out user sees the logout image
     * whatever the type. Every type other than CHAT and STAMP takes the chat-tools path.
     */
    override fun updateRemoteWidget(widgetBean: RemoteWidgetMarker?, wrapper: AvatarMaterialWrapper?,  appWidgetManager: AppWidgetManager?, appWidgetIds:IntArray?, type:ActivityType)
    {
        if (!UserInfoManager.isLogin())
        {
            updateLogoutWidget()
            return
        }

        when(type)
        {
            ActivityType.CHAT->updateChatWidget(widgetBean,wrapper,appWidgetManager,appWidgetIds)
            ActivityType.STAMP->updateStampWidget(widgetBean,wrapper,appWidgetManager,appWidgetIds)
            else -> updateChatToolsWidget(widgetBean,wrapper,appWidgetManager,appWidgetIds)
        }
    }

    open fun updateChatToolsWidget(widgetBean: RemoteWidgetMarker?, wrapper: AvatarMaterialWrapper?,  appWidgetManager: AppWidgetManager?, appWidgetIds:IntArray?)
    {
        // Unlike the chat and stamp paths, this leaves the widgetBean field unchanged and stores
        // the manager and ids exactly as passed, with no fallback.
        val widgetBean=(widgetBean as? ChatToolsWidgetBean)
        LogUtils.error(" AWidgetUpdater updateWidget 2 ${widgetBean?.type}")

        if (widgetBean==null|| wrapper?.cache==null) return
        val widgetData=getWidgetData(widgetBean)
        if (widgetData==null)
        {
            return
        }
        this.appWidgetManager=appWidgetManager
        this.appWidgetIds=appWidgetIds
        updateWidget(widgetBean,widgetData,wrapper)

    }


    /**
     * Reached when the chat path gets no bean; does nothing by default.
     */
    open fun updateChatNullData(appWidgetManager: AppWidgetManager? = null, appWidgetIds: IntArray? = null){

    }


    //把组件的长宽度都控制一下大小
    val widthMeasureSpace:Int get()
    {
        // Screen width capped at 1080 px and measured exactly: a 1440 px screen gives 1080, while
        // a 720 px one stays 720.
        val screenWidth=getScreenAvailablePairTheCache().first.toInt().coerceAtMost(1080)
        return View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY)
    }

    val heightMeasure:Int get()
    {
        // Mode 0 is UNSPECIFIED with size 0, so the view takes whatever height its content asks
        // for.
        return View.MeasureSpec.makeMeasureSpec(0,0)
    }

    open val defaultRadius:Float = 22f.dp
    //裁剪bitmap 为 圆角
    open fun cutBitmap(bitmap: Bitmap): Bitmap {
        val outputBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outputBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
        }
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        // Draws the opaque rounded mask first. SRC_IN then keeps the source bitmap's pixels only
        // where the mask was painted.
        canvas.drawRoundRect(RectF(rect), defaultRadius, defaultRadius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return outputBitmap
    }

    /**
     * Returns the top activity while the app is in the foreground, otherwise the application
     * context, which carries no theme.
     */
    val context: Context get() {
        return if (AppStateObservable.getTopActivity() != null && AppStateObservable.isAppForeground) {
            AppStateObservable.getTopActivity() ?: DramalyApp.context
        } else {
            DramalyApp.context
        }
    }

    /**
     * Images are stored under a folder named for the day, so every entry in the widget directory
     * whose name differs from today's string is removed. runCatching keeps one failed deletion
     * from stopping the rest.
     */
    fun deleteWidgetOtherDayImage()
    {
        val widgetFile= File(GlobalConfig.widgetDir)
        if (!widgetFile.exists()) return
        widgetFile.listFiles()?.forEach {
            runCatching {
                if (it.name!= TimeUtils.getTodayStr()) {
                    LogUtils.debug("TAG", "kpt AWidgetUpdater deleteWidgetOtherDayImage ")
                    it.deleteFile()
                }
            }
        }
    }

    /**
     * Full available screen width, 158 dp tall, with 20 dp margins at start and end.
     */
    val defaultLayoutParams:FrameLayout.LayoutParams get()
    {
        val params= FrameLayout.LayoutParams(getScreenAvailablePairTheCache().first.toInt(), 158.dp)
        params.marginStart = 20.dp
        params.marginEnd = 20.dp
        return params
    }



}

/**
 * Takes the package name from the application context.
 */
inline fun createRemoteView(@LayoutRes id: Int) = RemoteViews(DramalyApp.context.packageName, id)

/**
 * Takes the package name from the receiver context instead.
 */
inline fun Context.createRemoteView(@LayoutRes id: Int) = RemoteViews(packageName, id)
