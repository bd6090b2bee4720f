/*
 * Shows a web page in an in-app browser, optionally styled as a dialog with a close button instead
 * of back. start packs url, title and isDialog into the intent; extraOtherBinding reads isDialog,
 * and initView sets up the view and loads the url. The toolbar back, close and system-back paths
 * all end in closePage. A loading dialog is shown before the first load and dismissed when a page
 * finishes or the activity is destroyed.
 */
package com.zenbenex.zhuamali.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityWebViewBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.festivity.getFestivityActivityManager
import com.zenbenex.zhuamali.newmain.NewMainActivity

class WebViewActivity : BaseToolBarActivity<ActivityWebViewBinding>() {

    companion object {
        fun start(context: Context, url: String, title: String, isDialog: Boolean = false) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("isDialog", isDialog)
            context.startActivity(intent)
        }
    }

    private var isDialog = false

    private var webView: WebView? = null

    override fun extraOtherBinding() {
        // isDialog stays false until this runs, and needFinishButton, initView and onFinishClick
        // all read it.
        isDialog = intent.getBooleanExtra("isDialog", false)
    }

    override fun needFinishButton(): Boolean {
        return isDialog
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // In dialog mode the back arrow is hidden and the finish icon is shown with a close image,
        // so the toolbar offers close instead of back.
        if (isDialog) {
            makeGone(ivBack)
            makeVisible(ivFinish)
            ivFinish?.setImageResource(R.drawable.icon_close_activity)
        }

        val defaultTitle = getStrRes(R.string.webView_default_title)
        setTitleText(defaultTitle)
        initWebView(this)
        val webViewBinding = getViewBind().webView
        // Kept in a field so onDestroy and the back callback can reach the view; it is set only
        // after initWebView returns, so until then webView is null.
        webView = webViewBinding
        val url: String? = this.intent.getStringExtra("url")
        webViewBinding.loadUrl(url ?: "")
    }

    private fun closePage() {
        finish()
        // When this is the only tracked activity, finishing would leave none behind, so the main
        // screen is started in its place.
        if (AppStateObservable.activityCount() == 1) {
            startActivity(Intent(this@WebViewActivity, NewMainActivity::class.java))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(context: Context) {
        val webViewBinding = getViewBind().webView
        webViewBinding.setBackgroundColor(Color.TRANSPARENT)
        webViewBinding.overScrollMode = View.OVER_SCROLL_NEVER
        webViewBinding.isVerticalScrollBarEnabled = false
        loadingDialog.show()

        webViewBinding.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                loadingDialog.dismiss()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val uri = request.url.toString()
                try {
                    // non-http schemes are handed over to other apps
                    if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return true
                }
                // http and https links load in this same view, and returning true means navigation
                // stays inside the app.
                view.loadUrl(uri)
                return true
            }
        }

        val webSettings = webViewBinding.settings
        webSettings.apply {
            allowFileAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            javaScriptEnabled = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            displayZoomControls = false
            useWideViewPort = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(webViewBinding, true)

        webViewBinding.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // Falls back to the app name when the page reports no title.
                setTitleText(title ?: getStrRes(R.string.app_name))
            }
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // System back first steps back through page history; only with no history left, or
                // before webView is set, does it close the page.
                if (webView != null && webViewBinding.canGoBack()) {
                    webViewBinding.goBack()
                    return
                }
                closePage()
            }
        })
    }

    override fun onBackButtonClick() {
        closePage()
    }

    override fun onFinishClick() {
        // The close icon acts only in dialog mode; otherwise the click is ignored.
        if (isAd().not()) return
        closePage()
    }

    fun isAd(): Boolean {
        return isDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the festivity manager's showing flag on every destroy, whatever opened this page.
        getFestivityActivityManager().isShowing = false;
        webView?.apply {
            clearHistory()
            loadUrl("about:blank")
            destroy()
        }
        loadingDialog.dismiss()
    }
}
