/*
 * Keeps a process-wide record of live activities and of foreground state, and passes foreground
 * and background switches on to registered listeners. init must be called with the Application
 * first. It registers this object for activity callbacks, which maintain activityStackInner and
 * topActivity, and it adds a ProcessLifecycleOwner observer whose onStart and onStop set
 * isAppForeground, time the foreground span and notify listenerList in registration order. When
 * the last activity is destroyed, topActivity is cleared and the float manager is hidden.
 */
package com.zenbenex.zhuamali.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import com.zenbenex.zhuamali.track.TrackingManager
import kotlin.reflect.KClass

@SuppressLint("StaticFieldLeak")
object AppStateObservable : Application.ActivityLifecycleCallbacks {
    // 栈底至栈顶
    var activityStackInner: ArrayList<Activity> = ArrayList()
    /**
     * Set on each process onStart. onStop subtracts it to get the foreground span in milliseconds:
     * a start at 1000 and a stop at 61000 give 60000.
     */
    private var appStartTime = 0L
    var isAppForeground = false//应用是否处于前台
    var topActivity: Activity? = null
        private set
    /**
     * JvmName is needed because the property getter already takes the JVM name getTopActivity, so
     * this method reaches Java as topActivityOf.
     */
    @JvmName("topActivityOf") fun getTopActivity() = topActivity

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            appStartTime = System.currentTimeMillis()
            isAppForeground = true
            notifyAppInForeground()
        }

        override fun onStop(owner: LifecycleOwner) {
            //计算app存活时长
            val duration = System.currentTimeMillis() - appStartTime
            //将app存活时长保存下来以便添加到打点数据中
            TrackingManager.setAppDuration(duration)
            isAppForeground = false
            notifyAppInBackground()
        }
    }

    fun getTopFragmentActivity(): FragmentActivity? {
        return topActivity as? FragmentActivity
    }
    val topFragmentActivity: FragmentActivity? @JvmName("topFragmentActivityOf") get() = getTopFragmentActivity()

    private val listenerList : ArrayList<AppLifecycleListener> by lazy {
        ArrayList()
    }

    private fun notifyAppInBackground(){
        listenerList.forEach {
            it.onAppBackground()
        }
    }
    private fun notifyAppInForeground(){
        listenerList.forEach {
            it.onAppForeground()
        }
    }

    fun addOnAppLifecycleChangeListener(listener:AppLifecycleListener){
        // Duplicate registrations are ignored, so each listener gets one callback per switch.
        if(!listenerList.contains(listener)){
            listenerList.add(listener)
        }
    }

    fun init(application: Application){
        application.registerActivityLifecycleCallbacks(this)

        // 监听应用程序的前后台切换
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStackInner.add(activity)
        topActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activityStackInner.remove(activity)
        // If the destroyed activity was on top, fall back to the most recently created activity
        // still alive, which need not be the one resumed next.
        if (activity == topActivity) {
            topActivity = activityStackInner.lastOrNull()
        }
        if (activityStackInner.isEmpty()){
            topActivity = null
            getFloatManager().hideFloat()
        }
    }

    fun isContainToActivityStack(activity: KClass<out Activity>):Boolean{
        return activityStackInner.find {
            // Compares the exact runtime class, so an instance of a subclass of the given KClass
            // does not match.
            it::class == activity
        } != null
    }

    fun activityCount():Int{
        return activityStackInner.size
    }

    fun isEmpty():Boolean{
        return activityStackInner.isEmpty()
    }

    /**
     * 移除指定监听队列中的监听
     */
    fun removeAppLifecycleChangeListener(listener:AppLifecycleListener){
        listenerList.remove(listener)
    }
}
