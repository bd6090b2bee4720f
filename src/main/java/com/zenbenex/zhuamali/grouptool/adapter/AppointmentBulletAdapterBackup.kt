/*
 * Shows chat messages as horizontal "bullet" rows in a RecyclerView, each drifting right to left
 * in an endless loop. Every bound row starts transparent and is filled according to its content: a
 * plain text line, a whisper between two users or a group-notice line. It then gets a random start
 * offset and a ValueAnimator, which the row's view tag holds. A shared pause flag, set by the host
 * lifecycle and by drag scrolling, stops the animators of the visible rows and later restarts them
 * from where they stopped. Names and avatars are looked up through the view model in main-thread
 * coroutines, falling back to user data carried in the message.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.ItemAppointmentActivityUpdateBinding
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatNormalBinding
import com.zenbenex.zhuamali.databinding.ItemAppointmentChatWhispersBinding
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import com.zenbenex.zhuamali.im.showMessageTime
import io.rong.message.TextMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.WeakHashMap
import kotlin.random.Random

/**
 * The lifecycle is only used to register an observer in init. Once viewModel is nulled on destroy,
 * every lookup yields null and binding uses the message's own user data.
 */
class AppointmentBulletAdapterBackup(lifecycle: Lifecycle, var viewModel: AppointmentViewModel?) : BaseMultiItemAdapter<UiMessage>() {
    /**
     * View-type keys registered in initItem and returned by getItemViewType; the three values must
     * stay distinct.
     */
    private var itemNormal = 0
    private val itemWhisper = 1
    private val itemActivityUpdate = 2

    private var isAttachRecyclerView: Boolean = false

    /**
     * True from the start of a drag until the list goes idle. While it is true, the pause setter
     * refuses to unpause, and binds start their animation at once instead of after 200 ms.
     */
    var isScrolling: Boolean = false

    /**
     * Repeated writes are ignored, and clearing the flag is refused while scrolling. The field is
     * stored before the visible rows are walked because handleBulletAnimation reads pause to
     * choose between restarting and cancelling.
     */
    var pause: Boolean = false
        set(value) {
            if (pause == value) return
            if (!value && isScrolling) return
            field = value
            if (!value) {
                resumeBulletAnimation()
            } else {
                pauseBulletAnimation()
            }
        }

    private val width = getScreenAvailablePairTheCache().first.toFloat()
    private val duration = 18000L
    /**
     * Speed in px per ms shared by every row. For example, a width of 1080 gives 2 * 1080 / 18000
     * = 0.12 px/ms, so rows move at the same speed whatever their own width.
     */
    private val velocity = 2 * width / duration

    /**
     * Coroutines launched here resume on the main thread, so lookup results can touch views
     * directly; the scope is created on first use.
     */
    internal val scope by lazy { MainScope() }

    // The user lookup currently running for each holder. A new bind cancels the previous one.
    private val lookupJobs = WeakHashMap<RecyclerView.ViewHolder, Job>()

    /**
     * When true, rows keep their current position and any animator is cancelled, including from
     * inside running update listeners.
     */
    private var closeAnimation = false

    /**
     * The running animator lives in the view's tag. Its listeners are removed before cancel so no
     * late update moves the view, and clearing the tag marks the row as idle. A view with no
     * animator, or with a tag of another type, gets null from the cast and only has its tag
     * cleared.
     */
    private fun cancelAnimator(view: View) {
        val animator = view.tag as? ValueAnimator
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        view.tag = null
    }

    private fun getStartPosition(): Float {
        // Start offset is drawn from 80dp up to, but excluding, screen width minus 80dp. For
        // example, 1080 px at density 3 gives 240..839.
        return Random.nextInt(getDp(80), getScreenAvailablePairTheCache().first - getDp(80)).toFloat()
    }

    init {
        // onPause stops all rows. onResume clears pause unless a drag is in progress, in which
        // case the scroll listener restarts rows when the list goes idle.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                pause = true
            }

            override fun onResume(owner: LifecycleOwner) {
                pause = false
            }

