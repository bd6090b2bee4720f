/*
 * Base activity that times how long the screen stays visible and offers a shared loading dialog
 * and request-code result helpers. onResume stamps resumeTime, and onPause adds the elapsed time
 * to stayDuration and hides the dialog. onDestroy reports the total under the class name, but only
 * once privacy is agreed.
 */
package com.zenbenex.zhuamali.common

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.zenbenex.zhuamali.track.TrackingManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.widget.LoadingDialog

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Sum of visible time in milliseconds over all resume and pause pairs; resumed at 1000 and
     * paused at 4000, then resumed at 10000 and paused at 12000, gives 5000.
     */
    private var stayDuration = 0L

    private val currentActivityName get() = this::class.java.name

    val loadingDialog: LoadingDialog by lazy { LoadingDialog.Builder(this).build() }

    /**
     * 返回结果时携带requestCode的key
     */
    val requestCodeKey = "requestCodeKey"

    /**
     * 界面是否展示
     */
    var isActivityVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (GlobalConfig.isPrivacyAgree) {
            TrackingManager.setPageDuration(currentActivityName, stayDuration)
        }

    }

    override fun onPause() {
        isActivityVisible = false
        stayDuration += System.currentTimeMillis() - resumeTime
        if (loadingDialog.dialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        super.onPause()
    }

    private var resumeTime = 0L

    override fun onResume() {
        isActivityVisible = true
        resumeTime = System.currentTimeMillis()
        super.onResume()
    }

    /**
     * 返回内部判断的requestCode
     */
    fun getResultRequestCode(): String? = intent.getStringExtra(requestCodeKey)

    /**
     * 带上requestCode设置返回结果
     */
    fun setResultWithRequest(block: (Intent.() -> Unit) = {}) {
        val intent = Intent()
        // The launching intent's request code is copied first, so the block can add extras or
        // overwrite it.
        intent.putExtra(requestCodeKey, getResultRequestCode())
        block(intent)
        setResult(RESULT_OK, intent)
    }

    fun showLoading() {
        // runCatching drops any exception thrown by show or dismiss.
        runCatching { loadingDialog.show() }
    }

    fun dismissLoading() {
        runCatching { loadingDialog.dismissAllowingStateLoss() }
    }
}
