/*
 * Gives every ActivityLifecycleCallbacks method an empty body, so a subclass overrides only the
 * lifecycle events it needs and ignores the rest.
 */
package com.zenbenex.zhuamali.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * @description Activity生命周期回调
 */
abstract class AActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
