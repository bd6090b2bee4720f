/*
 * Fetches a share link for a group from the API and opens the system share chooser with the
 * returned text. When needsSelectedResult is true, a receiver registered on the lifecycle's create
 * event gets the chooser's callback broadcast and reports through the stored onResult whether a
 * target was picked. The same lifecycle's destroy event unregisters that receiver and cancels the
 * coroutine scope, so inviteShare is meant to be called between those two events.
 */
package com.zenbenex.zhuamali.share

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.widget.ShareType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InviteShare(lifecycle: Lifecycle, private var needsSelectedResult: Boolean = false) {
    /**
     * Holds the callback of the latest inviteShare call for the broadcast receiver; a newer call
     * replaces it.
     */
    private var onResult: ((Boolean) -> Unit)? = null

    private val shareAction = "com.dramaly.invite.share"

    private var hasRegisterReceiver = false

    // 分享通知
    private val shareBroadCast by lazy {
        ShareBroadcast {
            // A non-empty chosen package gives true; a null or empty one gives false.
            onResult?.invoke(!it.isNullOrEmpty())
        }
    }

    /**
     * Cancelled in onDestroy, which stops any share-link request still running.
     */
    private val shareScope by lazy {
        MainScope()
    }

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                hasRegisterReceiver = true
                if (!needsSelectedResult) {
                    return
                }
                // Not exported, so only broadcasts from this app, such as the package-scoped
                // PendingIntent below, reach the receiver.
                ContextCompat.registerReceiver(
                    DramalyApp.context,
                    shareBroadCast,
                    IntentFilter(shareAction),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Same condition as registration, so only a receiver that was registered gets
                // unregistered.
                if (hasRegisterReceiver && needsSelectedResult) {
                    DramalyApp.context.unregisterReceiver(shareBroadCast)
                }
                shareScope.cancel()
            }
        })
    }

    // PendingIntent flags for the chooser callback broadcast
    private val flag: Int
        get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

    internal fun shareApp(title: String, url: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, title)
            type = "text/plain"
        }

        val app = DramalyApp
        // Fixed request code 1000 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls;
        // FLAG_MUTABLE lets the chooser add EXTRA_CHOSEN_COMPONENT when it sends it.
        val pendingIntent = PendingIntent.getBroadcast(
            app.context,
            1000,
            // Explicit, since a mutable PendingIntent may not wrap an implicit intent.
            Intent(shareAction).setPackage(app.context.packageName),
            flag
        )

        Intent.createChooser(
            intent,
            title,
            pendingIntent.intentSender
        ).apply {
            // Needed because the activity is started from the application context, not from an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            app.context.startActivity(it)
        }
    }

    fun inviteShare(groupId: String?, groupName: String? = "", onResult: (Boolean) -> Unit = {}) {
        // A null id reports failure at once and leaves the stored callback untouched.
        if (groupId == null) {
            onResult(false)
            return
        }

        this.onResult = onResult

        shareScope.launch {
            HttpManager.dramalyApi
                .getShareLink(
                    ShareLinkScene.GROUP.value,
                    ShareType.SHARE_MORE.getReqeustType(),
                    groupId
                )
                .onSuccess {
                    val shortUrl = it?.data?.shortUrl
                    if (shortUrl.isNullOrEmpty()) {
                        onResult(false)
                        this@InviteShare.onResult = null
                        return@onSuccess
                    }

                    // Cuts any prefix before the first "http", e.g. "code: httpXYZ" becomes
                    // "httpXYZ"; a string that starts with "http" or has no "http" is kept as is.
                    val _shortUrl = if (!shortUrl.startsWith("http") && shortUrl.contains("http")) {
                        shortUrl.substring(shortUrl.indexOf("http"))
                    } else {
                        shortUrl
                    }

                    var detail = it?.data?.title
                    // Falls back to an empty string when data or detail is null.
                    detail = it?.data?.detail ?: ""

                    shareApp(detail, _shortUrl)
                }
                .onFailure {
                    // Clears the stored callback so a later chooser broadcast cannot call it
                    // again.
                    this@InviteShare.onResult = null
                    onResult(false)
                    false
                }
        }
    }

}
