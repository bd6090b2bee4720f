/*
 * A ToastStrategy subclass whose createToast delegates to the default. logChanges finds the toast
 * library's ActivityStack singleton by reflection and logs its foreground activity at error level
 * under the tag TAG.
 */
package com.zenbenex.zhuamali.app

import android.util.Log
import com.hjq.toast.ToastParams
import com.hjq.toast.ToastStrategy
import com.hjq.toast.config.IToast

class DramalyToastStrategy : ToastStrategy() {

    private fun logChanges(){
        val clazz = Class.forName("com.hjq.toast.ActivityStack")
        val method = clazz.getMethod("getInstance")
        Log.e("TAG", "dev AnniversaryActivity logChanges  "+
                clazz.getMethod("getForegroundActivity")
                    .invoke(method.invoke(null)))
    }

    override fun createToast(params: ToastParams?): IToast {
        return super.createToast(params)
    }
}
