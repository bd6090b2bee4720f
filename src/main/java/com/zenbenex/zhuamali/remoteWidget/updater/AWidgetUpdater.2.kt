package com.zenbenex.zhuamali.remoteWidget.updater

import android.content.Context
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import com.zenbenex.zhuamali.app.DramalyApp

/**
 * Uses the application package name, for callers with no Context at hand.
 */
inline fun createRemoteView(@LayoutRes id: Int) = RemoteViews(DramalyApp.context.packageName, id)

inline fun Context.createRemoteView(@LayoutRes id: Int) = RemoteViews(packageName, id)
