/*
 * Supplies the rows of a collection app widget from a JSON list cached in MMKV. onDataSetChanged
 * reads the string stored under the key dramaLyWidgetManager builds from getType(), passes it to
 * parseData and refills dataList, which getCount and getViewAt then read. Each row inflates
 * layout, and bindView puts the item's image into iv_image and attaches a fill-in intent for
 * DispatchLinkActivity. Subclasses supply the type and may override parseData, layout,
 * getDefaultBitmap or bindView.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.IConversationToolsBean
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.updater.createRemoteView
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl

import java.io.File

abstract class AToolsFactory<T : IConversationToolsBean> : RemoteViewsService.RemoteViewsFactory {
    /**
     * Filled only by onDataSetChanged and emptied by onDestroy; row positions index straight into
     * it.
     */
    var dataList = arrayListOf<T>()
    abstract fun getType(): String

    open val layout: Int
        get() = R.layout.layout_remote_tools_container

    override fun onCreate() {
        // no-op
    }


    /**
     * Returns null for an empty string or when Gson throws, so the caller ends up with an empty
     * list in both cases.
     */
    open fun parseData(json: String): ArrayList<T>? {
        return if (json.isNotEmpty()) {
            try {
                val gson = Gson()
                gson.fromJson(json, object : TypeToken<ArrayList<T>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }else{
            null
        }
    }

    override fun onDataSetChanged() {
        // Cleared before reading, so a missing cache entry or unreadable JSON leaves no rows
        // rather than the previous ones.
        dataList.clear()
        val data = MMKVPersistenceImpl.getString(
            dramaLyWidgetManager.getDataCacheKey(getType()),
            ""
        )
        val parsedList = parseData(data ?: "")
        parsedList?.forEach {
            dataList.add(it)
        }
    }

    override fun onDestroy() {
        dataList.clear()
    }

    override fun getCount(): Int {
        Log.e("TAG", "abc AToolsFactory getCount: " + dataList.size);
        return dataList.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        // A position past the end, such as 3 in a two-item list, gets the loading row instead of
        // throwing.
        val value = dataList.getOrNull(position) ?: return loadingView
        val rv = createRemoteView(layout)
        bindView(rv, value)
        return rv
    }

    override fun getLoadingView(): RemoteViews {
        return createRemoteView(R.layout.layout_remote_loading)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    open fun getDefaultBitmap(): Bitmap? {
        return BitmapFactory.decodeResource(
            DramalyApp.context.getResources(),
            R.drawable.bg_ffffff_16_button
        )
    }

    open fun bindView(rv: RemoteViews, bean: T) {
        Log.e("TAG", "abc AToolsFactory bindView: " + bean);
        // Any exception inside is swallowed, leaving the row with whatever was set before it.
        runCatching {
            val showBitmapPath = bean.getShowBitmapPath()
            val bitmap =
                if (showBitmapPath.isNullOrEmpty() || !File(showBitmapPath).exists()) {
                    getDefaultBitmap()
                } else {
                    BitmapFactory.decodeFile(showBitmapPath)
                }
            rv.setImageViewBitmap(R.id.iv_image, bitmap)
            val intent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
                putExtra("isFromWidget", true)
                putExtra("type", this@AToolsFactory.getType())
                // A null conversation id is sent as an empty string, and a null conversation type
                // as 1.
                putExtra(
                    "target_id_key",
                    bean.getConversationId().orEmpty()
                )

                putExtra(
                    "conversation_type_key",
                    bean.getCType().orDefault(1)
                )
            }
            rv.setOnClickFillInIntent(R.id.iv_image, intent)
        }
    }


}
