/*
 * Prepares one activity type's widget data: the list is filtered and counted, then a subclass
 * renders it into images kept under a per-day, per-type folder. Subclasses draw cards off-screen
 * with the fixed measure specs, requestLayout and cutBitmap. They call onItemRemoteLoad once per
 * finished item, so the stored callback fires when all are done.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.TimeUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

abstract class AWidgetDataHelper<T>(val type:ActivityType):IWidgetDataHelper<T>
{

    /**
     * Evaluated once when the helper is built, so the day part stays fixed for the helper's
     * lifetime.
     */
    private val baseDir = GlobalConfig.widgetDir + TimeUtils.getTodayStr() + "/"

    open val defaultRadius:Float = 22f.dp
    var onDataCallback:(()->Unit)?=null

    private var lastTime:String?=null

    val scope: CoroutineScope by lazy { MainScope() }

    val wrapper by lazy { AvatarMaterialWrapper(materialCacheManger.getMaterialBean()) }

    /**
     * File names come from localPath as millisecond timestamps, so the greatest name is the newest
     * while all share a digit count. An absent or empty folder leaves lastTime as it was.
     */
    private fun calculateLastCacheTime()
    {
        val typeDir = File(baseDir+ "/${type.type}" )
        if (!typeDir.exists())
        {
            return
        }
        val list=typeDir.listFiles()
        if (list.isNullOrEmpty())
        {
            return
        }
        val lastFile=list.maxOrNull()
        lastTime=lastFile?.name

    }

    /**
     * lastTime is read before cacheWidgetDataReal writes anything, so it marks only older files. A
     * null or empty list returns before the callback is stored.
     */
    override fun cacheWidgetData(tools: List<T>?, onDataCallback: (() -> Unit)?) {

            if (tools.isNullOrEmpty())
            {
                return
            }
            calculateLastCacheTime()
            val filterDataList = filterDataList(tools)
        calculateDataCount(filterDataList)
            this.onDataCallback=onDataCallback
        cacheWidgetDataReal(filterDataList)

    }

    abstract fun cacheWidgetDataReal(tools: List<T>)


    /**
     * Counted after filtering: if 5 items are filtered down to 3, the callback waits for three
     * onItemRemoteLoad calls.
     */
    open fun calculateDataCount(tools: List<T>)
    {
        count= tools.size
    }

    open fun filterDataList(tools: List<T>):List<T>
    {
        return tools.toMutableList()
    }
    /**
     * Each read builds a new name from the current time, so read it once per image and keep the
     * result.
     */
    val localPath:String get()
    {
        return baseDir+ "/${type.type}" +"/${System.currentTimeMillis()}.png"
    }


    override fun reset() {
        super.reset()
    }



    //裁剪bitmap 为 圆角
    fun cutBitmap(bitmap: Bitmap): Bitmap {
        val outputBitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(outputBitmap)
        val paint = Paint().apply {
            isAntiAlias = true
        }
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        // The rounded rectangle is the mask. With SRC_IN, the bitmap drawn next keeps pixels only
        // inside it, which leaves the corners transparent.
        canvas.drawRoundRect(RectF(rect), defaultRadius, defaultRadius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return outputBitmap
    }

    var count=0

    /**
     * The callback fires once the count drops to zero or below.
     */
    fun onItemRemoteLoad() {

        count--
        if (count<=0)
        {
            onDataCallback?.invoke()
        }
    }

    /**
     * Prefers the visible activity while the app is in the foreground.
     */
    val context: Context get() {
        return if (AppStateObservable.getTopActivity() != null && AppStateObservable.isAppForeground) {
            AppStateObservable.getTopActivity() ?: DramalyApp.context
        } else {
            // The application context carries no theme, and the cards hold MaterialComponents views.
            ContextThemeWrapper(DramalyApp.context, R.style.Theme_Dramaly)
        }
    }

    fun getWidthMeasureSpace():Int
    {
        return View.MeasureSpec.makeMeasureSpec(335.dp, View.MeasureSpec.EXACTLY)
    }

    fun getHeightMeasure():Int
    {
        return View.MeasureSpec.makeMeasureSpec(158.dp, View.MeasureSpec.EXACTLY)
    }

    //手动刷新一下布局
    fun requestLayout(renderView: ViewGroup) {
        // Views that are not attached get no layout pass, so this forces one at 335 by 158 dp
        // before they are drawn into a bitmap.
        renderView.measure(getWidthMeasureSpace(),  getHeightMeasure())
        renderView.layout(0, 0, renderView.measuredWidth.orDefault(), renderView.measuredHeight.orDefault())
    }

    /**
     * Removes every file whose name sorts at or before lastTime and keeps files written since
     * then. With no snapshot it does nothing.
     */
    fun deleteLastCache()
    {
        if (lastTime.isNullOrEmpty())
        {
            return
        }
        val typeDir = File(baseDir+ "/${type.type}" )
        typeDir.listFiles()?.forEach {

            if (it.name<=lastTime.orEmpty())
            {
                it.delete()
            }
        }
    }

    val defaultLayoutParams:FrameLayout.LayoutParams get()
    {
        return FrameLayout.LayoutParams(getScreenAvailablePairTheCache().first.toInt(), 158.dp)
    }



}
