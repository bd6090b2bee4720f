/*
 * Shows a user's mood card: a dressed avatar, background colour, stickers, a mood status, mood
 * text and unread badges, plus a "tie" greeting animation that another user's avatar plays against
 * this one. initMood must run first, because it stores the AvatarViewModel and the source type
 * that all later lookups and visibility rules read; setMoodCenter and setOtherAvatar then fill in
 * content. Tapping the tie button on someone else's card chains animatorSet (slide in, bounce and
 * GIF), the GIF's end, animatorBack and countDownTime. Taps are counted in tieCount and reported
 * once through the listener after two quiet seconds. Editor changes arrive through updateAvatar,
 * which routes each material type to the matching child view.
 */
package com.zenbenex.zhuamali.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import coil.load

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutUserMoodSpaceBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.loadSoftware
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.bean.BgColor
import com.zenbenex.zhuamali.main.bean.ITabMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.event.RemoveStickerEvent
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.MoodCuddleBean
import com.zenbenex.zhuamali.newmain.bean.StateBean
import com.zenbenex.zhuamali.newmain.ui.mark.PostResCache
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.listener.OnSingleAndDoubleClickListener

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A FrameLayout that inflates its layout into itself and reports user actions through an
 * OnMoodCardClickListener.
 */
class MoodCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = LayoutUserMoodSpaceBinding.inflate(LayoutInflater.from(context), this, true)
    private var avatarViewModel: AvatarViewModel? = null
    /**
     * Fires once, 2000 ms after start; onTick does nothing. Every startTieAnimation cancels it and
     * every return animation restarts it, so taps made within two seconds of the previous return
     * add up. Example: three taps, each within the window, give a single onTieTieAnimationEnd(3),
     * and then the count goes back to 0.
     */
    private val countDownTime = object : CountDownTimer(2000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            listener?.onTieTieAnimationEnd(tieCount)
            tieCount = 0
        }
    }
    /**
     * Holds the slide and bounce steps. The return step is a separate animator, started by the GIF
     * callback rather than by this set.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Slides otherAvatar back. It is null until the post in initAnimation has run.
     */
    private var animatorBack: ObjectAnimator? = null
    /**
     * Whichever of the two action image views startGif chose last, hidden again when the return
     * animation ends.
     */
    private var ivTieTieAction: ImageView? = null
    private var listener: OnMoodCardClickListener? = null
    private var canEdit: Boolean = true
    private var isMine: Boolean = true
    private var from: MoodFromType = MoodFromType.NOMAL
    /**
     * Corner radius for the background drawable built in initMineAvatar.
     */
    private var roundRadius: Float = 0f
    /**
     * Number of tie taps since the last countdown report.
     */
    private var tieCount: Int = 0
    /**
     * Raw mood text from the last setMoodCenter. It is passed back to the avatar when the bubble
     * reappears after a tie animation.
     */
    private var moodTextContent: String? = null

    /**
     * Builds the tie animators inside a post, so the avatar has been laid out and its width and
     * screen position are real.
     */
    private fun initAnimation() {
        binding.avatar.post {
            val location = IntArray(2)
            binding.avatar.getLocationOnScreen(location)

            // FEED cards move the start point 15 dp to the left.
            val left = if (from == MoodFromType.FEED) {
                location[0] - getDp(15)
            } else {
                location[0]
            }
            // Distance otherAvatar slides left: the avatar's screen x plus its width, minus 30 dp.
            // Example: x = 100, width = 200 and getDp(30) = 90 give a slide to -210.
            val translationX = left + binding.avatar.width - getDp(30)

            val slideAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.otherAvatar, "translationX", 0F, -translationX.toFloat())
            slideAnimator.duration = 500
            slideAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Vibrates the moment the slide reaches the avatar.
                override fun onAnimationEnd(animation: Animator) {
                    startVibrator()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })


            // Over 600 ms, otherAvatar dips 20 px down twice and comes back up.
            val bounceAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.otherAvatar, "translationY", 0F, 20F, 0F, 20F, 0F)
            bounceAnimator.duration = 600
            bounceAnimator.addListener(object : Animator.AnimatorListener {
                // The action GIF starts together with the bounce; its end, not the bounce's,
                // triggers the return slide.
                override fun onAnimationStart(animation: Animator) {
                    startGif()
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            animatorBack = ObjectAnimator.ofFloat(binding.otherAvatar, "translationX", -translationX.toFloat(), 0F)
            animatorBack?.duration = 500 // 单位毫秒
            animatorBack?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Ends the cycle: hides the GIF view, shows the tie button again, restores the
                // bubble and hand, and starts the two-second report window.
                override fun onAnimationEnd(animation: Animator) {
                    ivTieTieAction.makeGone()
                    binding.rlTietie.makeVisible()
                    binding.avatar.makeBubbleAndHandVisiable(true,moodTextContent)
                    countDownTime.start()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            // The slide runs first and the bounce follows; the return slide is left out so it can
            // wait for the GIF.
            animatorSet.playSequentially(
                slideAnimator,
                bounceAnimator
            )
            animatorSet.addListener(object : Animator.AnimatorListener {
                // Hides the tie button for the whole animation so it cannot be tapped mid-cycle.
                override fun onAnimationStart(animation: Animator) {
                    binding.rlTietie.makeGone()
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    private fun cancelVibrator() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.cancel()
    }

    /**
     * Waveform with no initial delay: 200 ms on, 200 ms off, 200 ms on; -1 means no repeat. It is
     * skipped when there is no vibrator.
     */
    private fun startVibrator() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator?.hasVibrator().orFalse()) {
            val waveform = longArrayOf(0, 200, 200, 200)
            val vibrationEffect = VibrationEffect.createWaveform(waveform, -1)
            vibrator?.vibrate(vibrationEffect)
        }
        // Stops any vibration 700 ms later, shortly after the 600 ms pattern has ended.
        MainScope().launch(Dispatchers.IO) {
            delay(700)
            cancelVibrator()
        }
    }

    /**
     * PostResCache supplies a flag and a GIF resource; the flag picks the front action view or the
     * other one.
     */
    private fun startGif() {
        val (isMale, actionRes) = PostResCache.getCurrentRes()
        val actionView = if (isMale) binding.ivTietieFrontAction else binding.ivTietieAction
        ivTieTieAction = actionView
        ivTieTieAction.makeVisible()
        val transitionOptions = DrawableTransitionOptions()
        transitionOptions.crossFade(300)
        // Loads the resource as a GIF with a 300 ms cross-fade into the chosen view.
        Glide.with(this)
            .asGif()
            .load(actionRes)
            .transition(transitionOptions)
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resources: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    firstResource: Boolean
                ): Boolean {
                    // Plays the GIF once. When that single loop ends, the return slide starts.
                    resources.setLoopCount(1)
                    resources.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            super.onAnimationEnd(drawable)
                            animatorBack?.start()
                        }
                    })
                    // Returning false lets Glide put the drawable into the view as usual.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // If loading fails, the return slide still runs, so the button, bubble and
                    // countdown come back.
                    animatorBack?.start()
                    return false
                }
            })
            .into(ivTieTieAction!!)
    }

    /**
     * Must run before content setters. needsSelected becomes canEdit: it enables sticker editing
     * and makes the avatar non-clickable. Each call also rebuilds the animations.
     */
    fun initMood(
        it: AvatarViewModel,
        isMine: Boolean = true,
        needsSelected: Boolean = true,
        bottomMargin: Int = 0,
        cornerRadius: Float = 0f,
        from: MoodFromType = MoodFromType.NOMAL
    ) {
        this.from = from
        this.canEdit = needsSelected
        this.isMine = isMine
        this.roundRadius = cornerRadius
        binding.avatar.isClickable = !needsSelected
        avatarViewModel = it
        val rv = binding.spaceBg
        // bottomMargin is applied to spaceBg only, as a bottom constraint margin.
        val layoutParams = rv.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        rv.layoutParams = layoutParams
        binding.stickerLayer.isEditEnable = needsSelected
        // The llZm entry appears only on the user's own TOP_CARD outside edit mode.
        binding.llZm.visibility = if (isMine && !needsSelected && from == MoodFromType.TOP_CARD) View.VISIBLE else View.GONE
        initAnimation()
        // The tie button is hidden on the user's own FEED or PROFILE card outside edit mode, and
        // always in EDIT. Everywhere else it is shown, with FEED adding 12 dp bottom and 15 dp end
        // margins.
        if ((isMine && !needsSelected && (from == MoodFromType.FEED || from == MoodFromType.PROFILE)) || from == MoodFromType.EDIT) {
            binding.rlTietie.makeGone()
        } else {
            binding.rlTietie.makeVisible()
            if (from == MoodFromType.FEED) {
                val layoutParams = binding.rlTietie.layoutParams as MarginLayoutParams
                layoutParams.bottomMargin = getDp(12)
                layoutParams.marginEnd = getDp(15)
                binding.rlTietie.layoutParams = layoutParams
            }
        }

        // MINE shows neither avatar, nor status, nor llZm, leaving the background and stickers.
        if (from == MoodFromType.MINE) {
            binding.llAddStatus.makeGone()
            binding.avatar.makeGone()
            binding.llZm.makeGone()
            binding.otherAvatar.makeGone()
        }
    }

    /**
     * Zero or negative hides the badge; above 99 it reads "99+". Example: 150 shows "99+" and 7
     * shows "7".
     */
    fun setStampUnreadNum(num: Int) {
        binding.tvZmUnreadCount.visibility = if (num > 0) View.VISIBLE else View.GONE
        if (num > 99) {
            binding.tvZmUnreadCount.text = "99+"
        } else {
            binding.tvZmUnreadCount.text = num.toString()
        }
    }

    /**
     * Same badge rule as the stamp count; a positive count also puts the tie icon into its
     * selected state.
     */
    fun setCuddleUnreadNum(num: Int) {
        binding.ivTietie.isSelected = num > 0
        binding.tvTietieUnreadCount.visibility = if (num > 0) View.VISIBLE else View.GONE
        if (num > 99) {
            binding.tvTietieUnreadCount.text = "99+"
        } else {
            binding.tvTietieUnreadCount.text = num.toString()
        }
    }

    /**
     * 添加或更新贴纸
     */
    private fun addOrUpdateSticker(bean: ITabMaterialBean) {
        // A cleared bean removes every sticker instead of adding one.
        if (bean.isCleared) {
            binding.stickerLayer.clearSticker()
            return
        }
        // At five or more children no sticker is added. A RemoveStickerEvent with the material id
        // is posted instead of a layer.
        if (binding.stickerLayer.childCount >= 5) {
            ToastUtils.show(R.string.the_sticker_limit_has_been_reached)
            EventBus.getDefault().post(RemoveStickerEvent(bean.materialResourceId?:""))
            return
        }
        // Picture stickers use their resource id as the path and are editable only when canEdit is
        // true. Other stickers use the material path and are always added as editable.
        if (bean.isPicture) {
            binding.stickerLayer.addLayer(
                Sticker(
                    realPath = bean.materialResourceId,
                    resourceId = bean.materialResourceId,
                    userId = UserInfoManager.getUserId(),
                    isOld = false
                ), canEdit
            )
        } else {
            val path = bean.getMaterialPath(true)
            binding.stickerLayer.addLayer(
                Sticker(
                    realPath = path, resourceId = bean.materialResourceId,
                    userId = UserInfoManager.getUserId(), isOld = false
                ), true
            )
        }
    }

    /**
     * Routes an editor change. MOOD updates the status icon, label and left image; BG_COLOR
     * recolours the background; STICKER adds a layer. Any other type goes to the avatar view.
     */
    fun updateAvatar(type: TabType, bean: ITabMaterialBean) {
        if (type == TabType.MOOD) {
            binding.ivStatus.loadSoftware(bean.materialIconId)
            binding.tvAddStatus.text = bean.materialName
            binding.ivLeftStatus.load(bean.getMaterialPath(true))
            return
        }
        if (type == TabType.BG_COLOR) {
            // Only a BgColor bean with a colour is used. runCatching drops exceptions from colour
            // conversion, and a null result leaves the background unchanged.
            val value = (bean as? BgColor)?.color ?: return
            runCatching {
                value.materialToColor()?.let {
                    binding.ivBg.setImageDrawable(ColorDrawable(it))
                }
            }
            return
        }
        if (type == TabType.STICKER) {
            addOrUpdateSticker(bean)
            return
        }
        binding.avatar.updateAvatar(type, bean.getMaterialPath(true))
    }

    fun updateStickerStatus(showBg: Boolean) {
        binding.stickerLayer.updateStickerStatus(showBg)
    }

    /**
     * 更新的心情数据
     */
    fun setMoodCenter(moodCenter: MoodCenterBean) {
        // Outside MINE, a destroyed user's card hides the status row and the tie button.
        if (from != MoodFromType.MINE) {
            if (moodCenter.user?.isDestroyed.orFalse()) {
                binding.llAddStatus.makeGone()
                binding.rlTietie.makeGone()
            } else {
                binding.llAddStatus.makeVisible()
            }
        }
        LogUtils.debug("dev", "--->moodCenter: ${moodCenter}  null() called")
        moodCenter.dress?.let {
            initMineAvatar(it)
        }
        // On a PROFILE card of a destroyed user, stickers, hand and expression are left as they
        // were.
        if (!(from == MoodFromType.PROFILE && moodCenter.user?.isDestroyed.orFalse())) {
            setSticker(moodCenter.stickers ?: emptyList())
            moodCenter.action?.let {
                binding.avatar.updateHand(
                    avatarViewModel?.getTabMaterial(
                        type = TabType.HAND,
                        code = it.hand, isLeft = true
                    )
                )
                binding.avatar.updateExpress(
                    avatarViewModel?.getTabMaterial(
                        type = TabType.EXPRESS,
                        code = it.express, isLeft = true
                    )
                )
            }
        }
        // initSate runs after the visibility choices above, so its rules for llAddStatus apply
        // last.
        initSate(moodCenter.state)
        moodTextContent = moodCenter.state?.moodText
        var moodContent = moodCenter.state?.moodText
        // Display text chosen: a TOP_CARD with no mood text shows the cached current text. A
        // PROFILE card of a destroyed user shows the cached destroyed-user text. Otherwise the
        // stored text is shown unchanged.
        if (!moodContent.isNullOrEmpty() || from != MoodFromType.TOP_CARD) {
            if (from == MoodFromType.PROFILE && moodCenter.user?.isDestroyed.orFalse()) {
                moodContent = PostResCache.getDestoryedMoodText()
            }
        } else {
            moodContent = PostResCache.getCurrentMoodText()
        }
        binding.avatar.updateText(moodContent)
    }

    fun setOnMoodCardClickListener(listener: OnMoodCardClickListener) {
        this.listener = listener
    }

    /**
     * An empty list hides the tie list but still passes it to the view.
     */
    fun setTieTieList(data: List<MoodCuddleBean>) {
        binding.tieListView.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tieListView.setDataList(data)
    }


    init {
        // On the user's own card the tap is only reported. On another user's card, the listener is
        // told first and then the animation runs.
        binding.rlTietie.setOnSafeClickListener {
            if (isMine) {
                listener?.onTieTieClick()
            } else {
                listener?.onTieTieAnimationStart()
                startTieAnimation()
            }
        }
        binding.llZm.setOnSafeClickListener {
            listener?.onZmClick()
        }
        binding.avatar.canClick()
        // Edit requests carry an index: the body sends 1, the bubble and background send 0, and
        // the status label sends 2.
        binding.avatar.setOnBodyClickListener {
            listener?.startEdit(1)
        }
        binding.avatar.setOnBubbleClickListener {
            listener?.startEdit(0)
        }
        binding.ivBg.setOnSafeClickListener {
            listener?.startEdit(0)
        }
        binding.tvAddStatus.setOnSafeClickListener {
            listener?.startEdit(2)
        }
    }

    /**
     * Replaces every sticker. Each sticker's userId is set to the current user, and its path comes
     * from the view model or, when that gives null, from materialCacheManger.
     */
    private fun setSticker(stickers: List<Sticker>) {
        binding.stickerLayer.clearSticker()

        stickers.forEach { sticker ->
            sticker.userId = UserInfoManager.getUserId()
            val realPath = avatarViewModel?.getTabMaterial(
                type = TabType.STICKER,
                code = sticker.resourceId
            ) ?: materialCacheManger.getExpertSticker(
                sticker.resourceId
            )

            // A path that is null even after the fallback becomes an empty string.
            sticker.realPath = realPath.orEmpty()

            // Stickers restored from data are added as not editable.
            binding.stickerLayer.addLayer(sticker, false)
        }
    }

    /**
     * 初始化状态
     */
    private fun initSate(state: StateBean?) {
        // FEED and PROFILE hide the status views when there is no state or no mood state.
        if (from == MoodFromType.FEED || from == MoodFromType.PROFILE) {
            if (state == null) {
                binding.llAddStatus.makeGone()
                binding.ivLeftStatus.makeGone()
                return
            } else if (state.moodState.isNullOrEmpty()) {
                binding.llAddStatus.makeGone()
                binding.ivLeftStatus.makeGone()
                return
            }
        }
        if (from == MoodFromType.MINE) {
            binding.llAddStatus.makeGone()
            binding.ivLeftStatus.makeGone()
            return
        }
        binding.llAddStatus.makeVisible()
        binding.ivLeftStatus.makeVisible()
        // With no mood state (possible outside FEED and PROFILE), the add-status placeholder icon
        // and text are shown.
        if (state?.moodState.isNullOrEmpty()) {
            binding.ivStatus.setImageResource(R.drawable.icon_add_status)
            binding.tvAddStatus.text = R.string.mood_add_status.getStrRes()
        } else {
            val moodData =
                avatarViewModel?.getTabData(
                    TabType.MOOD,
                    state?.moodState.orEmpty()
                )
            // If the mood code is not found, the status views keep their previous content.
            moodData?.let {
                binding.ivStatus.loadSoftware(it.materialIconId)
                binding.ivLeftStatus.loadSoftware(it.getMaterialPath(false))
                binding.tvAddStatus.text = it.materialName
            }
        }
    }

    /**
     * Cloth, head and body lookups pass canEdit as needsSelected. While avatarViewModel is null
     * they yield null.
     */
    private fun initMineAvatar(dress: Dress) {

        binding.avatar.updateCloth(
            avatarViewModel?.getTabMaterial(
                type = TabType.CLOTH,
                code = dress.cloth, needsSelected = canEdit
            )
        )
        binding.avatar.updateHead(
            avatarViewModel?.getTabMaterial(
                type = TabType.HEAD,
                code = dress.head, needsSelected = canEdit
            )
        )
        binding.avatar.updateBody(
            avatarViewModel?.getTabMaterial(
                type = TabType.BODY,
                code = dress.skin, needsSelected = canEdit
            )
        )

        // The background becomes a rectangle in the stored colour with roundRadius corners. A
        // missing colour ends the method early, and conversion errors are swallowed.
        runCatching {
            val value = avatarViewModel?.getTabMaterial(
                type = TabType.BG_COLOR,
                code = dress.bgColor, needsSelected = canEdit
            )
            val tmpColor = value?.materialToColor() ?: return
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(tmpColor)
            drawable.cornerRadius = roundRadius

            binding.ivBg.setImageDrawable(drawable)
        }

    }

    /**
     * Cancelling the timer stops a pending tie report from firing after the view has left the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTime.cancel()
    }

    /**
     * Ignored while either animation phase runs, so taps during a cycle are not counted.
     */
    fun startTieAnimation() {
        if (animatorSet.isRunning) {
            return
        }
        if (animatorBack?.isRunning.orFalse()) return
        // Cancelling the timer holds back the pending report, so this tap joins the same count.
        countDownTime.cancel()
        binding.avatar.makeBubbleAndHandVisiable(false,moodTextContent)
        tieCount++
        animatorSet.start()
    }

    val tieTieListView: TieTieListView get() {
        return binding.tieListView
    }

    val myBuyAvatar: View get() = binding.avatar

    val myAvatar: View get() = binding.avatar.myAvatar

    /**
     * The sticker layer's current stickers, as that layer reports them.
     */
    val stickers: List<Sticker>? get() = binding.stickerLayer.getStickerList()

    /**
     * 添加点击事件
     */
    fun setOnSingleAndDoubleClickListener(singleClick: () -> Unit, doubleClick: () -> Unit) {
        // Wraps the two callbacks in one listener that tells single taps from double taps on the
        // background.
        val listener = OnSingleAndDoubleClickListener(
            onSingleClick = { singleClick() },
            onDoubleClick = { doubleClick() }
        )
        binding.ivBg.setOnClickListener(listener)
    }

    /**
     * 设置他人头像
     */
    fun setOtherAvatar(it: Dress) {
        // otherAvatar is dressed with isLeft = false and needsSelected = false for every part,
        // whatever canEdit is.
        binding.otherAvatar.updateCloth(
            avatarViewModel?.getTabMaterial(
                type = TabType.CLOTH,
                code = it.cloth, isLeft = false, needsSelected = false
            )
        )
        binding.otherAvatar.updateHead(
            avatarViewModel?.getTabMaterial(
                type = TabType.HEAD,
                code = it.head, isLeft = false, needsSelected = false
            )
        )
        binding.otherAvatar.updateBody(
            avatarViewModel?.getTabMaterial(
                type = TabType.BODY,
                code = it.skin, isLeft = false, needsSelected = false
            )
        )
    }


}
