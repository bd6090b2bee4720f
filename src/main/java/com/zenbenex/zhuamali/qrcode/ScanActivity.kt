/*
 * Scans QR codes with the camera through a ZXing CaptureManager and DecoratedBarcodeView, then
 * turns a decoded link into navigation to a profile, a group chat or a web page. Each decode
 * reaches barcodeResult, which drops repeats of lastText and passes new text to
 * handlerAlbumQRCode. That method checks the network, verifies the text with QrcodeUtil, fetches
 * share info through the view model and hands it to the companion's handlerAlbumQrCodeResult.
 * lastText is shared state: a delayed runnable on contentFrame resets it, and so does onStop.
 * capture and animator are built in onCreate, which must run before the lifecycle callbacks that
 * use them.
 */
package com.zenbenex.zhuamali.qrcode

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.google.zxing.ResultPoint
import com.gyf.immersionbar.ImmersionBar
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.databinding.ActivityScanBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.view.MyCardShareActivity
import com.zenbenex.zhuamali.main.bean.ConfirmInviteBean
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.qrcode.bean.ShareInviteBean
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.qrcode.viewmodel.ScanQrCodeViewModel
import com.zenbenex.zhuamali.utils.AlbumSelectUtil
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.QrcodeUtil
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.utils.permission.permissionHelper
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.luck.picture.lib.entity.LocalMedia
import io.rong.imlib.common.NetUtils
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager

class ScanActivity : BaseViewBindActivity<ActivityScanBinding>(), View.OnClickListener {

    /**
     * Created in onCreate; onResume, onPause, onSaveInstanceState and onDestroy all forward to it,
     * so those callbacks depend on onCreate having run.
     */
    private lateinit var capture: CaptureManager

    private lateinit var barcodeScannerView: DecoratedBarcodeView

    private val viewModel by viewModels<ScanQrCodeViewModel>()

    /**
     * 上次扫描的结果
     */
    private var lastText: String? = null

    private var qrCodeUrl: String = ""

    private var previousFromPage: String = ""

    private var isPageScan: Boolean = true

    /**
     * Resets lastText so the same code can be accepted again; postClearResult posts it on
     * contentFrame with a delay.
     */
    private val clearResultRunnable = Runnable {
        lastText = null
    }

    private val callback = object : BarcodeCallback {
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }

