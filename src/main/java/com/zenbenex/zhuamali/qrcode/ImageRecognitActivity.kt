/*
 * Shows an image whose path arrives in the launching Intent, decodes a QR code from it, and turns
 * the decoded text into invite handling through ScanQrCodeViewModel. initView loads the image and
 * shows the loading view. initData starts decoding, and its completion callback hides that view
 * and passes the text to handlerAlbumQRCode. That method checks the network, verifies the text,
 * then asks the view model for invite info. Its failure branches show a toast and close the
 * screen.
 */
package com.zenbenex.zhuamali.qrcode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.viewModels
import coil.load
import com.google.zxing.Result
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.LayoutImageRecognitBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.qrcode.viewmodel.ScanQrCodeViewModel
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.OnScannerCompletionListener
import com.zenbenex.zhuamali.utils.QrcodeUtil
import io.rong.imlib.common.NetUtils

class ImageRecognitActivity : BaseToolBarActivity<LayoutImageRecognitBinding>() {

    private val viewModel by viewModels<ScanQrCodeViewModel>()

    companion object {
        const val IMAGE_PATH = "image_path"
        // Puts the path under IMAGE_PATH, which both initView and initData read back from the
        // Intent.
        fun start(context: Context, path: String) {
            context.startActivity(Intent(context, ImageRecognitActivity::class.java).apply {
                putExtra(IMAGE_PATH, path)
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val imagePath = intent.getStringExtra(IMAGE_PATH)
        LogUtils.debug("---->hyj", "path:$imagePath")
        // If the extra is missing, no decode starts and the loading view stays visible.
        imagePath?.let {
            QrcodeUtil.instance.decodeQRFromAlbum(it, object : OnScannerCompletionListener {
                override fun onScannerCompletion(rawResult: Result?, srcBitmap: Bitmap?) {
                    LogUtils.debug("---->hyj", "path:result:${rawResult?.text}")
                    viewBind.llLoading.makeGone()
                    handlerAlbumQRCode(rawResult?.text)
                }
            })
        }
    }

    private fun handlerAlbumQRCode(text: String?) {
        // The network is checked before the text, so a code decoded while offline is dropped with
        // a network error.
        if (!NetUtils.isNetWorkAvailable(this)) {
            showToast(resources.getString(R.string.network_error))
            finish()
            return
        }
        if (!text.isNullOrEmpty()) {
            // The Pair's first value decides validity; its second is what gets sent to the view
            // model, with an empty string used when it is null.
            val qrCodeVerify = QrcodeUtil.instance.qrCodeVerify(text)
            if (!qrCodeVerify.first) {
                showToast(getStrRes(R.string.qr_code_is_invalid))
                finish()
                return
            }
            // The first callback receives the invite info, or null, which just closes the screen;
            // the second receives a numeric error code.
            viewModel.getShareInviteInfo(qrCodeVerify.second ?: "", {
                if (it == null) {
                    finish()
                    return@getShareInviteInfo
                }
                ScanActivity.handlerAlbumQrCodeResult(viewModel, it) {
                    finish()
                }

            }, {
                // For example, 70001 shows the expired message and 400 the invalid one; any other
                // code closes the screen without a toast.
                when (it) {
                    70001 -> showToast(getStrRes(R.string.qr_code_has_expired))
                    400 -> showToast(getStrRes(R.string.qr_code_is_invalid))
                }
                finish()
            })

        } else {
            // Reached when the decoder gave null or empty text, meaning no QR code was read.
            showToast(getStrRes(R.string.qr_code_not_recognized))
            finish()
        }
    }

    override fun needFinishButton() = false

    override fun initView(savedInstanceState: Bundle?) {
        val path = intent.getStringExtra(IMAGE_PATH)
        viewBind.ivImage.load(path)
        viewBind.llLoading.makeVisible()
    }

    override fun initListener() {

    }

}
