/*
 * Supplies the rows of a home-screen widget collection, built from a JSON list of StampBean stored
 * in MMKV under stamp_list_key. The host calls onDataSetChanged to reload dataList, then getCount
 * and getViewAt for each row, and getViewAt picks one of three medium layouts by image count and
 * fills it through a bind method. Every bind method calls setBaseInfo for name, view count, like
 * icon and avatar, then places images and visitor avatars through setImageBitmap, which falls back
 * to placeholder drawables. Each bind method ends with addClickEvent, which attaches the like and
 * item-tap fill-in intents. dataList is the only shared state, and it is emptied on every reload
 * and on destroy.
 */
package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.updater.createRemoteView
import com.zenbenex.zhuamali.utils.persistence.MMKVPersistenceImpl
import kotlin.ranges.coerceAtMost

/**
 * Description：戳叭乐通用部件【中】
 */
class FlipperFactory2 : RemoteViewsService.RemoteViewsFactory {
    /**
     * Rows shown by the widget, in stored order with mood-center stamps removed; getViewAt indexes
     * it directly, so the host sees the same list through getCount and getViewAt until the next
     * reload.
     */
    private val dataList = ArrayList<StampBean>()

    override fun getCount(): Int {
        return if (dataList.isNotEmpty()) {
            dataList.size
        } else {
            0
        }
    }

    /**
     * The id is just the position, so it moves when rows shift; hasStableIds below reports false
     * to match.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLoadingView(): RemoteViews {
        return createRemoteView(R.layout.layout_remote_loading)
    }

    override fun getViewAt(position: Int): RemoteViews {
        val data = dataList[position]
        // Image count selects the layout: null or empty images give 0 and the text layout, 1 or 2
        // give the single-image layout, and 3 or more give the multi-image layout. For example, a
        // stamp with two images lands in the single layout.
        val type = data.images?.takeIf { it.isNotEmpty() }?.size ?: 0
        return when (type) {
            0 -> createRemoteView(R.layout.layout_remote_mark_text_mid).also { bindTextRV(data, it) }
            1, 2 -> createRemoteView(R.layout.layout_remote_mark_image_single_mid).also { bindSingleRV(data, it) }
            else -> createRemoteView(R.layout.layout_remote_mark_image_multi_mid).also { bindMultiRV(data, it) }
        }
    }

    private fun bindTextRV(data: StampBean, rv: RemoteViews) {
        rv.setTextViewText(R.id.tv_content, data.text)
        setBaseInfo(rv, data)

        val views = arrayOf(R.id.iv_guest1, R.id.iv_guest2, R.id.iv_guest3)
        // Only three avatar slots exist here, and the more icon follows visitorNum rather than the
        // visitor list, so visitorNum 10 with two visitors shows the icon plus two avatars.
        if (data.visitorNum.orDefault() > 3) {
            rv.setInt(R.id.iv_more, "setVisibility", View.VISIBLE)
        } else {
            rv.setInt(R.id.iv_more, "setVisibility", View.GONE)
        }
        // Visitors after the third are ignored; slot i is made visible and shows visitorLocal[i],
        // or the profile placeholder when visitorLocal is null.
        data.visitor?.forEachIndexed { index, _ ->
            if (index <= 2) {
                views[index].also {
                    rv.setInt(it, "setVisibility", View.VISIBLE)
                    setImageBitmap(it, rv, data.visitorLocal?.get(index), R.drawable.icon_widget_user_profile_holder)
                }
            }
        }
        addClickEvent(data, rv)
    }

    private fun bindSingleRV(data: StampBean, rv: RemoteViews) {
        setBaseInfo(rv, data)
        // Only the first local image is drawn, even when the stamp has two.
        setImageBitmap(R.id.iv_content, rv, data.imagesLocal?.get(0), R.drawable.icon_widget_image_4_3_holder)

        val views = arrayOf(
            R.id.iv_guest1,
            R.id.iv_guest2,
            R.id.iv_guest3,
            R.id.iv_guest4,
            R.id.iv_guest5,
            R.id.iv_more
        )
        // Above five visitors the sixth slot gets the more icon, while the first five visitors
        // still take slots 0 to 4.
        if (data.visitorNum.orDefault() > 5) {
            rv.setImageViewResource(views[5], R.drawable.icon_visitor_more)
        }

        // Avatars are right-aligned. For example, 3 visitors give offset 3, so indices 0..2 land
        // in views[3..5]; 6 visitors give offset 6 and fill views[0..4], leaving views[5] for the
        // more icon.
        val offset = data.visitor.orEmpty().size.coerceAtMost(views.size) // 访客头像靠右排列
        // Only the first five visitors are placed, each slot being made visible before its avatar
        // is set.
        data.visitor?.forEachIndexed { index, _ ->
            if (index <= 4) {
                views[index + (6 - offset)].also {
                    rv.setInt(it, "setVisibility", View.VISIBLE)
                    setImageBitmap(it, rv, data.visitorLocal?.get(index), R.drawable.icon_widget_user_profile_holder)
                }
            }
        }
        addClickEvent(data, rv)
    }

    private fun bindMultiRV(data: StampBean, rv: RemoteViews) {
        setBaseInfo(rv, data)

        Log.e("TAG", "ldw FlipperFactory2 bindMultiRV ${Build.VERSION.SDK_INT}")
        // setViewOutlinePreferredRadius exists only from API 31, so older systems keep square
        // corners; the value is passed with COMPLEX_UNIT_PX, so the result of 8f.dp is read as
        // pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setViewOutlinePreferredRadius(R.id.iv_content, 8f.dp, TypedValue.COMPLEX_UNIT_PX)
        }
        // The first image fills the large iv_content view with the 4_3 placeholder, and the second
        // and third go to the smaller views with the 1_1 placeholder.
        setImageBitmap(R.id.iv_content, rv, data.imagesLocal?.get(0), R.drawable.icon_widget_image_4_3_holder)
        setImageBitmap(R.id.iv_image_2, rv, data.imagesLocal?.get(1), R.drawable.icon_widget_image_1_1_holder)
        setImageBitmap(R.id.iv_image_3, rv, data.imagesLocal?.get(2), R.drawable.icon_widget_image_1_1_holder)

        val views = arrayOf(
            R.id.iv_guest1,
            R.id.iv_guest2,
            R.id.iv_guest3,
            R.id.iv_guest4,
            R.id.iv_guest5,
            R.id.iv_more
        )
        if (data.visitorNum.orDefault() > 5) {
            rv.setImageViewResource(views[5], R.drawable.icon_visitor_more)
        }

        // Same right-aligned avatar placement as bindSingleRV.
        val offset = data.visitor.orEmpty().size.coerceAtMost(views.size) // 访客头像靠右排列
        data.visitor?.forEachIndexed { index, _ ->
            if (index <= 4) {
                views[index + (6 - offset)].also {
                    rv.setInt(it, "setVisibility", View.VISIBLE)
                    setImageBitmap(it, rv, data.visitorLocal?.get(index), R.drawable.icon_widget_user_profile_holder)
                }
            }
        }
        addClickEvent(data, rv)
    }

    /**
     * 设置基础信息
     * @param rv RemoteViews
     * @param data StampBean
     */
    private fun setBaseInfo(rv: RemoteViews, data: StampBean) {
        // Header shared by all three layouts; the like icon follows isApprove, with null treated
        // as not liked.
        rv.setTextViewText(R.id.tv_name, data.user?.showName())
        rv.setTextViewText(R.id.tv_count, "${data.visitorNum.orDefault()}人浏览")
        if (data.isApprove.orFalse()) {
            rv.setImageViewResource(R.id.iv_like, R.drawable.icon_stamp_like_remote)
        } else {
            rv.setImageViewResource(R.id.iv_like, R.drawable.icon_stamp_like_normal_remote)
        }
        setImageBitmap(R.id.iv_profile, rv, data.profileLocal, R.drawable.icon_widget_user_profile_holder)
    }

