/*
 * Shows the user's business card as banner pages and shares a bitmap of the visible page. initData
 * asks the share view model for a user-scene share link. On the first emission of the link flow,
 * the adapter gets three pages and the loading indicator shown in initView is dismissed. Each
 * emission that carries a short URL passes it to the adapter as the QR target. A share click
 * captures the banner's first attached child and hands it to ShareUtils with the chosen share
 * type.
 */
package com.zenbenex.zhuamali.friend.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.gyf.immersionbar.ImmersionBar
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityMyCardShareBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.banner.adapter.ImageAdapter
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.qrcode.ScanActivity
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.qrcode.viewmodel.ShareViewModel
import com.zenbenex.zhuamali.utils.ShareUtils
import com.zenbenex.zhuamali.widget.ShareLifecycleObserver
import com.zenbenex.zhuamali.widget.ShareType

open class MyCardShareActivity  : BaseViewBindActivity<ActivityMyCardShareBinding>() {

    private val viewModel: ShareViewModel by viewModels()

    private val avatarViewModel: AvatarViewModel by viewModels()

        /**
         * Built lazily and left empty, so the link collector can use itemCount == 0 to detect the
         * first emission.
         */
        private val imageAdapter: ImageAdapter by lazy {
        ImageAdapter(arrayListOf(), avatarViewModel)
    }

    private fun initToolBar(){
        val y: Int =  ImmersionBar.getStatusBarHeight(this)
        val toolbar = viewBind.toolbar
        val params = toolbar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Edge-to-edge lets content sit under the status bar, so the toolbar is pushed down by the
        // bar height plus 7dp.
        params.topMargin = getDp(7) + y
        toolbar.root.layoutParams = params
        viewBind.toolbar.tvTitle.text=getStrRes(R.string.share_business_card)
        viewBind.toolbar.ivFinsh.visibility= View.VISIBLE
        viewBind.toolbar.ivFinsh.setImageResource(R.drawable.icon_share_scan)
        viewBind.toolbar.ivBack.setOnSafeClickListener {
            finish()
        }
        // The right toolbar icon is reused as a scan button.
        viewBind.toolbar.ivFinsh.setOnSafeClickListener {
            ScanActivity.start(this)
        }
    }

    // Draws the current banner page below its 88dp header, cropped horizontally to a 0.678 width/height ratio
    private fun takeScreenshotOfCurrentView(): Bitmap? {
        // With no page attached yet the result is null, and the share click then does nothing.
        if (viewBind.banner.viewPager2.childCount > 0) {
            val currentView = viewBind.banner.viewPager2.getChildAt(0)
            var width = currentView.width
            // Example: height 1000px with 88dp = 264px gives (736 × 0.678) = 499; on a 1080px-wide
            // page, width becomes 499 and x = (1080 − 499) / 2 = 290.5.
            val tempWidth = ((currentView.height - getDp(88))*0.678f).toInt()
            var x =0f
            if (tempWidth < currentView.width){
                width=tempWidth
                x = (currentView.width - tempWidth).toFloat() / 2
            }
            val bitmap = Bitmap.createBitmap(width, currentView.height-getDp(88), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The negative offset leaves the header and the left margin outside the bitmap's
            // bounds.
            canvas.translate(-x,-getDp(88f))
            currentView.draw(canvas)
            return bitmap
        }
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.getShareLink(ShareType.SHARE_MORE,ShareLinkScene.USER.value,null)
    }

    override fun initListener() {
        super.initListener()
        lifecycle.addObserver(ShareLifecycleObserver(viewBind.shareView))
        viewBind.shareView.setOnShareClick {it ->
            val shareBitmap = takeScreenshotOfCurrentView()?: return@setOnShareClick
            ShareUtils.instance.share(
                shareBitmap,
                null,
                null,
                null,
                it,              //分享类型
                true
            )
        }
        collectMutableFlow(viewModel.link) {
            // setDatas runs only once, so later emissions only refresh the QR URL and do not reset
            // the pages.
            if (imageAdapter.itemCount==0){
                dismissLoading()
                // Three pages whose item values are empty strings.
                imageAdapter.setDatas(mutableListOf("","",""))
            }
            // A null shortUrl leaves the previously set QR URL in place.
            it.second.shortUrl?.let { shortUrl -> imageAdapter.setQrUrl(shortUrl) }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initToolBar()
        viewBind.banner.addBannerLifecycleObserver(this)
            .setIndicator(viewBind.indicator, false)
            .setAdapter(imageAdapter)
        showLoading()
        viewBind.shareView.showSaveLocal()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    // Transparent status bar
    override fun setStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }

    companion object{
        /**
         * Starts the screen with no extras.
         */
        fun start(context: Context){
            context.startActivity(Intent(context, MyCardShareActivity::class.java))
        }
    }
}
