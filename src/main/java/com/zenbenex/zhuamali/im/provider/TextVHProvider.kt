/*
 * Binds RongCloud text messages (object name RC:TxtMsg) into a chat row, showing either the left
 * or the right bubble layout and hiding the other. When the message extra JSON carries a mention
 * list, the body is rebuilt as HTML in which each mentioned range becomes an anchor whose href is
 * the user id. fixTextToSpan then turns those anchors into highlighted clickable spans that open
 * the mentioned user's profile. The left bubble builds the spans on the IO dispatcher of the
 * holder scope and applies them on the main thread, while the right bubble builds them on the
 * calling thread. Both paths end in showContent, which caps the bubble width after layout.
 */
package com.zenbenex.zhuamali.im.provider

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import androidx.core.text.method.LinkMovementMethodCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.conversation.bean.TextMessageExtraBean
import com.zenbenex.zhuamali.databinding.ItemConversationChatNormalBinding
import com.zenbenex.zhuamali.extend.fromJson
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.runOnUiThread
import com.zenbenex.zhuamali.extend.toLongOrDefault
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.bean.MentionedInfoBean
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import io.rong.message.TextMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextVHProvider : AMessageVHProvider<ItemConversationChatNormalBinding, TextMessage>() {
    override fun onBindContent(
        holder: MessageVH<ItemConversationChatNormalBinding>,
        position: Int,
        item: UiMessage,
        convertMessage: TextMessage?
    ) {
        // Exactly one root layout is made visible, so a recycled holder does not keep the other
        // side's layout showing.
        val isRight = needShowRightStyle(item, holder)
        if (isRight) {
            holder.binding.clRootLeft.makeGone()
            holder.binding.llRight.makeVisible()
            showRightStyle(holder, item)
        } else {
            holder.binding.clRootLeft.makeVisible()
            holder.binding.llRight.makeGone()
            showLeftStyle(holder, item)
        }
    }

    override fun messageObjectName(): String {
        return "RC:TxtMsg"
    }


    /**
     * The href is unquoted and holds the raw user id; the space before the closing bracket ends
     * the attribute, so Html.fromHtml yields a URLSpan whose url is the id.
     */
    private fun addATag(id: String, s: String): String {
        return "<a href=$id >$s</a>"
    }

    private fun fixTextWithAt(text: String, infoList: List<MentionedInfoBean>): String {
        if (infoList.isEmpty()) return text
        var temp = 0
        val result = StringBuilder()

        // Plain text parts are escaped so that they are not parsed as HTML
        infoList.forEach { info ->
            if (temp < info.location) result.append(
                TextUtils.htmlEncode(
                    text.substring(
                        temp, info.location
                    )
                )
            )
            // A mention whose range falls outside the text is skipped without moving temp, so its
            // characters are emitted later as encoded plain text.
            if (info.location < text.length && (info.location + info.length) <= text.length) {
                val convert = addATag(
                    info.userId, TextUtils.htmlEncode(text.substring(info.location, info.location + info.length))
                )
                result.append(convert)
                temp = info.location + info.length
            }
        }
        // Appends whatever follows the last accepted mention.
        if (temp < text.length) {
            result.append(TextUtils.htmlEncode(text.substring(temp, text.length)))
        }
        return result.toString()
    }

    /**
     * Yields null both when extra is empty and when JSON parsing throws, so either case is shown
     * as plain text.
     */
    private fun getMentionList(message: TextMessage): List<MentionedInfoBean>? {
        val extra = message.extra
        if (extra.isNullOrEmpty()) return null
        return runCatching {
            fromJson<TextMessageExtraBean>(message.extra)?.mentionedInfoList
        }.getOrNull()
    }

    fun showContent(
        sequence: CharSequence,
        holder: MessageVH<*>,
        tv: TextView
    ) {
        // The text is set at once; only the width cap waits for the post.
        tv.text = sequence
        holder.binding.root.post {
            // The post runs after layout, so the list width is measured. The three getDp offsets
            // total 102 dp; for example, a 1080 px list at density 3 gives 1080 - 306 = 774 px.
            val maxWidth = (holder.recyclerView?.width.orDefault()) - 20.getDp() - 50.getDp() - 32.getDp()
            tv.maxWidth = maxWidth
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLeftStyle(holder: MessageVH<ItemConversationChatNormalBinding>, item: UiMessage) {
        // This tag records which item the view last bound, for the check after the background
        // work.
        holder.binding.tvContentLeft.tag = item
        (item.content as? TextMessage)?.let { message ->
            val fixList = getMentionList(message)
            if (fixList.isNullOrEmpty()) {

                showContent(
                    message.content,
                    holder,
                    holder.binding.tvContentLeft
                )
            } else {
                // A movement method is needed for ClickableSpan clicks to reach the view.
                holder.binding.tvContentLeft.movementMethod = LinkMovementMethodCompat.getInstance()
                // The raw text shows until the spans are ready, and stays if the holder has no
                // scope.
                holder.binding.tvContentLeft.text = message.content
                holder.scope?.launch(Dispatchers.IO) {

                    val fixByUnderline = fixTextToSpan(
                        fixTextWithAt(
                            message.content.toString(),
                            fixList
                        ), highLightColor = R.color.color_bbbbff.getColorRes()
                    ) { userId ->
                        runOnUiThread {
                            // This id marks a mention with no profile to open, so a tap does
                            // nothing.
                            if (userId == "dramly_at_all") {
                                return@runOnUiThread
                            }
                            AppStateObservable.topActivity?.let { topActivity ->
                                // 跳转到个人信息页面
                                ProfileInfoActivity.start(topActivity, userId.toLongOrDefault())
                            }
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // If the holder was rebound to another message while the spans were built,
                        // the result is dropped so it does not overwrite the newer content.
                        if (holder.binding.tvContentLeft.tag !== item) return@withContext
                        showContent(
                            fixByUnderline,
                            holder,
                            holder.binding.tvContentLeft
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRightStyle(
        holder: MessageVH<ItemConversationChatNormalBinding>,
        item: UiMessage
    ) {
        val message = item.content as? TextMessage ?: return
        val fixList = getMentionList(message)
        if (fixList.isNullOrEmpty()) {
            showContent(
                message.content,
                holder,
                holder.binding.tvContentRight
            )
        } else {
            holder.binding.tvContentRight.movementMethod = LinkMovementMethodCompat.getInstance()
            // The same conversion as the left bubble, run on the current thread, so no staleness
            // check is needed.
            val fixByUnderline = fixTextToSpan(
                fixTextWithAt(
                    message.content.toString(),
                    fixList
                ), highLightColor = R.color.color_bbbbff.getColorRes()
            ) { userId ->
                if (userId == "dramly_at_all") {
                    return@fixTextToSpan
                }
                AppStateObservable.topActivity?.let { topActivity ->
                    // 跳转到个人信息页面
                    ProfileInfoActivity.start(topActivity, userId.toLongOrDefault())
                }
                return@fixTextToSpan
            }
            showContent(
                fixByUnderline,
                holder,
                holder.binding.tvContentRight
            )
        }
    }

}
