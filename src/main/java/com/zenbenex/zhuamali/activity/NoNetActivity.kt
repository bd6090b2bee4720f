/*
 * Presents a full-screen message for when the device has no internet connection, with setup hints
 * for Wi-Fi and cellular data. initView hides the toolbar's right icon, sets a fixed title and
 * puts the hint text into the content view. The back icon wired in initListener is the only
 * control, and it simply finishes the activity.
 */
package com.zenbenex.zhuamali.activity

import android.os.Bundle
import android.view.View
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityNoNetBinding
import com.zenbenex.zhuamali.extend.makeGone

class NoNetActivity:BaseViewBindActivity<ActivityNoNetBinding>() {

    private val des=
        "Your device is not connected to the internet. To connect to the internet, try the below methods: " +
                "On your device, go to \"Settings\"-\"Wi-Fi\", and join an available Wi-Fi" +
                "network. " +
                "On your device, go to \"Settings\"-\"Cellular\", and enable" +
                "\"Cellular Data\".(You may be charged by your service provider for data usage.)" +
                " If you've paird your device with an Apple Watch:" +
                "Open the “Watch”app -“Celluar Data”-“WeChat”,and allow permission for " +
                "WeChat to access data. If you've connected to a Wi-Fi network:" +
                "Check if the Wi-Fi hotspot is connected to the internet,or if your device is allowed to access the hotspot."

    override fun initView(savedInstanceState: Bundle?) {
        makeGone(getViewBind().toolBar.ivRight)
        getViewBind().toolBar.tvTitle.text="No Internet Connection"
        getViewBind().contentText.text=des
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Neither this nor initView calls super, so any setup the base class does in these methods is
     * skipped here.
     */
    override fun initListener() {
        getViewBind().toolBar.ivBack.setOnClickListener {onCloseClick(it)  }
    }
}
