/*
 * On each switch to the foreground, launches a main-thread coroutine that asks
 * DramalyConfigsManager for configs, with an empty first callback and a second one that returns
 * false. The background switch adds nothing.
 */
package com.zenbenex.zhuamali.app

import com.zenbenex.zhuamali.manager.DramalyConfigsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DramalyAppLifecycleListener:AppLifecycleListenerAdapter() {
    override fun onAppForeground() {
        super.onAppForeground()
        CoroutineScope(Dispatchers.Main).launch {
            DramalyConfigsManager.getConfigs({

            },{
                return@getConfigs false
            })
        }
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }
}
