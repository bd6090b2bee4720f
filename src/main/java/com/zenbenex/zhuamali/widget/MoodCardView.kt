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
import com.bumptech.glide.a_2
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

import u4.EventBus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoodCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = LayoutUserMoodSpaceBinding.inflate(LayoutInflater.from(context), this, true)
    private var avatarViewModel: AvatarViewModel? = null
    private val countDownTime = object : CountDownTimer(2000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            listener?.onTieTieAnimationEnd(tieCount)
            tieCount = 0
        }
    }
    private val animatorSet = AnimatorSet()
    private var animatorBack: ObjectAnimator? = null
    private var ivTieTieAction: ImageView? = null
    private var listener: OnMoodCardClickListener? = null
    private var canEdit: Boolean = true
    private var isMine: Boolean = true
    private var from: MoodFromType = MoodFromType.NOMAL
    private var roundRadius: Float = 0f
    private var tieCount: Int = 0
    private var moodTextContent: String? = null

    private fun initAnimation() {
        binding.b.post {
            val location = IntArray(2)
            binding.b.getLocationOnScreen(location)

            val left = if (from == MoodFromType.FEED) {
                location[0] - getDp(15)
            } else {
                location[0]
            }
            val translationX = left + binding.b.width - getDp(30)

            val oa1: ObjectAnimator = ObjectAnimator.ofFloat(binding.k, "translationX", 0F, -translationX.toFloat())
            oa1.duration = 500
            oa1.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    startVibrator()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })


            val oa2: ObjectAnimator = ObjectAnimator.ofFloat(binding.k, "translationY", 0F, 20F, 0F, 20F, 0F)
            oa2.duration = 600
            oa2.addListener(object : Animator.AnimatorListener {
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

            animatorBack = ObjectAnimator.ofFloat(binding.k, "translationX", -translationX.toFloat(), 0F)
            animatorBack?.duration = 500 // 单位毫秒
            animatorBack?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    ivTieTieAction.makeGone()
                    binding.l.makeVisible()
                    binding.b.makeBubbleAndHandVisiable(true,moodTextContent)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })

            animatorSet.playSequentially(
                oa1,
                oa2
            )
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.l.makeGone()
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

    private fun startVibrator() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator?.hasVibrator().orFalse()) {
            val waveform = longArrayOf(0, 200, 200, 200)
            val vibrationEffect = VibrationEffect.createWaveform(waveform, -1)
            vibrator?.vibrate(vibrationEffect)
        }
        MainScope().launch(Dispatchers.IO) {
            delay(700)
            cancelVibrator()
        }
    }

    private fun startGif() {
        val (isMale, actionRes) = PostResCache.currentRes
        val actionView = if (isMale) binding.h else binding.g
        ivTieTieAction = actionView
        ivTieTieAction.makeVisible()
        val transitionOptions = a_2()
        transitionOptions.a = w.b(300, false)
        Glide.with(this)
            .asGif()
            .load(actionRes)
            .transition(transitionOptions)
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resources: GifDrawable,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    firstResource: Boolean
                ): Boolean {
                    resources.setLoopCount(1)
                    resources.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            super.onAnimationEnd(drawable)
                            animatorBack?.start()
                        }
                    })
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(ivTieTieAction!!)
    }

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
        binding.b.isClickable = !needsSelected
        avatarViewModel = it
        val rv = binding.m
        val layoutParams = rv.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        rv.layoutParams = layoutParams
        binding.n.setEditEnable(needsSelected)
        binding.j.visibility = if (isMine && !needsSelected && from == MoodFromType.TOP_CARD) View.VISIBLE else View.GONE
        initAnimation()
        if ((isMine && !needsSelected && (from == MoodFromType.FEED || from == MoodFromType.PROFILE)) || from == MoodFromType.EDIT) {
            binding.l.makeGone()
        } else {
            binding.l.makeVisible()
            if (from == MoodFromType.FEED) {
                val layoutParams = binding.l.layoutParams as MarginLayoutParams
                layoutParams.bottomMargin = getDp(12)
                layoutParams.marginEnd = getDp(15)
                binding.l.layoutParams = layoutParams
            }
        }

        if (from == MoodFromType.MINE) {
            binding.i.makeGone()
            binding.b.makeGone()
            binding.j.makeGone()
            binding.k.makeGone()
        }
    }

    fun setStampUnreadNum(num: Int) {
        binding.r.visibility = if (num > 0) View.VISIBLE else View.GONE
        if (num > 99) {
            binding.r.text = "99+"
        } else {
            binding.r.text = num.toString()
        }
    }

    fun setCuddleUnreadNum(num: Int) {
        binding.f.isSelected = num > 0
        binding.q.visibility = if (num > 0) View.VISIBLE else View.GONE
        if (num > 99) {
            binding.q.text = "99+"
        } else {
            binding.q.text = num.toString()
        }
    }

    /**
     * 添加或更新贴纸
     */
    private fun addOrUpdateSticker(bean: ITabMaterialBean) {
        if (bean.isCleared) {
            binding.n.clearSticker()
            return
        }
        if (binding.n.childCount >= 5) {
            ToastUtils.show(R.string.the_sticker_limit_has_been_reached)
            EventBus.getDefault().post(RemoveStickerEvent(bean.materialResourceId?:""))
            return
        }
        if (bean.isPicture) {
            binding.n.addLayer(
                Sticker(
                    realPath = bean.materialResourceId,
                    resourceId = bean.materialResourceId,
                    userId = UserInfoManager.getUserId(),
                    isNew = true
                ), canEdit
            )
        } else {
            val path = bean.getMaterialPath(true)
            binding.n.addLayer(
                Sticker(
                    realPath = path, resourceId = bean.materialResourceId,
                    userId = UserInfoManager.getUserId(), isNew = true
                ), true
            )
        }
    }

    fun updateAvatar(type: TabType, bean: ITabMaterialBean) {
        if (type == TabType.MOOD) {
            binding.e.loadSoftware(bean.materialIconId)
            binding.p.text = bean.materialName
            binding.d.load(bean.getMaterialPath(true))
            return
        }
        if (type == TabType.BG_COLOR) {
            val value = (bean as? BgColor)?.color ?: return
            runCatching {
                value.materialToColor()?.let {
                    binding.c.setImageDrawable(ColorDrawable(it))
                }
            }
            return
        }
        if (type == TabType.STICKER) {
            addOrUpdateSticker(bean)
            return
        }
        binding.b.updateAvatar(type, bean.getMaterialPath(true))
    }

    fun updateStickerStatus(showBg: Boolean) {
        binding.n.updateStickerStatus(showBg)
    }

    /**
     * 更新的心情数据
     */
    fun setMoodCenter(moodCenter: MoodCenterBean) {
        if (from != MoodFromType.MINE) {
            if (moodCenter.user?.isDestroyed.orFalse()) {
                binding.i.makeGone()
                binding.l.makeGone()
            } else {
                binding.i.makeVisible()
            }
        }
        LogUtils.debug("dev", "--->moodCenter: ${moodCenter}  null() called")
        moodCenter.dress?.let {
            initMineAvatar(it)
        }
        if (!(from == MoodFromType.PROFILE && moodCenter.user?.isDestroyed.orFalse())) {
            setSticker(moodCenter.stickers ?: emptyList())
            moodCenter.action?.let {
                binding.b.updateHand(
                    avatarViewModel?.getTabMaterial(
                        type = TabType.HAND,
                        localResId = it.hand, forFilter = true
                    )
                )
                binding.b.updateExpress(
                    avatarViewModel?.getTabMaterial(
                        type = TabType.EXPRESS,
                        localResId = it.express, forFilter = true
                    )
                )
            }
        }
        initSate(moodCenter.state)
        moodTextContent = moodCenter.state?.moodText
        var moodContent = moodCenter.state?.moodText
        if (!moodContent.isNullOrEmpty() || from != MoodFromType.TOP_CARD) {
            if (from == MoodFromType.PROFILE && moodCenter.user?.isDestroyed.orFalse()) {
                moodContent = PostResCache.destoryedMoodText
            }
        } else {
            moodContent = PostResCache.currentMoodText
        }
        binding.b.updateText(moodContent)
    }

    fun setOnMoodCardClickListener(listener: OnMoodCardClickListener) {
        this.listener = listener
    }

    fun setTieTieList(data: List<MoodCuddleBean>) {
        binding.o.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
        binding.o.setDataList(data)
    }


    init {
        binding.l.setOnSafeClickListener {
            if (isMine) {
                listener?.onTieTieClick()
            } else {
                listener?.onTieTieAnimationStart()
                startTieAnimation()
            }
        }
        binding.j.setOnSafeClickListener {
            listener?.onZmClick()
        }
        binding.b.canClick()
        binding.b.setOnBodyClickListener {
            listener?.startEdit(1)
        }
        binding.b.setOnBubbleClickListener {
            listener?.startEdit(0)
        }
        binding.c.setOnSafeClickListener {
            listener?.startEdit(0)
        }
        binding.p.setOnSafeClickListener {
            listener?.startEdit(2)
        }
    }

    private fun setSticker(stickers: List<Sticker>) {
        binding.n.clearSticker()

        stickers.forEach { sticker ->
            sticker.userId = UserInfoManager.getUserId()
            val realPath = avatarViewModel?.getTabMaterial(
                type = TabType.STICKER,
                localResId = sticker.resourceId
            ) ?: materialCacheManger.getExpertSticker(
                sticker.resourceId
            )

            sticker.realPath = realPath.orEmpty()

            binding.n.addLayer(sticker, false)
        }
    }

    /**
     * 初始化状态
     */
    private fun initSate(state: StateBean?) {
        if (from == MoodFromType.FEED || from == MoodFromType.PROFILE) {
            if (state == null) {
                binding.i.makeGone()
                binding.d.makeGone()
                return
            } else if (state.moodState.isNullOrEmpty()) {
                binding.i.makeGone()
                binding.d.makeGone()
                return
            }
        }
        if (from == MoodFromType.MINE) {
            binding.i.makeGone()
            binding.d.makeGone()
            return
        }
        binding.i.makeVisible()
        binding.d.makeVisible()
        if (state?.moodState.isNullOrEmpty()) {
            binding.e.setImageResource(R.drawable.icon_add_status)
            binding.p.text = R.string.mood_add_status.getStrRes()
        } else {
            val moodData =
                avatarViewModel?.getTabData(
                    TabType.MOOD,
                    state?.moodState.orEmpty()
                )
            moodData?.let {
                binding.e.loadSoftware(it.materialIconId)
                binding.d.loadSoftware(it.getMaterialPath(false))
                binding.p.text = it.materialName
            }
        }
    }

    private fun initMineAvatar(dress: Dress) {

        binding.b.updateCloth(
            avatarViewModel?.getTabMaterial(
                type = TabType.CLOTH,
                localResId = dress.cloth, unlockedOnly = canEdit
            )
        )
        binding.b.updateHead(
            avatarViewModel?.getTabMaterial(
                type = TabType.HEAD,
                localResId = dress.head, unlockedOnly = canEdit
            )
        )
        binding.b.updateBody(
            avatarViewModel?.getTabMaterial(
                type = TabType.BODY,
                localResId = dress.skin, unlockedOnly = canEdit
            )
        )

        runCatching {
            val value = avatarViewModel?.getTabMaterial(
                type = TabType.BG_COLOR,
                localResId = dress.bgColor, unlockedOnly = canEdit
            )
            val tmpColor = value?.materialToColor() ?: return
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(tmpColor)
            drawable.cornerRadius = roundRadius

            binding.c.setImageDrawable(drawable)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTime.cancel()
    }

    fun startTieAnimation() {
        if (animatorSet.isRunning) {
            return
        }
        if (animatorBack?.isRunning.orFalse()) return
        countDownTime.cancel()
        binding.b.makeBubbleAndHandVisiable(false,moodTextContent)
        tieCount++
        animatorSet.start()
    }

    fun getTieTieListView(): TieTieListView {
        return binding.o
    }

    fun getMyBuyAvatar(): View = binding.b

    fun getMyAvatar(): View = binding.b.getMyAvatar()

    fun getStickers(): List<Sticker>? = binding.n.getStickerList()

    /**
     * 添加点击事件
     */
    fun setOnSingleAndDoubleClickListener(singleClick: () -> Unit, doubleClick: () -> Unit) {
        val listener = OnSingleAndDoubleClickListener(
            singleClickTask = { singleClick() },
            doubleClickTask = { doubleClick() }
        )
        binding.c.setOnClickListener(listener)
    }

    /**
     * 设置他人头像
     */
    fun setOtherAvatar(it: Dress) {
        binding.k.updateCloth(
            avatarViewModel?.getTabMaterial(
                type = TabType.CLOTH,
                localResId = it.cloth, forFilter = false, unlockedOnly = false
            )
        )
        binding.k.updateHead(
            avatarViewModel?.getTabMaterial(
                type = TabType.HEAD,
                localResId = it.head, forFilter = false, unlockedOnly = false
            )
        )
        binding.k.updateBody(
            avatarViewModel?.getTabMaterial(
                type = TabType.BODY,
                localResId = it.skin, forFilter = false, unlockedOnly = false
            )
        )
    }


}
