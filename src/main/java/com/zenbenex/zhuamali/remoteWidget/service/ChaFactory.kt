package com.zenbenex.zhuamali.remoteWidget.service

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.remoteWidget.dramaLyWidgetManager
import com.zenbenex.zhuamali.remoteWidget.updater.createRemoteView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Factory for the friend picker in the chat widget. Each row shows a name and a check mark on the
 * friend currently chosen for this widget.
 */
class ChaFactory : RemoteViewsService.RemoteViewsFactory {
    private var widgetId = -1
    val scope by lazy { MainScope() }
    @Volatile
    var dataList = arrayListOf<Friend>()

    /**
     * The reload runs on the main scope and returns at once. The new list replaces dataList later,
     * so callers see the previous contents until then, unless they wait for the returned job.
     * It is swapped in whole, as the launcher's binder threads read it meanwhile.
     */
    private fun updateCount() = scope.launch {
        val availableFriendSync = friendRelationManager
            .getAvailableFriendSync()
            .reversed()
        dataList = ArrayList(availableFriendSync)
    }

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        // The launcher calls this off the main thread and reads the rows once it returns.
        runBlocking { updateCount().join() }
    }

    override fun onDestroy() {
    }

    override fun getCount(): Int {
        // This returns the current size, not the size after the reload it just started.
        updateCount()
        return dataList.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val bean = dataList.getOrNull(position)
        bean ?: return loadingView

        val remoteViews = createRemoteView(R.layout.item_remote_chat_select)
        remoteViews.setTextViewText(R.id.tv_name, bean.showName)
        remoteViews.setViewVisibility(R.id.iv_selected, getVisibleStatus(bean))
        val intent = Intent().apply {
            putExtra("SELECTED_ID_KEY", bean.userId.toString())
        }
        remoteViews.setOnClickFillInIntent(R.id.tv_name, intent)
        return remoteViews
    }

    override fun getLoadingView(): RemoteViews {
        return createRemoteView(R.layout.layout_remote_loading)
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * The check mark shows only when the stored target id for widgetId is non-empty and equals the
     * friend's userId as a string.
     */
    private fun getVisibleStatus(friend: Friend): Int {
        val id = dramaLyWidgetManager.getChatTargetId(widgetId)
        val isSelected = !id.isNullOrEmpty() && friend.userId.toString() == id
        return if (isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Null is stored as -1, the same value used before any id is set.
     */
    fun setWidgetId(widgetId: Int?) {
        Log.e("TAG", "abc ChaFactory setWidgetId: " + widgetId);
        this.widgetId = widgetId.orDefault(-1)
    }

}
