/*
 * Supplies widget collection rows from the same MMKV stamp_list_key JSON list that the medium
 * widget reads, with mood-center stamps filtered out. onDataSetChanged reloads dataList, then
 * getViewAt chooses an image or text container by whether the stamp has images and binds it. Both
 * bind methods draw a single bitmap taken from the stamp's localPath, or a white background
 * drawable when that file is missing. They then attach fill-in intents for the like tap and the
 * image tap.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.updater.createRemoteView
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import java.io.File

/**
 * Description：戳叭乐通用样式
 */
class StampFactory : RemoteViewsService.RemoteViewsFactory {
    private val dataList = ArrayList<StampBean>()
    private var intent: Intent? = null

    override fun getCount(): Int {
        return if (dataList.isNotEmpty()) {
            dataList.size
        } else {
            0
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLoadingView(): RemoteViews {
        return createRemoteView(R.layout.layout_remote_loading)
    }

    override fun getViewAt(position: Int): RemoteViews {
        val data = dataList[position]
        // Any non-empty images list selects the image container, and null or empty falls through
        // to the text container; unlike the medium widget, the number of images does not change
        // the layout.
        if (!data.images.isNullOrEmpty() && data.images!!.size > 0) {
            val rv =
                DramalyApp.context.createRemoteView(R.layout.layout_remote_image_container)
            bindImageRV(data, rv)
            return rv
        }
        val rv = createRemoteView(R.layout.layout_remote_text_container)
        bindTextRV(data, rv)
        return rv
    }

    override fun getViewTypeCount(): Int {
        return 3
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun onCreate() {

    }

    /**
     * Same load as the medium widget: an empty key or bad JSON leaves dataList empty, and
     * mood-center stamps are dropped.
     */
    override fun onDataSetChanged() {
        dataList.clear()
        val dataString = MMKVPersistenceImpl.getString("stamp_list_key", "")
        val list = if (dataString.isNullOrEmpty()) null else try {
            Gson().fromJson<ArrayList<StampBean>>(
                dataString,
                object : TypeToken<ArrayList<StampBean>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        list?.forEach {
            // 过滤心情中心内容
            if (!it.isMoodCenter) {
                dataList.add(it)
            }
        }
    }

    override fun onDestroy() {
        dataList.clear()
    }


    private fun bindTextRV(data: StampBean, rv: RemoteViews) {
        // Any exception in this block is swallowed and every later step is skipped, so a throw
        // while decoding also leaves both click intents unset.
        runCatching {
            val localPath = data.localPath
            // The bitmap comes from localPath, not from images: a set path whose file exists is
            // decoded, otherwise the bg_ffffff_16_button drawable is decoded instead.
            val bitmap = if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
                BitmapFactory.decodeFile(localPath)
            } else BitmapFactory.decodeResource(
                DramalyApp.context.resources,
                R.drawable.bg_ffffff_16_button
            )
            rv.setImageViewBitmap(R.id.iv_image, bitmap)
            // 点赞按钮
            val likeIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
                putExtra("isFromWidget", true)
                putExtra("stamp_like", if (data.isApprove.orFalse()) 0 else 1)
                putExtra("type", ActivityType.STAMP.type)
                putExtra("stampId", data.stampId)
            }
            // The text container's like target is v_like_1, and stamp_like is 0 for an approved
            // stamp and 1 otherwise.
            rv.setOnClickFillInIntent(R.id.v_like_1, likeIntent)

            val imageIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
                putExtra("isFromWidget", true)
                putExtra("type", ActivityType.STAMP.type)
                putExtra("stampId", data.stampId)
            }
            // Tapping the image sends the same extras minus stamp_like, which keeps it apart from
            // the like tap.
            rv.setOnClickFillInIntent(R.id.iv_image, imageIntent)
        }
    }

    /**
     * Same steps as bindTextRV; only the like target differs, v_like_image_1 in the image
     * container.
     */
    private fun bindImageRV(data: StampBean, rv: RemoteViews) {
        runCatching {
            val localPath = data.localPath
            val bitmap = if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
                BitmapFactory.decodeFile(localPath)
            } else BitmapFactory.decodeResource(
                DramalyApp.context.resources,
                R.drawable.bg_ffffff_16_button
            )
            rv.setImageViewBitmap(R.id.iv_image, bitmap)
            // 点赞按钮
            val likeIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
                putExtra("isFromWidget", true)
                putExtra("stamp_like", if (data.isApprove.orFalse()) 0 else 1)
                putExtra("type", ActivityType.STAMP.type)
                putExtra("stampId", data.stampId)
            }
            rv.setOnClickFillInIntent(R.id.v_like_image_1, likeIntent)

            val imageIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
                putExtra("isFromWidget", true)
                putExtra("type", ActivityType.STAMP.type)
                putExtra("stampId", data.stampId)
            }
            rv.setOnClickFillInIntent(R.id.iv_image, imageIntent)
        }
    }

    fun updateIntent(intent: Intent?) {
        // Replaces any stored intent, and passing null clears it.
        this.intent = intent
    }

}
