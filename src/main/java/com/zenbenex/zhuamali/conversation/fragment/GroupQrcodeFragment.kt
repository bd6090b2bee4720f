/*
 * Shows a group's QR code page and builds a shareable image of it. The layout is inflated twice:
 * once as the visible screen, and once into a FrameLayout that is measured and laid out by hand to
 * the visible root's size so it can be drawn to a bitmap. Links from the view model either fill
 * both copies with the QR image or, when marked for sharing, go straight to the share utility. A
 * screenshot of the off-screen copy is cached after rendering and reused by share clicks, or taken
 * on the click if still missing.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.drawToBitmap
import androidx.fragment.app.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.databinding.FragmentGroupQrcodeBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeExactly
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.qrcode.bean.LinkBean
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.qrcode.viewmodel.ShareViewModel
import com.zenbenex.zhuamali.utils.BitmapUtils
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.utils.generateBitmap
import com.zenbenex.zhuamali.utils.getShareUtils
import com.zenbenex.zhuamali.widget.ShareLifecycleObserver
import com.zenbenex.zhuamali.widget.ShareType

/**
 * 群二维码
 */
class GroupQrcodeFragment : BaseBindFragment<FragmentGroupQrcodeBinding>() {
    private val viewModel: ShareViewModel by viewModels()
    private var targetId: String = ""
    private var targetName: String = ""
    /**
     * Screenshot of the off-screen copy; passed to share as is, so it may still be null if capture
     * failed.
     */
    private var bitmapCache: Bitmap? = null
    /**
     * Last link received with forShare false; share clicks do nothing while it is null.
     */
    private var shareLink: LinkBean? = null

    // Off-screen container holding a second copy of the layout used for screenshots
    private val codeContainer: FrameLayout by lazy { FrameLayout(viewBind.root.context) }
    /**
     * Binding of the off-screen copy; null until initView inflates it.
     */
    private var qrCode: FragmentGroupQrcodeBinding? = null
    override fun initData(savedInstanceState: Bundle?) {
        // The result arrives through viewModel.link, collected in initListener.
        viewModel.getShareLink(ShareType.WECHART_GROUP, ShareLinkScene.GROUP.value, targetId)
    }

    override fun initListener() {
        viewBind.actionBar.ivBack.setOnSafeClickListener { activity?.finish() }
        viewBind.shareView.apply {
            lifecycle.addObserver(ShareLifecycleObserver(this))
            setOnShareClick {
                // Covers the case where the post-render capture has not run yet or returned null.
                if (bitmapCache == null) bitmapCache = takeScreenshotOfCurrentView()
                shareLink?.apply {
                    getShareUtils().share(
                        bitmapCache,
                        shortUrl,
                        title,
                        detail,
                        it,
                        true,
                        coverUrl
                    )
                }
            }
        }
        collectMutableFlow(viewModel.link) {
            // Links with forShare false fill the page; links with forShare true are shared at once
            // with no image and the flag set to false.
            if (!it.second.forShare) {
                showLinkData(it)
            } else {
                val link = it.second
                getShareUtils().share(
                    null,
                    link.shortUrl,
                    link.title,
                    link.detail,
                    it.first,
                    false,
                    link.coverUrl
                )
            }
        }
        // The visible screen swaps the share view for the notice, while the off-screen copy hides
        // both so the screenshot shows neither.
        collectMutableFlow(viewModel.noInGroup) {
            viewBind.shareView.makeGone()
            viewBind.llInputBan.makeVisible()
            qrCode?.shareView?.makeGone()
            qrCode?.llInputBan?.makeGone()
        }
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Pops only when more than one fragment is held; otherwise the activity closes.
                if (parentFragmentManager.fragments.size > 1) parentFragmentManager.popBackStack()
                else activity?.finish()
            }
        })
    }

    override fun initParams(savedInstanceState: Bundle?) {
        targetId = arguments?.getString("target_id_key") ?: ""
        targetName = arguments?.getString("target_name_key") ?: ""
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        viewBind.tvName.text = "[$targetName]"
        viewBind.actionBar.tvTitle.text = getStrRes(R.string.group_qrcode_title)
        viewBind.actionBar.ivFinsh.visibility = View.GONE
        viewBind.shareView.showSaveLocal()
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection
        // with attachToParent false; the root is then added by hand on the next step.
        qrCode = FragmentGroupQrcodeBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            LayoutInflater.from(codeContainer.context),
            codeContainer,
            false
        ) as FragmentGroupQrcodeBinding
        codeContainer.addView(qrCode?.root)
        // Posted so the visible root already has its final width and height before the off-screen
        // container is sized to match.
        viewBind.root.post {
            qrCode?.tvName?.text = "[$targetName]"
            measureAndLayout()
        }
    }

    private fun showLinkData(pair: Pair<ShareType, LinkBean>) {
        shareLink = pair.second
        shareLink?.shortUrl?.let { shortUrl ->
            qrCode?.tvQrTips?.text = getString(
                R.string.group_qrcode_share_expiry_date,
                TimeUtils.long2Str(shareLink?.expireTime.orDefault(), "yyyy-MM-dd HH:mm:ss")
            )
            // Builds a 100dp by 100dp code; a null result skips both image updates and the
            // screenshot.
            val qrCodeBitmap = generateBitmap(shortUrl, getDp(100), getDp(100))
            if (qrCodeBitmap != null) {
                viewBind.ivQrcode.setBackgroundResource(R.drawable.bg_ffffff_radius_10)
                viewBind.ivQrcode.setImageBitmap(qrCodeBitmap)
                qrCode?.ivQrcode?.setBackgroundResource(R.drawable.bg_ffffff_radius_10)
                qrCode?.ivQrcode?.setImageBitmap(qrCodeBitmap)
                // Posted so the capture runs after the new image is set on both copies.
                viewBind.root.post {
                    bitmapCache = takeScreenshotOfCurrentView()
                }
            }
        }
    }



    private fun takeScreenshotOfCurrentView(): Bitmap? {
        // Any exception from layout or drawing, such as drawToBitmap on a view with zero size,
        // becomes a null result.
        return kotlin.runCatching {
            var dst: Bitmap? = null
            qrCode?.clContent?.apply {
                // Laid out again before drawing so that text or image changes made since the last
                // layout appear in the capture.
                measureAndLayout()
                dst = BitmapUtils.cutBitmap(drawToBitmap(), 0F)

            }
            dst
        }.getOrNull()
    }
    /**
     * Sizes the container exactly to the visible root; if the root is still 0 by 0, the later
     * capture fails and returns null.
     */
    private fun measureAndLayout(){
        codeContainer.measure(
            makeExactly(viewBind.root.width),
            makeExactly(viewBind.root.height)
        )
        codeContainer.layout(
            0,
            0,
            codeContainer.measuredWidth,
            codeContainer.measuredHeight
        )
    }
}
