/*
 * Shows a toast through Toaster, either from text or from a string resource id, always calling
 * Toaster from a coroutine on the main dispatcher. Both overloads run the same three-way branch on
 * the held object: Activity, Fragment, or anything else. On the main thread with a LifecycleOwner,
 * the coroutine goes into its lifecycleScope. Otherwise a fresh Dispatchers.Main scope is used,
 * and the Activity and Fragment branches repeat their liveness checks inside it.
 */
package com.zenbenex.zhuamali.utils

import android.app.Activity
import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own, so concurrent calls share nothing here but Toaster.
 */
object ToastUtils {
    fun show(msg: String) {
        // Held as Any so the type checks below compile
        val target: Any = this
        if(target is Activity){
            // A finishing or destroyed Activity gets no toast, whichever thread calls.
            if (!target.isFinishing && !target.isDestroyed) {
                // Comparing loopers tells whether the caller is on the main thread; lifecycleScope
                // is cancelled when the owner is destroyed.
                if (Looper.getMainLooper() == Looper.myLooper() && target is LifecycleOwner) {
                    target.lifecycleScope.launch {
                        Toaster.show(msg)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Rechecked because the Activity may finish before the main thread gets to
                        // run this block.
                        if(!target.isFinishing && !target.isDestroyed){
                            Toaster.show(msg)
                        }
                    }
                }
            }
        }else if(target is Fragment){
            // The toast needs the Fragment attached to an activity and with its view created.
            if(target.activity !=null && target.view !=null && target.context !=null){
                if (Looper.getMainLooper() == Looper.myLooper() ) {
                    target.lifecycleScope.launch {
                        Toaster.show(msg)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Same check again, since the Fragment may detach while the block waits
                        // for dispatch.
                        if(target.activity !=null && target.view !=null && target.context !=null){
                            Toaster.show(msg)
                        }
                    }
                }
            }
        }else{
            // Here no liveness check applies; only a LifecycleOwner on the main thread gets a
            // lifecycle-bound scope.
            if (Looper.getMainLooper() == Looper.myLooper() && target is LifecycleOwner) {
                target.lifecycleScope.launch {
                    Toaster.show(msg)
                }
            } else {
                // Nothing here keeps or cancels this scope, so the block runs whatever the
                // caller's state.
                CoroutineScope(Dispatchers.Main).launch {
                    Toaster.show(msg)
                }
            }
        }

    }

    /**
     * Mirrors show(String) branch for branch, passing the resource id to Toaster unresolved.
     */
    fun show(@StringRes msg: Int) {
        // Held as Any so the type checks below compile
        val target: Any = this
        if(target is Activity){
            if (!target.isFinishing && !target.isDestroyed) {
                if (Looper.getMainLooper() == Looper.myLooper() && target is LifecycleOwner) {
                    target.lifecycleScope.launch {
                        Toaster.show(msg)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        if(!target.isFinishing && !target.isDestroyed){
                            Toaster.show(msg)
                        }
                    }
                }
            }
        }else if(target is Fragment){
            if(target.activity !=null && target.view !=null && target.context !=null){
                if (Looper.getMainLooper() == Looper.myLooper() ) {
                    target.lifecycleScope.launch {
                        Toaster.show(msg)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        if(target.activity !=null && target.view !=null && target.context !=null){
                            Toaster.show(msg)
                        }
                    }
                }
            }
        }else{
            if (Looper.getMainLooper() == Looper.myLooper() && target is LifecycleOwner) {
                target.lifecycleScope.launch {
                    Toaster.show(msg)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    Toaster.show(msg)
                }
            }
        }
    }
}