            override fun onDestroy(owner: LifecycleOwner) {
                viewModel = null
            }
        })

        initItem()
    }

    /**
     * Makes the row visible and optionally moves it to a new random start. It then replaces any
     * existing animator with a fresh one that begins at the current translationX, or only cancels
     * when paused or closed. Passing false for needsResetStart keeps a stopped row where it is, so
     * resuming continues from there.
     */
    private fun handleBulletAnimation(view: View, needsResetStart: Boolean = true) {
        if (needsResetStart && !closeAnimation) {
            view.translationX = getStartPosition()
        }
        view.alpha = 1f
        if (!pause && !closeAnimation) {
            cancelAnimator(view)
            makeAndStartAnimator(view)
        } else {
            cancelAnimator(view)
        }
    }

    /**
     * Reapplies handleBulletAnimation to every attached child without moving it. The pause value
     * already stored by the setter makes them stop here and restart in resumeBulletAnimation. The
     * walk only runs while attached because it reads recyclerView.
     */
    private fun pauseBulletAnimation() {
        if (!isAttachRecyclerView) {
            return
        }
        recyclerView.children.forEach {
            handleBulletAnimation(it, needsResetStart = false)
        }
    }

    private fun resumeBulletAnimation() {
        if (!isAttachRecyclerView) {
            return
        }
        recyclerView.children.forEach {
            handleBulletAnimation(it, needsResetStart = false)
        }
    }

    class NormalVH(val binding: ItemAppointmentChatNormalBinding) : RecyclerView.ViewHolder(binding.root)
    class WhisperVH(val binding: ItemAppointmentChatWhispersBinding) : RecyclerView.ViewHolder(binding.root)
    class ActivityUpdateVH(val binding: ItemAppointmentActivityUpdateBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * 初始化 item
     */
    private fun initItem() {
        addItemType(itemNormal, object : OnMultiItemAdapterListener<UiMessage, NormalVH> {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: NormalVH, position: Int, item: UiMessage?) {
                if (item == null) {
                    return
                }
                // The row stays transparent until handleBulletAnimation sets alpha to 1, so a
                // recycled view is not seen at its old offset before the new start is applied.
                holder.itemView.alpha = 0F
                showMessageTime(holder.binding.tvDate, holder.binding.tvTime, item.sentTime)
                val message = item.content as? TextMessage

                // This name is shown at once and replaced if the lookup finds a user. If userInfo
                // is null, the string concatenation shows "@null".
                holder.binding.tvName.text = "@" + item.userInfo?.name
                holder.binding.tvContent.text = message?.content

                val view = holder.itemView
                // Posted so the list has a laid-out width. For example, 1080 px at density 3 gives
                // maxWidth 1080 - 60 - 150 - 96 = 774 px.
                view.post {
                    holder.binding.tvContent.maxWidth = recyclerView.width - getDp(20) - getDp(50) - getDp(32)
                }

                lookupJobs[holder]?.cancel()
                lookupJobs[holder] = scope.launch {
                    // A found user supplies the nickname and avatar, with a default drawable on
                    // placeholder and error. A null result, from a missing view model or an
                    // unknown user, falls back to the message's user info; the portrait is loaded
                    // only when present.
                    viewModel?.getUsr(item.senderUserId.toLong())
                        ?.let {
                            holder.binding.tvName.text = "@" + it.nickname
                            holder.binding.ivProfile.load(it.avatar) {
                                placeholder(R.drawable.icon_user_profile_default)
                                error(R.drawable.icon_user_profile_default)
                            }
                        } ?: holder.let {
                        it.binding.tvName.text = "@" + item.userInfo?.name
                        item.userInfo?.portraitUri?.let { portraitUri ->
                            it.binding.ivProfile.load(portraitUri)
                        }
                    }
                }

                // During a scroll the animation starts right away. Otherwise it waits 200 ms, and
                // since this runnable is queued on the same view after the maxWidth post, it runs
                // after that width is set.
                if (isScrolling) {
                    handleBulletAnimation(view)
                } else {
                    view.postDelayed({
                        handleBulletAnimation(view)
                    }, 200)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): NormalVH {
                // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through
                // reflection with attachToParent false, because RecyclerView attaches holder views
                // itself.
                return NormalVH(
                    ItemAppointmentChatNormalBinding::class.java.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    ).invoke(null, LayoutInflater.from(context), parent, false) as com.zenbenex.zhuamali.databinding.ItemAppointmentChatNormalBinding
                ).also {
                    it.itemView.alpha = 0f
                }
            }
        })
        addItemType(itemWhisper, object : OnMultiItemAdapterListener<UiMessage, WhisperVH> {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: WhisperVH, position: Int, item: UiMessage?) {
                if (item == null) {
                    return
                }
                val message = item.content as? PromiseWhisperMessage

                holder.itemView.alpha = 0F
                showMessageTime(holder.binding.tvDate, holder.binding.tvTime, item.sentTime)

                updateWhisperUserInfo(holder, message)

                // Own whispers show their text in white. Any other whisper shows only the
                // localized line naming the receiver, in gray, with an empty name if the receiver
                // is missing.
                if (message?.myMessage().orFalse()) {
                    holder.binding.tvContent.text = message?.content
                    holder.binding.tvContent.setTextColor(getColorRes(R.color.white))
                } else {
                    holder.binding.tvContent.text =
                        DramalyApp.context.getString(R.string.tell_s_quietly, message?.receiverUser?.name ?: "")
                    holder.binding.tvContent.setTextColor(getColorRes(R.color.color_8E8E90))
                }
                try {
                    // The reply text comes from the message's extra JSON. It is shown only for the
                    // user's own whispers with a non-empty reply_text. A missing or unparsable
                    // extra throws and lands in the catch, which hides the reply view.
                    val replyText = JSONObject(item.extra).optString("reply_text")
                    holder.binding.tvReplyContent.visibility = if (replyText.isNotNullOrEmpty() && message?.myMessage().orFalse()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    holder.binding.tvReplyContent.text = replyText
                } catch (e: Throwable) {
                    holder.binding.tvReplyContent.makeGone()
                }
                if (isScrolling) {
                    handleBulletAnimation(holder.itemView)
                } else {
                    holder.itemView.postDelayed({
                        handleBulletAnimation(holder.itemView)
                    }, 200)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): WhisperVH {
                return WhisperVH(
                    ItemAppointmentChatWhispersBinding::class.java.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    ).invoke(null, LayoutInflater.from(context), parent, false) as com.zenbenex.zhuamali.databinding.ItemAppointmentChatWhispersBinding
                ).also {
                    it.itemView.alpha = 0f
                }
            }

        })
        addItemType(itemActivityUpdate, object : OnMultiItemAdapterListener<UiMessage, ActivityUpdateVH> {
            override fun onBind(holder: ActivityUpdateVH, position: Int, item: UiMessage?) {
                if (item == null) {
                    return
                }
                holder.itemView.alpha = 0F
                val message = item.content as? GroupNtfMessage
                // Only these three operations set the text. Any other operation, or a null
                // message, leaves content as it was last bound.
                when (message?.operation) {
                    GroupNtfOperation.RE_NAME.value -> showRename(msg = message, binding = holder.binding)
                    GroupNtfOperation.RE_BACKGROUND.value -> showReBackground(msg = message, binding = holder.binding)
                    GroupNtfOperation.RE_REMIND_TIME.value -> showReRemindTime(msg = message, binding = holder.binding)
                }
                if (isScrolling) {
                    handleBulletAnimation(holder.itemView)
                } else {
                    holder.itemView.postDelayed({
                        handleBulletAnimation(holder.itemView)
                    }, 200)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ActivityUpdateVH {
                return ActivityUpdateVH(
                    ItemAppointmentActivityUpdateBinding::class.java.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    ).invoke(null, LayoutInflater.from(context), parent, false) as ItemAppointmentActivityUpdateBinding
                ).also {
                    it.itemView.alpha = 0f
                }
            }

        })
    }

    /**
     * Moves the row linearly (null interpolator) from its current translationX leftward by width +
     * itemWidth and repeats forever. The duration keeps the shared velocity: with width 1080 and
     * an item 400 wide, 1480 / 0.12 gives about 12333 ms per loop.
     */
    private fun makeAndStartAnimator(view: View) {
        val startPosition = view.translationX
        val itemWidth = view.width
        val duration = ((width + itemWidth) / velocity).toLong()
        ValueAnimator.ofFloat(startPosition, startPosition - width - itemWidth).apply {
            setDuration(duration)
            repeatCount = ValueAnimator.INFINITE
            interpolator = null
            addUpdateListener { animation ->
                if (pause || closeAnimation) {
                    cancelAnimator(view)
                    return@addUpdateListener
                }
                val offset = animation.animatedValue
                if (offset is Float) {
                    // once fully off the left edge, wrap around to the right side
                    view.translationX = when {
                        // For example, with start 500, width 1080 and itemWidth 400, the animated
                        // value runs from 500 to -980. At -401 the row jumps to -401 + 1480 =
                        // 1079, just off the right edge, and keeps moving left. Each repeat begins
                        // again at 500.
                        offset < -itemWidth -> {
                            offset + width + itemWidth
                        }

                        else -> {
                            offset
                        }
                    }
                }
            }
            start()
            // Stored in the tag so cancelAnimator, which is called on rebind, pause and recycle,
            // can find and stop this animator.
            view.tag = this
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateWhisperUserInfo(holder: WhisperVH, message: PromiseWhisperMessage?) {
        // One parent job holds two child lookups, one for the sender and one for the receiver, so
        // cancelling it on rebind stops both.
        lookupJobs[holder]?.cancel()
        lookupJobs[holder] = scope.launch {
            launch {
                viewModel?.getUsr(message?.senderUser?.id?.toLong())
                    ?.let {
                        holder.binding.tvName.text = "@" + it.nickname
                        holder.binding.ivProfile.load(it.avatar) {
                            placeholder(R.drawable.icon_user_profile_default)
                            error(R.drawable.icon_user_profile_default)
                        }
                    } ?: holder.let {
                    it.binding.tvName.text = "@" + message?.senderUser?.name
                    // Without a portrait, the default drawable is set explicitly so a recycled row
                    // does not keep the previous user's avatar.
                    if (message?.senderUser?.portrait.isNotNullOrEmpty()) {
                        it.binding.ivProfile.load(message?.senderUser?.portrait ?: "") {
                            placeholder(R.drawable.icon_user_profile_default)
                            error(R.drawable.icon_user_profile_default)
                        }
                    } else {
                        it.binding.ivProfile.setImageResource(R.drawable.icon_user_profile_default)
                    }
                }
            }
            launch {
                // The receiver lookup only fills the second avatar; the name shown is always the
                // sender's.
                viewModel?.getUsr(message?.receiverUser?.id?.toLong())
                    ?.let {
                        holder.binding.ivProfileWhisper.load(it.avatar) {
                            placeholder(R.drawable.icon_user_profile_default)
                            error(R.drawable.icon_user_profile_default)
                        }
                    } ?: holder.let {
                    if (message?.receiverUser?.portrait.isNotNullOrEmpty()) {
                        it.binding.ivProfileWhisper.load(message?.receiverUser?.portrait ?: "") {
                            placeholder(R.drawable.icon_user_profile_default)
                            error(R.drawable.icon_user_profile_default)
                        }
                    } else {
                        it.binding.ivProfileWhisper.setImageResource(R.drawable.icon_user_profile_default)
                    }
                }
            }
        }
    }

    private fun showRename(msg: GroupNtfMessage?, binding: ItemAppointmentActivityUpdateBinding) {
        // Format arguments may be null; string formatting writes them as "null".
        binding.content.text = context.getString(R.string.appointment_rename, msg?.data?.operatorNickname, msg?.data?.activityName)
    }

    private fun showReBackground(msg: GroupNtfMessage?, binding: ItemAppointmentActivityUpdateBinding) {
        binding.content.text = context.getString(R.string.appointment_update_theme, msg?.data?.operatorNickname)
    }

    private fun showReRemindTime(msg: GroupNtfMessage?, binding: ItemAppointmentActivityUpdateBinding) {
        val week = StringBuilder()
        val weekArr = context.resources.getStringArray(R.array.week_array)
        // Each entry is turned into an index by (i + 6) % 7, so 1 maps to 0, 7 maps to 6 and 0
        // maps to 6. Each day is prefixed with the anniversary_week string. An absent hour or
        // minute becomes "null" through toString.
        msg?.data?.reminderTime?.week?.forEach { s ->
            val i = s.toInt()
            week.append(getStrRes(R.string.anniversary_week))
            week.append(weekArr[(i + 6) % 7])
        }
        binding.content.text = context.getString(
            R.string.appointment_update_remind_time,
            msg?.data?.operatorNickname,
            week.toString(),
            msg?.data?.reminderTime?.hour.toString(),
            msg?.data?.reminderTime?.minute.toString()
        )
    }

    /**
     * The view type is chosen by content class. Whispers and group notices get their own layouts,
     * and everything else, TextMessage included, uses the normal layout.
     */
    override fun getItemViewType(position: Int, list: List<UiMessage>): Int {
        val item = list[position]
        return when (item.content) {
            is PromiseWhisperMessage -> itemWhisper
            is GroupNtfMessage -> itemActivityUpdate
            else -> itemNormal
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        isAttachRecyclerView = true
        // On a drag, isScrolling is set before pause. On idle, isScrolling is cleared first
        // because the setter refuses to unpause while scrolling. Settling after a fling changes
        // neither flag, so rows stay paused until the list is idle.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = false
                    pause = false
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true
                    pause = true
                }
            }

        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Once detached, pause and resume stop walking the list's children.
        isAttachRecyclerView = false
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cancelling here stops a reused view from being moved by its old animator; the next bind
        // creates a new one.
        cancelAnimator(holder.itemView)
    }
}
