/*
 * Filters IM push notifications and builds the tap action for those it lets through. In the
 * foreground every notification is suppressed and tracked with code "1". In the background only
 * SYSTEM messages carrying a push config are shown. That message is stored, so onPendingIntent can
 * put its extra JSON on a PushMessageActivity intent and track code "0".
 */
package com.zenbenex.zhuamali.manager

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Intent

import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.push.PushMessageActivity
import com.zenbenex.zhuamali.utils.LogUtils

import io.rong.imkit.notification.DefaultInterceptor
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * rongcloud push拦截器
 */
internal class IMManagerPushInterceptor : DefaultInterceptor() {
    /**
     * Holds the last message allowed through. onPendingIntent reads it, so the value comes from
     * the most recent isNotificationIntercepted call.
     */
    private var message: Message? = null
    override fun isNotificationIntercepted(message: Message?): Boolean {
        LogUtils.debug("RongPush", "拦截通知")
        if (AppStateObservable.isAppForeground) {
            LogUtils.debug("RongPush", "应用在前台 拦截")
            //应用在前台拦截消息
            IMManager.pushClickLocalTrack(message, "1")
            return true
        }
        if (message?.conversationType == Conversation.ConversationType.SYSTEM
            && message.messagePushConfig != null
        ) {
            //系统消息并且弹窗，不拦截
            LogUtils.debug("RongPush", "展示弹窗")
            this.message = message
            return false
        }
        return true
    }

    override fun onPendingIntent(pendingIntent: PendingIntent?, intent: Intent?): PendingIntent {
        val intent = Intent(DramalyApp.context, PushMessageActivity::class.java)
        intent.setPackage(DramalyApp.context.packageName)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        // Any failure while reading the extra field yields null, and the activity then receives a
        // null body.
        val extra: String? = try {
            message?.content?.baseJsonObject?.getString("extra")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        IMManager.pushClickLocalTrack(message, "0")
        intent.putExtra("body", extra)
        // The current time serves as the request code, narrowed to Int, and FLAG_CANCEL_CURRENT
        // replaces any matching pending intent.
        return PendingIntent.getActivity(
            DramalyApp.context, (System.currentTimeMillis()).toInt(),
            intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )
    }

    override fun onRegisterChannel(defaultChannel: NotificationChannel?): NotificationChannel {
        return IMManager.getDefaultMode(DramalyApp.context)
    }
}
