/*
 * Tracks app foreground and background state and the list of live activities from one singleton.
 * init must run first: it registers the activity callbacks, which maintain the activity list and
 * topActivity. It also attaches a process-level observer whose start and stop events time each
 * foreground session and report its length to TrackingManager. After that, the observer notifies
 * registered listeners in registration order.
 */
package com.zenbenex.zhuamali.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenbenex.zhuamali.track.TrackingManager

/**
 * 应用程序状态可观察类。提供了对应用程序前后台状态的监听功能，
 * 以及一些与应用程序状态相关的便捷方法。
 */
@SuppressLint("StaticFieldLeak")
object AppStateObservable : Application.ActivityLifecycleCallbacks {

    // 监听应用程序生命周期事件的列表
    private val listenerList: ArrayList<AppLifecycleListener> by lazy {
        // Created on first access; addOnAppLifecycleChangeListener keeps duplicates out.
        ArrayList()
    }

    // 记录应用程序启动时间
    private var appStartTime: Long = 0

    // 监听应用程序生命周期事件的观察者
    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // Process-level ON_START fires when the first activity becomes visible, not once per
        // activity.
        override fun onStart(owner: LifecycleOwner) {
            // 在应用程序启动时通知所有监听器
            appStartTime = System.currentTimeMillis()
            notifyAppInForeground()
        }

        override fun onStop(owner: LifecycleOwner) {
            // 在应用程序停止时计算应用程序停留时长并上报之后通知所有监听器
            val duration = System.currentTimeMillis() - appStartTime
            // Example: foreground at 10000 ms and background at 25000 ms reports 15000 ms, and
            // this is recorded before any listener runs.
            TrackingManager.setAppDuration(duration)
            notifyAppInBackground()
        }

    }

    /**
     * 通知所有监听器应用程序已进入后台
     */
    private fun notifyAppInBackground() {
        // Listeners are called in the order they were added.
        listenerList.forEach {
            it.onAppBackground()
        }
    }

    /**
     * 通知所有监听器应用程序已进入前台
     */
    private fun notifyAppInForeground() {
        listenerList.forEach {
            it.onAppForeground()
        }
    }
    // 活动堆栈
    private val activityStackInner = ArrayList<Activity>()

    // 当前堆栈中Activity的数量
    fun activityCount(): Int = activityStackInner.size

    // 当前堆栈中的顶级Fragment活动
    val topFragmentActivity: FragmentActivity?
        get() = topActivity as? FragmentActivity

    // 当前堆栈中的顶级活动
    var topActivity: Activity? = null
        /**
         * Only the activity callbacks below change it, so the last created or resumed activity is
         * the top one.
         */
        private set

    /**
     * 检查当前活动堆栈是否为空
     * @return 活动堆栈是否为空
     */
    val isEmpty: Boolean
        get() = activityStackInner.isEmpty()

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {
        // 在Activity销毁时更新活动堆栈和堆栈中的顶级活动
        activityStackInner.remove(activity)
        // topActivity is cleared only when the stack empties; otherwise it keeps its value until
        // the next create or resume.
        if (activityStackInner.isEmpty()) {
            topActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 在Activity创建时将其添加到活动堆栈中并设置为当前堆栈中的顶级活动
        activityStackInner.add(activity)
        topActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        // 在Activity恢复时设置为当前堆栈中的顶级活动
        topActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}

    /**
     * 添加应用程序生命周期事件监听器
     * @param listener 监听器对象
     */
    fun addOnAppLifecycleChangeListener(listener: AppLifecycleListener) {
        // Registering the same listener again is ignored (equality check), so each listener gets
        // one call per event.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    /**
     * 移除应用程序生命周期事件监听器
     * @param listener 监听器对象
     */
    fun removeAppLifecycleChangeListener(listener: AppLifecycleListener) {
        // Removing a listener that was never added does nothing.
        listenerList.remove(listener)
    }

    /**
     * 初始化应用程序生命周期事件观察者
     * @param application 应用程序上下文
     */
    fun init(application: Application) {
        // Activities created before this call never enter the stack.
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
}
