/*
 * Sends an avatar's expression, hand and sticker choices to the server and then posts them as a
 * chat message. sendExpress records the chosen materials and builds a SendExpress request. Any
 * local image paths are uploaded concurrently, with each upload writing its returned URL into the
 * request. The request goes to infoViewModel once every upload has succeeded, or straight away if
 * there is nothing to upload. The result arrives on sendExpressFlow: success copies the sent
 * values into avatarBean and sends the message through msgViewModel, and either outcome clears the
 * pending state.
 */
package com.zenbenex.zhuamali.conversation

import android.util.ArrayMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.conversation.bean.MessageExtraBean
import com.zenbenex.zhuamali.conversation.fragment.ACardConversationFragment
import com.zenbenex.zhuamali.conversation.viewModel.ConversationMsgViewModel
import com.zenbenex.zhuamali.conversation.viewModel.ConversationViewModel
import com.zenbenex.zhuamali.http.model.request.SendExpress
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.bean.Action
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.fixUploadImage
import com.zenbenex.zhuamali.utils.isLocalPath
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ExpressSender(
    private val fragment: ACardConversationFragment,
    avatarBean: AvatarCardBean,
    private var infoViewModel: ConversationViewModel?,
    private var msgViewModel: ConversationMsgViewModel?
) {
    private val uploader by lazy { ImageUploader() }
    /**
     * Parent of every per-image upload coroutine, so cancelling it stops all uploads still
     * running.
     */
    private var uploadJob: Job? = null
    /**
     * Number of uploads still outstanding; the request is sent when this drops to zero.
     */
    private val uploadCount = AtomicInteger(0)
    private val imageList by lazy { ArrayList<Pair<TabType, String>>() }
    /**
     * Materials of the send in progress; isSame compares new calls against it, and it is cleared
     * once a result arrives.
     */
    private val sendMap by lazy { ArrayMap<TabType, ITabMaterialBean>() }
    private var sender = SendExpress()
    private var sticker: Sticker? = null
    var avatarBean = avatarBean

    init {
        // Dropping the view models on destroy turns every later `?.` call on them into a no-op.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                infoViewModel = null
                msgViewModel = null
            }
        })

        // If infoViewModel is already null here, nothing is collected and no result is ever
        // handled.
        fragment.lifecycleScope.launch {
            infoViewModel?.sendExpressFlow?.collectLatest {
                if (!it) {
                    sendMap.clear()
                    imageList.clear()
                } else {
                    // Only a successful result copies the request's express and hand into the
                    // avatar's action, so a failure leaves the avatar unchanged.
                    this@ExpressSender.avatarBean.action?.express = sender.express
                    this@ExpressSender.avatarBean.action?.hand = sender.hand
                    sendExpressMsg(sendMap, sticker)
                    sticker = null
                    sendMap.clear()
                    imageList.clear()
                }
            }
        }
    }

    private fun uploadImage() {
        // Uploads are not started while the fragment is detached, so no request is sent.
        if(!fragment.isAdded) return
        uploadJob = fragment.lifecycleScope.launch {
            imageList.forEach {
                launch {
                    uploadImage(it)
                }
            }
        }
    }

    private suspend fun uploadImage(path: Pair<TabType, String>) {
        // Success stores the uploaded URL; failure reports false and abandons the whole send.
        uploader.uploadImage(path.second, {
            when (path.first) {
                TabType.HAND -> sender.hand = fixUploadImage(it)
                TabType.EXPRESS -> sender.express = fixUploadImage(it)
                // This is the same Sticker object placed in sender.stickers by updateExpress, so
                // the request sees the new resourceId.
                TabType.STICKER -> sticker?.resourceId = fixUploadImage(it)
                else -> {}
            }
            // With two images the count goes 2 → 1 → 0, and only the second success sends the
            // request.
            uploadCount.decrementAndGet()
            if (uploadCount.get() <= 0) {
                sendExpressToServe()
            }
        }, {
            infoViewModel?.setSendExpressResult(false)
            imageList.clear()
            sendMap.clear()
            uploadJob?.cancel()
        })
    }

    private fun checkNeedsUploadImage(
        emojiMap: Map<TabType, ITabMaterialBean>,
        sticker: Sticker?,
        targetId: String, type: Int
    ): Boolean {
        // Starts from the avatar's current express and hand, so slots missing from emojiMap keep
        // their present values.
        sender = SendExpress(targetId, type)
        sender.express = avatarBean.action?.express
        sender.hand = avatarBean.action?.hand

        this.sticker = sticker
        imageList.clear()
        for ((key, value) in emojiMap) {
            val materialResourceId = value.materialResourceId ?: ""
            if (materialResourceId.isLocalPath()) {
                imageList.add(key to materialResourceId)
            }
            // Local paths are written into the request for now and replaced by the upload
            // callback.
            updateExpress(key, value, sticker)
        }
        uploadCount.set(imageList.size)
        return imageList.isNotEmpty()
    }

    /**
     * True when emojiMap matches the pending send key by key on materialResourceId. For STICKER
     * the Sticker must also equal the stored one.
     */
    private fun isSame(
        emojiMap: Map<TabType, ITabMaterialBean>, sticker: Sticker?
    ) = when {
        emojiMap.size != sendMap.size -> false
        else -> {
            emojiMap.all {
                val send = sendMap[it.key]
                when {
                    send?.materialResourceId == it.value.materialResourceId -> when {
                        it.key == TabType.STICKER -> this.sticker == sticker
                        else -> true
                    }

                    else -> false
                }
            }
        }
    }

    private fun sendExpressMsg(
        emojiMap: Map<TabType, ITabMaterialBean>,
        sticker: Sticker?
    ) {
        val extraBean = MessageExtraBean(isOwner = avatarBean.isOwner)
        extraBean.dress = avatarBean.dress
        extraBean.action = avatarBean.action ?: Action()

        // The sticker currently shown for this user is the first sticker of the entry whose isMe()
        // is true.
        val oldSticker = avatarBean.stickers?.find { it.isMe() }?.stickers?.firstOrNull()
        if (emojiMap.containsKey(TabType.STICKER)) {
            updateSticker(oldSticker, sticker, extraBean, emojiMap[TabType.STICKER])
        }
        msgViewModel?.updateUserExpress(extraBean)
        msgViewModel?.sendExpressMessage(extraBean)
    }

    private fun sendExpressToServe() {
        infoViewModel?.sendExpress(sender)
    }

    private fun updateExpress(t: TabType, u: ITabMaterialBean, sticker: Sticker?) = when (t) {
        TabType.HAND -> {
            sender.hand = u.materialResourceId
            sender.handDeduct = 1
        }

        TabType.EXPRESS -> {
            sender.express = u.materialResourceId
            sender.expressDeduct = 1
        }

        // A sticker with a non-empty resource replaces the current one; any other case sends a
        // delete marker.
        TabType.STICKER -> when {
            sticker != null && !u.materialResourceId.isNullOrEmpty() -> {
                sender.stickers = mutableListOf(sticker)
            }

            else -> {
                sender.stickers = mutableListOf(Sticker(del = true))
            }
        }

        else -> {}
    }

    private fun updateSticker(
        oldSticker: Sticker?,
        sticker: Sticker?,
        bean: MessageExtraBean,
        stickerBean: ITabMaterialBean?
    ) {
        when {
            // No flag is set when there was no old sticker and either the new resource is empty or
            // no sticker was given; every other case marks a change.
            oldSticker == null && stickerBean?.materialResourceId.isNullOrEmpty() -> {}
            (sticker == null && oldSticker == null) -> {}
            (sticker == null && oldSticker != null) -> {
                bean.hasStickerChange = true
            }
            (sticker != null && oldSticker == null) -> {
                bean.hasStickerChange = true
            }
            else -> {
                bean.hasStickerChange = true
            }
        }
    }

    /**
     * Ignores empty maps and repeats of the send still pending. Otherwise it cancels earlier
     * uploads and starts a new send.
     */
    fun sendExpress(
        targetId: String, type: Int,
        emojiMap: Map<TabType, ITabMaterialBean>,
        sticker: Sticker?
    ) {
        if (emojiMap.isEmpty()) return
        if (isSame(emojiMap, sticker)) return
        uploadJob?.cancel()
        sendMap.clear()
        sendMap.putAll(emojiMap)
        if (checkNeedsUploadImage(emojiMap, sticker, targetId, type)) {
            uploadImage()
        } else {
            sendExpressToServe()
        }
    }
}