        // Continuous decoding calls this repeatedly while a code stays in view, so text equal to
        // lastText is ignored. Non-null text is stored first, so empty text shows the
        // not-recognized toast once, not once per frame. After a successful lookup nothing clears
        // lastText, so that code stays ignored until onStop.
        override fun barcodeResult(result: BarcodeResult) {
            if (result.result.text != null && result.result.text != lastText) {
                lastText = result.result.text
                if (lastText.isNullOrEmpty()) {
                    showToast(getStrRes(R.string.qr_code_not_recognized))
                } else {
                    handlerAlbumQRCode(lastText!!)
                }
            }
        }
    }

    companion object {

        const val STATUS_SUCCESS = 1
        const val STATUS_CODE_OVERDUE = 10
        const val STATUS_NOT_APP = 20
        const val STATUS_TARGET_ABNORMAL = 30
        const val STATUS_IS_FRIEND = 40
        const val STATUS_IS_MINE = 50
        const val STATUS_USER_ERROR = 60




        /**
         * 3 * 1000 ms, so a failed scan can be retried after three seconds.
         */
        const val INTERVAL_CLEAR_RESULT = 3 *1000L

        /**
         * The activity is started from the lambda handed to permissionHelper for the CAMERA
         * permission, not directly.
         */
        fun start(context: Context) {
            permissionHelper.requestPermission(Manifest.permission.CAMERA) {
                context.startActivity(Intent(context,ScanActivity::class.java))
            }
        }

        /**
         * Lives in the companion so other screens can reuse it with their own view model. onEnd is
         * called on the expired, USER, GROUP (success and failure) and H5 paths; a shareType
         * matching none of these returns without calling it.
         */
        fun handlerAlbumQrCodeResult(
            viewModel: ScanQrCodeViewModel,
            shareInviteBean: ShareInviteBean,
            onEnd: () -> Unit
        ) {
            // A null isAlive counts as expired through orFalse.
            if (!shareInviteBean.isAlive.orFalse()) {
                showToast(getStrRes(R.string.qr_code_has_expired))
                onEnd()
                return
            }

            when (shareInviteBean.shareType) {
                ShareLinkScene.USER.value -> {
                    AppStateObservable.topActivity?.let {
                        // userId is a string; if it is null or not a number, no profile opens, but
                        // onEnd still runs.
                        shareInviteBean.inviter?.userId?.toLongOrNull()
                            ?.let { inviterId ->
                                ProfileInfoActivity.start(it, inviterId)
                            }

                    }
                    onEnd()
                }

                ShareLinkScene.GROUP.value -> {
                    // groupName is sent empty. The chat opens with convId and groupName from the
                    // response, and a null response opens nothing.
                    viewModel.confirmInviteGroup(
                        bean = ConfirmInviteBean(
                            groupId = shareInviteBean.groupId,
                            convId = shareInviteBean.convId,
                            inviterId = shareInviteBean.inviter?.userId?.toLongOrNull(),
                            groupName = ""
                        ),
                        onSuccess = {
                            it?.let {
                                conversationLauncher.launch(
                                    targetId = it.convId ?: "",
                                    name = it.groupName ?: "",
                                    type = Conversation.ConversationType.GROUP,
                                )
                            }
                            onEnd()
                        }, onFailed = {
                            onEnd()
                        }
                    )

                }

                ShareLinkScene.H5.value -> {
                    // If there is no top activity or longUrl is null, nothing is opened.
                    AppStateObservable.topActivity?.let {
                        shareInviteBean.longUrl?.let { longUrl ->
                            WebViewActivity.start(
                                it, url = longUrl, ""
                            )
                        }
                    }
                    onEnd()
                }
            }
        }
    }

    /**
     * qrCodeVerify returns a pair: first says whether the text is accepted, second is the short
     * code sent to getShareInviteInfo (empty if null). Failure paths call postClearResult so the
     * same code becomes scannable again after INTERVAL_CLEAR_RESULT.
     */
    private fun handlerAlbumQRCode(url: String) {
        if (NetUtils.isNetWorkAvailable(this)) {
            if (url.isNotNullOrEmpty()) {
                QrcodeUtil.instance.run {
                    val result = qrCodeVerify(url)
                    if (result.first) {
                        viewModel.getShareInviteInfo(
                            short = result.second.orEmpty(),
                            success = {
                                if (it==null){
                                    // A null info result gives no toast; scanning the same code is
                                    // allowed again after the delay.
                                    postClearResult()
                                }else{
                                    // The empty onEnd means nothing resets lastText on success.
                                    handlerAlbumQrCodeResult(viewModel, it) {

                                    }
                                }
                            },
                            fail = { code ->
                                when (code) {
                                    // Only 400 and 70001 show a toast; any other code is silent
                                    // but still schedules the reset.
                                    400 -> {
                                        showToast(getStrRes(R.string.qr_code_is_invalid))
                                    }

                                    70001 -> {
                                        showToast(getStrRes(R.string.qr_code_has_expired))
                                    }
                                }
                                postClearResult()
                            }
                        )
                    } else {
                        // No postClearResult here, so this text stays ignored until onStop.
                        // return@run leaves only the run block.
                        showToast(getStrRes(R.string.qr_code_is_invalid))
                        return@run
                    }
                }
            } else {
                // Empty text schedules the reset with no toast.
                postClearResult()
            }
        } else {
            showToast(getStrRes(R.string.network_error))
            postClearResult()
        }
    }


    /**
     * Set in initAniamtion during onCreate, before startScanAnimation in onResume needs it.
     */
    lateinit var animator: ObjectAnimator


    private fun initAniamtion() {
        // Moves scanLine along Y from 20 to getDp(226) over 1400 ms at constant speed.
        animator = ObjectAnimator.ofFloat(
            viewBind.scanLine, "translationY", 20f, getDp(226).toFloat()
        )
        animator.duration = 1400
        animator.interpolator = LinearInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Loops the sweep: each end waits 300 ms and restarts. The wait runs on IO, then
            // switches to Main because the animator must be started on the main thread. The
            // coroutine belongs to lifecycleScope, so a restart still waiting is dropped when the
            // activity is destroyed.
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(300)
                    withContext(Dispatchers.Main) {
                        animator.start()
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super always gets a non-null bundle, while initializeFromIntent below still receives the original
        // value, which may be null.
        super.onCreate(savedInstanceState ?: Bundle())
        initToolBar()
        initAniamtion()
        barcodeScannerView = viewBind.barcodeView

        // initializeFromIntent must come before decode so the manager gets the intent's scan
        // settings.
        capture = CaptureManager(this, barcodeScannerView)
        capture.initializeFromIntent(intent, savedInstanceState)

        capture.decode()

        // Registers callback so every decode goes through barcodeResult.
        barcodeScannerView.decodeContinuous(
            callback
        )

        with(viewBind) {
            albumLayout.setOnClickListener(this@ScanActivity)
            myQrLayout.setOnClickListener(this@ScanActivity)
        }

        // Missing extra becomes an empty string.
        previousFromPage = intent.getStringExtra("previous_page") ?: ""
    }

    /**
     * setStatusBar makes the status bar transparent, so the toolbar is pushed below it by hand.
     */
    private fun initToolBar() {
        with(viewBind.actionBar) {
            tvTitle.text = getStrRes(R.string.scan)
            val statusBarHeight =
                ImmersionBar.getStatusBarHeight(this@ScanActivity)
            val toolbarParams = root.layoutParams as ViewGroup.MarginLayoutParams
            // For example, a 63 px status bar with getDp(7) at 21 gives a top margin of 84.
            toolbarParams.topMargin = statusBarHeight + getDp(7)
            root.layoutParams = toolbarParams

            ivBack.setOnSafeClickListener {
                finish()
            }
        }
    }

    /**
     * Transparent bar with dark icons; the toolbar margin set in initToolBar keeps content out
     * from under it.
     */
    override fun setStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(R.color.color_1D1E21)
        immersionBar.init()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    /**
     * The barcode view handles the key first; if it consumes the key, the activity's default
     * handling is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    private fun showNoCameraPermissionUI() {
        barcodeScannerView.statusView.isVisible = false
    }


    private fun showScanUI() {
        barcodeScannerView.statusView.isVisible = true
    }

    private fun startScanAnimation() {
        animator.start()
    }

    private fun stopScanAnimation() {
        animator.cancel()
    }

    /**
     * Removing first leaves one pending reset and restarts the timer: two failures 1 s apart reset
     * lastText 3 s after the second.
     */
    private fun postClearResult() {
        removeClearResult()
        viewBind.contentFrame.postDelayed(clearResultRunnable, INTERVAL_CLEAR_RESULT)
    }

    private fun removeClearResult() {
        viewBind.contentFrame.removeCallbacks(clearResultRunnable)
    }

    /**
     * Stops the scan-line animation and drops a pending reset, so lastText is not cleared while
     * paused; onStop clears it instead.
     */
    override fun onPause() {
        super.onPause()
        capture.onPause()
        stopScanAnimation()
        removeClearResult()
    }

    /**
     * Permission is checked on every resume; if camera access is missing, the screen closes
     * instead of showing a dead preview.
     */
    override fun onResume() {
        super.onResume()
        // 检查权限状态
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 已经获得权限，则显示扫描的UI
            showScanUI()
            capture.onResume()
            startScanAnimation()
        } else {
            this@ScanActivity.finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 250 are acted on; others just reach super.
        if (requestCode == 250) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获得权限则直接开启扫描
                barcodeScannerView.resume()
                // 恢复显示UI
                showScanUI()
            } else {
                // Hides the scanner's status view when permission is denied.
                showNoCameraPermissionUI()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    /**
     * The album button opens an image picker; the QR card button opens the user's own share card.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_album -> {
                AlbumSelectUtil.instance.showAlbum(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        LogUtils.debug("dev", "--->: ${result?.first()?.path}  null() called")
                        // Only the first selected item's path is used; ImageRecognitActivity
                        // decodes the picked image.
                        result?.first()?.path?.let {
                            ImageRecognitActivity.start(this@ScanActivity, it)
                        }
                    }

                    override fun onCancel() {

                    }

                })
            }

            R.id.ll_my_qr -> {
                MyCardShareActivity.start(this)
            }
        }
    }

    /**
     * Clears lastText so the same code can be scanned again after returning to this screen.
     */
    override fun onStop() {
        super.onStop()
        lastText = null
    }
}
