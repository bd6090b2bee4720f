/*
 * Routes a share request by ShareType to a WeChat chat or timeline through the OpenSDK, to the
 * clipboard, to the system chooser or to the photo album. share() is the entry point. WeChat types
 * go through shareWechat, which picks the bitmap on a main-scope coroutine and hands it to
 * shareImageToWx or shareLinkToWx; each of those builds a SendMessageToWX request. Chooser intents
 * are started only from AppStateObservable.topActivity, and one lazy instance is shared through
 * the companion.
 */
package com.zenbenex.zhuamali.utils

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.pay.PayType
import com.zenbenex.zhuamali.utils.permission.getPermissionHelper
import com.zenbenex.zhuamali.widget.ShareType
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 分享工具类
 */
class ShareUtils {
    companion object {
        /**
         * Created on first access; with lazy's default synchronized mode, every caller gets the
         * same instance.
         */
        val instance: ShareUtils by lazy {
            ShareUtils()
        }
    }

    private fun addToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text))
    }

    /**
     * Tags each WeChat request with a type prefix plus the current epoch milliseconds. For
     * example, "img" with 123456 gives "img123456", so requests made in different milliseconds get
     * distinct transaction ids.
     */
    private fun buildTransaction(type: String): String {
        return "${type}${System.currentTimeMillis()}"
    }

    /**
     * 通用分享，按分享类型分发到微信好友、朋友圈、复制链接、系统分享或保存到相册
     */
    fun share(bitmap: Bitmap?, link: String?, titile: String?, description: String?, type: ShareType, isShareImage: Boolean = false, coverUrl: String? = null) {
        when (type) {
            // Both chat types are sent with the session scene, so a group share builds the same
            // request as a single-friend share.
            ShareType.WECHART_GROUP, ShareType.WECHART -> {
                shareWechat(SendMessageToWX.Req.WXSceneSession, bitmap, link, titile, description, isShareImage, coverUrl)
            }
            ShareType.WECHART_FIREND_SQUARE -> {
                // This branch wraps shareWechat in a MainScope launch, and shareWechat launches
                // its own coroutine again; both run on the main dispatcher.
                MainScope().launch {
                    shareWechat(SendMessageToWX.Req.WXSceneTimeline, bitmap, link, titile, description, isShareImage, coverUrl)
                }
            }
            ShareType.COPY_LINK -> {
                // A null link does nothing, and no toast is shown.
                if (link !=null) {
                    addToClipboard(DramalyApp.context, link)
                    showToast("复制成功")
                }
            }
            ShareType.SHARE_MORE -> {
                // Only an image share that has a bitmap goes through the album. Every other
                // SHARE_MORE case sends the description text, not the link, through the system
                // text chooser.
                if (bitmap != null) {
                    if (isShareImage) {
                        // Sharing needs a content Uri, so the bitmap is first written to the
                        // album. The chooser opens only if the permission is granted and the save
                        // returns a Uri.
                        getPermissionHelper().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted = {
                            SaveUtils.saveBitmapToAlbumToUri(DramalyApp.context, bitmap)?.let { uri ->
                                shareBitmap(uri)
                            }
                        })
                    }else {
                        shareMoreLink(null, description)
                    }
                } else {
                    shareMoreLink(null, description)
                }
            }
            ShareType.SAVE_LOCAL -> {
                // A null bitmap skips the permission request entirely; otherwise the toast reports
                // whether the save produced a Uri.
                bitmap?.let {
                    getPermissionHelper().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted = {
                        SaveUtils.saveBitmapToAlbumToUri(DramalyApp.context, bitmap) ?.let {
                            showToast(R.string.saved_to_system_album.getStrRes())
                        } ?: showToast(R.string.save_failed.getStrRes())
                    })
                }
            }
            else -> {}
        }
    }

    private fun shareWechat(scene: Int, bitmap: Bitmap?, link: String?, titile: String?, description: String?, isShareImage: Boolean = false, coverUrl: String?) {
        MainScope().launch {
            // For link shares, a non-empty cover URL replaces the passed bitmap: it is downloaded
            // and passed through cutBitmap with 2dp. If the download yields null, the link is sent
            // without a thumbnail. Image shares always use the passed bitmap.
            val shareBitmap = if (coverUrl.isNotNullOrEmpty() && !isShareImage) {
                coverUrl?.let { url -> BitmapUtils.getBitmapFromURL(DramalyApp.context, url) } ?. let {
                    BitmapUtils.cutBitmap(it, 2f.getDp())
                }
            } else {
                bitmap
            }
            if (isShareImage) {
                shareImageToWx(scene, shareBitmap, titile, description)
            } else {
                shareLinkToWx(scene, shareBitmap, titile, description, link)
            }
        }
    }

    fun isWeChatAppInstalled(): Boolean {
        // The SDK check runs first. Scanning the installed packages for the WeChat package name is
        // a second path that can still return true when the SDK check does not.
        val api = WXAPIFactory.createWXAPI(DramalyApp.context, PayType.WX_PAY.appId)
        if (api.isWXAppInstalled) {
            return true
        }
        val packageManager = DramalyApp.context.packageManager
        val packages: List<PackageInfo>? = packageManager?.getInstalledPackages(0)
        packages?.forEach {
            if (it?.packageName.equals("com.tencent.mm")) {
                return true
            }
        }
        return false
    }

    fun shareBitmap(uri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // With no tracked top activity, the chooser is not started and nothing is reported.
        AppStateObservable.topActivity?.apply {
            startActivity(Intent.createChooser(shareIntent, R.string.app_name.getStrRes()))
        }
    }

    fun shareImageToWx(scene: Int, bitmap: Bitmap?, title: String?, description: String?) {
        if (bitmap == null) {
            ToastUtils.show("Failed to save picture")
            return
        }
        val api = WXAPIFactory.createWXAPI(DramalyApp.context, PayType.WX_PAY.appId)

        val imageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.title = title
        msg.description = description
        msg.mediaObject = imageObject

        // The thumbnail is a fixed 150x150 scale whatever the image's aspect ratio. The source
        // bitmap is recycled right after, so callers must not use it again.
        val thumbBmp: Bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    fun shareLinkToWx(scene: Int, bitmap: Bitmap?, title: String?, description: String?, url: String?) {
        val api = WXAPIFactory.createWXAPI(DramalyApp.context, PayType.WX_PAY.appId)

        val webpage = WXWebpageObject()
        webpage.webpageUrl = url

        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description

        // A null bitmap leaves thumbData null and the link is sent without a preview; a non-null
        // bitmap is scaled to 150x150 and then recycled.
        val thumbBmp: Bitmap? = if (bitmap != null) Bitmap.createScaledBitmap(bitmap, 150, 150, true) else null
        bitmap?.recycle()
        msg.thumbData = thumbBmp?.let { BitmapUtils.bmpToByteArray(it, true) }

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    /**
     * Sends the given text as a plain-text ACTION_SEND through the system chooser, started from
     * the top activity if one exists.
     */
    fun shareMoreLink(imageUrl: String?, link: String?) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        AppStateObservable.topActivity?.apply {
            startActivity(Intent.createChooser(shareIntent, R.string.app_name.getStrRes()))
        }
    }
}
