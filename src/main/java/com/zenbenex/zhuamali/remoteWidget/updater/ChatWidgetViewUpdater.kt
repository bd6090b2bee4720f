/*
 * Renders a chat conversation into home-screen widgets by inflating a chat layout into an
 * offscreen FrameLayout, waiting for its two image loads, then drawing it to a bitmap and sending
 * that bitmap through RemoteViews. updateWidget keeps the conversation in bean and renders once
 * for each widget id. The image-load callbacks count down count, and the last callback builds and
 * pushes the widget. updateChatNullData shows a default image instead. Both paths hide the select
 * button when no friend is available.
 */
package com.zenbenex.zhuamali.remoteWidget.updater

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.core.view.drawToBitmap
import androidx.core.view.get
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.conversation.bean.ConversationInfo
import com.zenbenex.zhuamali.conversation.bean.convertToAvatarBean
import com.zenbenex.zhuamali.databinding.LayoutChatWidgetBinding
import com.zenbenex.zhuamali.extend.loadForWidgetCircle
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.remoteWidget.DispatchLinkActivity
import com.zenbenex.zhuamali.remoteWidget.DramaLyWidget
import com.zenbenex.zhuamali.remoteWidget.RemoteWidgetMarker
import com.zenbenex.zhuamali.remoteWidget.broadcast.ChatListBroadcast
import com.zenbenex.zhuamali.remoteWidget.componentName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ChatWidgetViewUpdater : AWidgetUpdater<ConversationInfo>() {

    /**
     * Launches here run on the main dispatcher, so the friend lookup and the updateAppWidget call
     * that follows it stay on the main thread.
     */
    private val scope by lazy { MainScope() }

    /**
     * Holds the conversation from the latest updateWidget call, which onImageLoad reads for the
     * click intent extras.
     */
    private var bean: ConversationInfo? = null

    /**
     * Offscreen parent that the chat layout is inflated into, measured in and drawn from, so no
     * window is needed.
     */
    private val renderView by lazy { FrameLayout(context) }

    // Number of image loads to wait for before rendering the widget
    private var count: Int = 2

    /**
     * A safe cast, so a marker that is not a ConversationInfo gives null.
     */
    override fun getWidgetData(widgetBean: RemoteWidgetMarker): ConversationInfo? {
        return widgetBean as? ConversationInfo
    }

    override fun updateWidget(
        widgetBean: RemoteWidgetMarker,
        widgetData: ConversationInfo,
        wrapper: AvatarMaterialWrapper
    ) {
        bean = widgetData
        appWidgetIds?.forEach {
            updateConversation(it, widgetData, wrapper)
        }
    }
    /**
     * With count at 2, the first load leaves 1 and returns, and the second reaches 0 and renders.
     * Layout runs again first, because loaded images can change the measured size.
     */
    private fun onImageLoad(widgetId: Int) {
        count--
        if (count > 0) return
        requestLayout(renderView)
        // Only the first child of renderView is drawn.
        val bitmap = cutBitmap(renderView[0].drawToBitmap())
        val remoteViews = RemoteViews(DramalyApp.context.packageName, R.layout.widget_dramaly_chat_view)
        remoteViews.setImageViewBitmap(R.id.iv_content, bitmap)

        // Tapping the image opens DispatchLinkActivity with the conversation id and type, so it
        // can route to that chat.
        val mainIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
        mainIntent.putExtra("isFromWidget", true)
        mainIntent.putExtra("target_id_key", bean?.conversationId)
        mainIntent.putExtra("conversation_type_key", bean?.conversationType)
        mainIntent.putExtra("type", ActivityType.CHAT.type)

        // The widget id travels with the broadcast, so the receiver knows which widget's select
        // button was tapped.
        val broadCast = Intent(DramalyApp.context, ChatListBroadcast::class.java).apply {
            putExtra("WIDGET_ID_KEY", widgetId)
        }

        remoteViews.setOnClickPendingIntent(R.id.iv_content, getPendingIntent(mainIntent, widgetId))
        remoteViews.setOnClickPendingIntent(R.id.iv_select, getPendingBroadIntent(broadCast, widgetId))
        scope.launch {
            // If the lookup takes longer than 4 seconds, the result is null, which counts as no
            // available friends.
            val availableFriend = withTimeoutOrNull(4_000) { friendRelationManager.getAvailableFriendSync() }
            if (availableFriend.isNullOrEmpty()) {
                remoteViews.setViewVisibility(R.id.iv_select, View.GONE)
            }
            appWidgetManager?.updateAppWidget(widgetId, remoteViews)
        }
    }

    /**
     * Measures with the base class's specs, then lays the view out at the origin at its measured
     * size so it can be drawn.
     */
    private fun requestLayout(view: ViewGroup) {
        val width = widthMeasureSpace
        val height = heightMeasure
        view.measure(width, height)
        view.layout(0, 0, view.measuredWidth.orDefault(), view.measuredHeight.orDefault())
    }

    private fun updateConversation(
        widgetId: Int,
        conversationInfo: ConversationInfo,
        wrapper: AvatarMaterialWrapper
    ) {
        // Each render waits for its own two image loads.
        count = 2
        // Inflated with attachToParent false and then added by hand, so the binding root becomes a
        // child of renderView.
        val inflater = LayoutChatWidgetBinding.inflate(LayoutInflater.from(renderView.context), renderView, false)
        renderView.addView(inflater.root)
        val friendBean = conversationInfo.convertToAvatarBean()
        val conversation = conversationInfo.otherForWidget
        inflater.privateCardView.apply {
            needsCount = true
            needsShowAnimation = false
            needsRadius = false
            initLayout()
        }

        requestLayout(renderView)
        inflater.nameText.text = conversationInfo.showName
        // The listener goes on before setData, so a load that finishes during setData is still
        // counted.
        inflater.privateCardView.setOnImageLoadCompleteListener { onImageLoad(widgetId) }
        inflater.privateCardView.setData(friendBean, wrapper)
        // The default avatar is used when the conversation or its avatar is null. The completion
        // callback is the second of the two expected loads.
        inflater.profileImage.loadForWidgetCircle(
            conversation?.showAvatar,
            R.drawable.icon_album_default_avatar
        ) { onImageLoad(widgetId) }
    }

    override fun getDramLyComponent(): ComponentName {
        return DramaLyWidget::class.java.componentName
    }

    /**
     * A negative id means every placed widget gets the empty state; otherwise only that one widget
     * does.
     */
    override fun initWidget(widgetId: Int) {
        if (widgetId < 0) {
            updateChatNullData()
        } else {
            updateChatNullData(appWidgetIds = intArrayOf(widgetId))
        }
    }

    override fun updateChatNullData(appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // A null manager or id array falls back to the app's instance and to all widgets of this
        // component.
        val manager = appWidgetManager ?: AppWidgetManager.getInstance(DramalyApp.context)
        val widgetIds = appWidgetIds ?: manager.getAppWidgetIds(getDramLyComponent())
        widgetIds.forEach {
            val remoteViews = RemoteViews(DramalyApp.context.packageName, R.layout.widget_dramaly_chat_view)
            // This intent carries no extras, so the activity gets no conversation to open.
            val nullIntent = Intent(DramalyApp.context, DispatchLinkActivity::class.java)
            val broadIntent = Intent(DramalyApp.context, ChatListBroadcast::class.java).apply {
                putExtra("WIDGET_ID_KEY", it)
            }
            remoteViews.setOnClickPendingIntent(R.id.iv_content, getPendingIntent(nullIntent, it))
            remoteViews.setOnClickPendingIntent(R.id.iv_select, getPendingBroadIntent(broadIntent, it))
            remoteViews.setImageViewResource(R.id.iv_content, R.drawable.icon_widget_chat_default)
            scope.launch {
                val availableFriend = withTimeoutOrNull(4_000) { friendRelationManager.getAvailableFriendSync() }
                // 没有可选好友
                if (availableFriend.isNullOrEmpty()) {
                    remoteViews.setViewVisibility(R.id.iv_select, View.GONE)
                }
                manager.updateAppWidget(it, remoteViews)
            }
        }
    }
}
