/*
 * Measures screen width, height and navigation bar height, and stores them with
 * MMKVPersistenceImpl so later reads can skip the WindowManager query. Values reach the cache only
 * through saveScreenSize and saveNavigationBarHeight. The cached getters fall back to a fresh
 * measurement without writing it back, so something must call the save methods first for the cache
 * to take effect. API 30+ uses WindowMetrics and insets, while older versions use Display together
 * with one shared Point.
 */
package com.zenbenex.zhuamali.extend

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import com.gyf.immersionbar.ktx.navigationBarHeight
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

class ScreenUtil private constructor() {

    companion object {
        /**
         * 统一管理屏幕的高宽以及导航栏的高度，读取后可进行缓存。
         */
        const val SCREEN_UTIL_SCREEN_WIDTH = "SCREEN_UTIL_SCREEN_WIDTH"
        const val SCREEN_UTIL_SCREEN_HEIGHT = "SCREEN_UTIL_SCREEN_HEIGHT"
        const val SCREEN_NAVIGATION_BAR_HEIGHT = "SCREEN_NAVIGATION_BAR_HEIGHT"

        /**
         * 静态引用value，只有在第一次使用的时候才会进行初始化，之后每次使用会拿到缓存的引用
         */
        private val point:Point by lazy { Point() }

        /**
         * dp转px
         */
        fun dpToPx(dps: Int, context: Context = DramalyApp.context) =
            (dps * context.resources.displayMetrics.density + 0.5f).toInt()

        /**
         * 获取当前屏幕的可用的宽高。
         */
        fun getScreenAvailablePairTheCache(): Pair<Int, Int> {
            val width = MMKVPersistenceImpl.getInt(SCREEN_UTIL_SCREEN_WIDTH,0,true)
            val height = MMKVPersistenceImpl.getInt(SCREEN_UTIL_SCREEN_HEIGHT,0,true)
            // Both cached values must be positive, since the reads default to 0 when nothing has
            // been saved. Otherwise the size is measured live and is not stored.
            if (width > 0 && height > 0) {
                return Pair(width, height)
            }
            return getScreenAvailableSize()
        }

        /**
         * 获取当前屏幕可用的宽高。
         * 不使用已缓存的方式。
         */
        fun getScreenAvailableSize(context: Context = DramalyApp.context): Pair<Int, Int> {
            val wm = context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val bounds = windowMetrics.bounds
                val statusInsets =
                    windowMetrics.windowInsets.getInsets(WindowInsets.Type.statusBars())
                val navigationInsets =
                    windowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())

                Pair(
                    bounds.width() ,
                    bounds.height() - statusInsets.bottom - navigationInsets.bottom + navigationInsets.top
                )
            } else {
                point.set(0, 0)
                // getSize reports the app-usable area, while getScreenSize uses getRealSize to
                // report the full display.
                wm.defaultDisplay.getSize(point)
                Pair(point.x,point.y)
            }
        }

        /**
         * 获取当前屏幕的宽高。
         * 包含导航栏的高宽。
         */
        fun getScreenSize(context: Context = DramalyApp.context): Pair<Int, Int> {
            val wm = context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager

            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val bounds = windowMetrics.bounds

                Pair(
                    bounds.width() ,
                    bounds.height()
                )
            } else {
                point.set(0, 0)
                wm.defaultDisplay.getRealSize(point)
                Pair(point.x,point.y)
            }
        }
        /**
         * 将当前屏幕的可用信息进行缓存。
         */
        fun saveScreenSize(){
            // The extra true flag matches the one passed when reading these keys, so reads and
            // writes go to the same store.
            getScreenAvailableSize().apply {
                MMKVPersistenceImpl.put(SCREEN_UTIL_SCREEN_WIDTH,first,true)
                MMKVPersistenceImpl.put(SCREEN_UTIL_SCREEN_HEIGHT,second,true)
            }
        }

        /**
         * 获取当前的导航栏的高度。
         */
        fun getNavigationBarHeight(context: Context = DramalyApp.context):Int{
            val cacheHeight = MMKVPersistenceImpl.getInt(SCREEN_NAVIGATION_BAR_HEIGHT,-1)
            // The default is -1, so only a positive cached height is returned. A saved 0 leads to
            // measuring again.
            if(cacheHeight > 0){
                return cacheHeight
            }
            val wm = context.getSystemService(
                Context.WINDOW_SERVICE
            ) as WindowManager

            var barHeight = 0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = wm.currentWindowMetrics
                val navigationInsets =
                    windowMetrics.windowInsets.getInsets(WindowInsets.Type.navigationBars())
                // The bottom inset minus the top inset gives the height of a bar at the bottom,
                // for example 126 - 0 = 126.
                barHeight = navigationInsets.bottom - navigationInsets.top
            }else{
                // Before API 30, the value comes from the immersionbar extension on Context.
                barHeight = context.navigationBarHeight
            }

            // The measured height is returned but not cached. Only saveNavigationBarHeight writes
            // the key.
            return barHeight
        }

        fun saveNavigationBarHeight(height:Int){
            MMKVPersistenceImpl.put(SCREEN_NAVIGATION_BAR_HEIGHT,height)
        }



    }
}