    /**
     * 设置图片
     * @param viewId Int
     * @param rv RemoteViews
     * @param path String?
     * @param defaultResource Int
     */
    private fun setImageBitmap(viewId: Int, rv: RemoteViews, path: String?, defaultResource: Int) {
        // A null path goes straight to the placeholder without touching the file system.
        if (path == null) {
            rv.setImageViewResource(viewId, defaultResource)
            return
        }
        // onFailure only runs when a call throws; decodeFile reports an unreadable file by
        // returning null rather than throwing.
        runCatching {
            val bitmap = BitmapFactory.decodeFile(path)
            rv.setImageViewBitmap(viewId, bitmap)
        }.onFailure {
            rv.setImageViewResource(viewId, defaultResource)
        }
    }

    /**
     * 添加点击事件
     * @param rv RemoteViews
     */
    private fun addClickEvent(data: StampBean, rv: RemoteViews) {
        // 点赞按钮
        val likeIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
            // These are fill-in intents, so they take effect only when merged into the
            // pending-intent template set on the hosting collection view; both taps carry type and
            // stampId for the same stamp.
            putExtra("isFromWidget", true)
            // stamp_like asks for the opposite of the current state: an approved stamp sends 0, an
            // unapproved one sends 1.
            putExtra("stamp_like", if (data.isApprove.orFalse()) 0 else 1)
            putExtra("type", ActivityType.STAMP.type)
            putExtra("stampId", data.stampId)
        }
        rv.setOnClickFillInIntent(R.id.iv_like, likeIntent)

        // 条目点击
        val intent = Intent(DramalyApp.context, DispatchLinkActivity::class.java).apply {
            putExtra("isFromWidget", true)
            putExtra("type", ActivityType.STAMP.type)
            putExtra("stampId", data.stampId)
        }
        // The whole-item tap carries no stamp_like extra, which is what separates it from the like
        // tap.
        rv.setOnClickFillInIntent(R.id.iv_click, intent)
    }

    override fun getViewTypeCount(): Int {
        // Matches the three layouts getViewAt can return.
        return 3
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        dataList.clear()
        // An absent key reads as an empty string and leaves dataList empty; a JSON parse error
        // does the same after printing its stack trace.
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
        Log.e("TAG", "ldw FlipperFactory2 onDataSetChanged ${dataList.count()}")
    }

    override fun onDestroy() {
        // Dropping the rows here means getCount reports 0 if the factory is queried again before a
        // reload.
        dataList.clear()
    }
}
