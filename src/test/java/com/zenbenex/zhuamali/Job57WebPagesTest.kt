/*
 * Robolectric tests that build WebViewActivity with url, title and isDialog extras and then call
 * the WebView's shadowed clients by hand. Each test starts the shared TestHost and drains the main
 * looper before opening the page, and the @After hook settles the host again. The link test passes
 * a hand-made WebResourceRequest to the page's WebViewClient. It then reads back either the
 * shadow's last loaded URL or the next activity the page started. The ad-page test logs in with a
 * completed profile, taps the close view, and checks that the page finishes and starts
 * NewMainActivity.
 */
package com.zenbenex.zhuamali

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.newmain.NewMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 57: the web page loads its address and takes the page's title; web links stay in the page while other schemes
 * go to the app that handles them. An ad page (dialog style) closes with its close button and, when it was the only
 * page, opens the main page.
 */
@RunWith(RobolectricTestRunner::class)
class Job57WebPagesTest {
    @After
    fun settle() = TestHost.settle()

    /**
     * setup() runs create, start and resume, so the page has already loaded its url by the time a
     * test reads the WebView's shadow; the title extra is always "t".
     */
    private fun open(url: String, isDialog: Boolean) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url).putExtra("title", "t").putExtra("isDialog", isDialog)).setup().get()

    /**
     * Main-frame GET request with a gesture and no headers, so between calls only the URL changes
     * for shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun agreementPageLoadsAndRoutesLinks() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        val url = ProtocolUrlHelper.agreementMap["userAgreement"]!!.url
        val page = open(url, false)
        val web = page.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val title = page.findViewById<TextView>(R.id.tv_title)
        // Until the page reports a title, the header shows the default string, not the "t" passed
        // in the intent.
        assertEquals(page.getString(R.string.webView_default_title), title.text.toString())
        // The Chrome client is called directly, as a real WebView would after loading, and the
        // received title replaces the default.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "User Agreement")
        assertEquals("User Agreement", title.text.toString())

        val client = shadowOf(web).webViewClient
        // An https link is consumed (true) and loaded again in the same WebView, fragment
        // included.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://example.com/terms#2")))
        assertEquals("https://example.com/terms#2", shadowOf(web).lastLoadedUrl)
        // A mailto link is also consumed, but it leaves the WebView alone and fires an ACTION_VIEW
        // intent with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, request("mailto:help@example.com")))
        val out = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, out.action)
        assertEquals(Uri.parse("mailto:help@example.com"), out.data)
    }

    @Test
    fun onlyAdPageClosesToTheMainPage() {
        TestHost.start()
        shadowOf(Looper.getMainLooper()).idle()
        // The user is signed in with a finished profile before the page opens, so the close tap
        // can go on to the main page.
        TestLogin.completeProfile(TestLogin.login())
        val page = open("https://example.com/festival", true)
        val close = page.findViewById<View>(R.id.iv_finsh)
        assertEquals(View.VISIBLE, close.visibility)
        // With isDialog true the close view is shown; tapping it finishes the page, and the next
        // activity started from it is NewMainActivity.
        TestViews.tap(close)
        assertTrue(page.isFinishing)
        assertEquals(NewMainActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
