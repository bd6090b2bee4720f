/*
 * Runs a long-press unlock screen for one expert and then sends the ask request. launch packs the
 * arguments into intent extras, and initView copies them into fields. initData relies on those
 * fields, so initView has to run first. The picture set comes either from the passed bean or from
 * viewModel.expertAnimationsFlow. A touch listener and a long-click listener share startTime: the
 * long click runs a 3000 ms scale-and-shake with vibration, then a bounce of imageLast, then
 * viewModel.expertAsk. On success the result is cached, posted on EventBus and the screen fades to
 * white and closes. On failure the idle layout is restored.
 */
package com.zenbenex.zhuamali.grouptool

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import coil.load
import com.zenbenex.zhuamali.utils.VibratorCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.FragmentExpertAskBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.bean.ExpertAskResultBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertUnLockBean
import com.zenbenex.zhuamali.grouptool.viewmodel.ExpertViewModel
import com.zenbenex.zhuamali.main.materialCacheManger
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo
import org.libpag.PAGImageView
import org.greenrobot.eventbus.EventBus

class ExpertAskActivity : BaseToolBarActivity<FragmentExpertAskBinding>() {

    companion object {
        const val EXPERT_UNLOCK_BEAN_KEY = "expert_unlock_bean_key"
        const val ASK_RESULT_KEY = "ask_result_key"
        const val ASKN_KEY = "askn_key"
        const val ASKV_KEY = "askv_key"
        /**
         * Opens the screen through the caller's result launcher with a slide_up entry, storing
         * every argument as an extra for initView to read back.
         */
        fun launch(
            activityResultLauncher: ActivityResultLauncher<Intent>,
            expertUnLockBean: ExpertUnLockBean?,
            context: Context,
            expertId: Long,
            activityId: Long,
            targetId: String,
            paramsType: Int,
            askN: String,
            askV: String
        ) {
            val intent = Intent(context, ExpertAskActivity::class.java)
            intent.putExtra(EXPERT_UNLOCK_BEAN_KEY, expertUnLockBean)
            // These literal keys must match the ones initView reads, since only the bean and
            // askN/askV keys have constants.
            intent.putExtra("expert_id_key", expertId)
            intent.putExtra("activity_id_key", activityId)
            intent.putExtra("target_id_key", targetId)
            intent.putExtra("conversation_type_key", paramsType)
            intent.putExtra(ASKN_KEY, askN)
            intent.putExtra(ASKV_KEY, askV)
            // Slides up on entry; the slide_down exit is applied with overridePendingTransition
            // wherever this screen closes.
            val options = ActivityOptionsCompat.makeCustomAnimation(
                context,
                R.anim.slide_up,     // 进入动画：从底部上升
                0                    // 调用页不做退出动画
            )
            activityResultLauncher.launch(intent, options)
        }
    }

    /**
     * Stays null when the caller has no bean, which makes initData fetch the animations by
     * expertId instead.
     */
    private var expertUnLockBean: ExpertUnLockBean? = null
    private var activityId: Long = 0
    private var expertId: Long = 0
    private var targetId: String = ""
    /**
     * Defaults to 1, the same fallback initView uses when the extra is absent.
     */
    private var paramsType: Int = 1
    val viewModel: ExpertViewModel by viewModels()
    var askN: String = ""
    var askV: String = ""

    override fun needTransition(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A passed bean is rendered at once; otherwise the pictures are requested and arrive
        // through the flow collected below.
        if (expertUnLockBean == null) {
            viewModel.getExpertAnimations(expertId)
        } else {
            expertUnLockBean?.let { bean ->
                initAnimationView(bean)
            }
        }
        // Collected in both cases, and only the entry whose expertId equals this screen's expertId
        // is used, so a list without it leaves the views untouched.
        collectMutableFlow(viewModel.expertAnimationsFlow) { expertUnLockBeans ->
            expertUnLockBeans?.firstOrNull { it?.expertId == expertId }?.let { bean ->
                initAnimationView(bean)
            }
        }
    }

    private fun initAnimationView(bean: ExpertUnLockBean?) {
        // Needs at least five pictures, used by index: 0 ready, 1 casting, 2 background, 3 bottom,
        // 4 last; with fewer nothing is loaded or played.
        if ((bean?.longPressUnlock?.animationPics?.size.orDefault()) >= 5) {
            viewBind.imageReady.load(bean?.longPressUnlock?.animationPics?.get(0))
            viewBind.imageCasting.load(
                bean?.longPressUnlock?.animationPics?.get(1)
            )
            viewBind.imageBg.load(bean?.longPressUnlock?.animationPics?.get(2))
            viewBind.imageBottom.load(bean?.longPressUnlock?.animationPics?.get(3))
            viewBind.imageLast.load(bean?.longPressUnlock?.animationPics?.get(4))
            viewBind.pagView.replaceText = (
                bean?.longPressUnlock?.animationLang?.currentLanguage ?: ""
            )
            viewBind.pagView.setPAGName("long_press_to_unlock_boot.pag")
            viewBind.pagView.play()
            viewBind.pagView.repeatCount = -1
            // Casting stays invisible until startScaleAndShakeAnimation raises its alpha to 1.
            viewBind.imageCasting.alpha = 0f
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Missing extras fall back to null, 0, empty strings and type 1.
        expertUnLockBean = intent?.getParcelableExtra(EXPERT_UNLOCK_BEAN_KEY)
        activityId = intent?.getLongExtra("activity_id_key", 0L) ?: 0L
        expertId = intent?.getLongExtra("expert_id_key", 0L) ?: 0L
        targetId = intent?.getStringExtra("target_id_key") ?: ""
        paramsType = intent?.getIntExtra("conversation_type_key", 1).orDefault(1)
        askN = intent?.getStringExtra(ASKN_KEY) ?: ""
        askV = intent?.getStringExtra(ASKV_KEY) ?: ""
        // The toolbar from the base layout is hidden, so ivBack is the only close control.
        rootView?.findViewById<View>(R.id.action_bar).makeGone()
        viewBind.imageReady.makeVisible()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        // Closes with slide_down, the reverse of the slide_up entry set in launch.
        viewBind.ivBack.setOnSafeClickListener {
            finish()
            overridePendingTransition(0, R.anim.slide_down)
        }
        viewBind.pagView.addListener(object : PAGImageView.PAGImageViewListener {
            // Cancel keeps the PAG view shown and a finished run hides it.
            override fun onAnimationCancel(pagImageView: PAGImageView?) {
                pagImageView.makeVisible()
            }

            override fun onAnimationEnd(pagImageView: PAGImageView?) {
                pagImageView.makeGone()
            }

            override fun onAnimationRepeat(pagImageView: PAGImageView?) {

            }

            override fun onAnimationStart(pagImageView: PAGImageView?) {
            }

            override fun onAnimationUpdate(pagImageView: PAGImageView?) {

            }
        })
        // Shared by the touch and long-click listeners below; it is set on each ACTION_DOWN.
        var startTime: Long = 0
        viewBind.root.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下时间
                    startTime = System.currentTimeMillis()
                }

                MotionEvent.ACTION_UP -> {
                    val endTime = System.currentTimeMillis()
                    // 未按满3秒松开则复位
                    if (endTime - startTime < 3000) {
                        resetView()
                    }
                }
            }
            // Returning false leaves the gesture unconsumed so the long-click detection still sees
            // it.
            false
        }
        viewBind.root.setOnLongClickListener {
            viewBind.imageReady.makeGone()
            viewBind.pagView.makeGone()
            startScaleAndShakeAnimation(
                view = viewBind.imageCasting,
                viewBg = viewBind.imageBg,
                duration = 3000
            ) {
                // Disabling the root stops both listeners from reacting while the request is in
                // flight.
                viewBind.root.isEnabled = false
                viewBind.imageLast.makeVisible()
                showNextAnimation(viewBind.imageLast) {
                    // Takes askV before askN, plus a success and a failure callback.
                    viewModel.expertAsk(
                        expertId,
                        activityId,
                        targetId,
                        paramsType,
                        askV,
                        askN,
                        { result: ExpertAskResultBean? ->
                            saveGiftResult(result)
                            materialCacheManger.refreshMaterialCache(false)
                            // The 1500 ms delay can outlast the screen, hence the
                            // finishing/destroyed check before posting and animating.
                            viewBind.imageLast.postDelayed({
                                if (!isFinishing && !isDestroyed) {
                                    // 通知入口页更新
                                    EventBus.getDefault().post(result)
                                    // 显示过渡动画后退出
                                    showWhiteBgAnimation {
                                        finish()
                                        overridePendingTransition(0, R.anim.fade_out)
                                    }
                                }
                            }, 1500)
                        },
                        {
                            // Re-enables the root so the user can hold again after the toast and
                            // reset.
                            viewBind.root.isEnabled = true
                            showToast(getString(R.string.unlock_fail))
                            resetView()
                        })
                }
            }
            // Consuming the long click keeps it from propagating further.
            return@setOnLongClickListener true
        }
    }

    /**
     * Restores the idle layout: ready picture and PAG view shown, the four animated pictures gone.
     */
    fun resetView() {
        // Cancelling ends scaleX below 3.5x, so its end branch is skipped and only the vibration
        // and shake are stopped.
        animatorSet?.cancel()
        viewBind.imageReady.makeVisible()
        viewBind.imageCasting.makeGone()
        viewBind.imageBg.makeGone()
        viewBind.imageBottom.makeGone()
        viewBind.imageLast.makeGone()
        viewBind.pagView.makeVisible()
    }

    /**
     * Stores the result in GiftResultCache before the material cache refresh and the EventBus
     * post.
     */
    fun saveGiftResult(result: ExpertAskResultBean?) {
        GiftResultCache.saveGiftResult(result)
    }

    /**
     * Holds only the latest scale run, so resetView and onDestroy can cancel it; the rotation is
     * not part of it.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Scales view from 1x to 3.5x, fades viewBg in and slides imageBottom up from one screen
     * height to 0, all over duration. A rotation of 0, 2 and -2 degrees repeats every 100 ms, and
     * finish runs only after a full run.
     */
    private fun startScaleAndShakeAnimation(
        view: View,
        viewBg: View,
        duration: Long,
        finish: () -> Unit
    ) {
        view.makeVisible()
        viewBg.makeVisible()
        viewBind.imageCasting.alpha = 1f
        viewBind.imageBottom.makeVisible()
        animatorSet = AnimatorSet()
        // 创建缩放动画
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 3.5f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 3.5f)
        val alpha = ObjectAnimator.ofFloat(viewBg, "alpha", 0f, 1f)
        // 创建抖动动画（围绕中心点左右摆动）
        val rotation = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 2f, -2f).apply {
            interpolator =
                RepeatInterpolator(AccelerateDecelerateInterpolator())
            // 设置重复次数
            repeatCount = ObjectAnimator.INFINITE
            this.duration = 100
        }
        // Started on its own, outside the set, so the scaleX listener is what stops it on both end
        // and cancel.
        rotation.start()
        val imageBottom = ObjectAnimator.ofFloat(
            viewBind.imageBottom,
            View.TRANSLATION_Y,
            DeviceInfo.getScreenHeight(this).toFloat(),
            0f
        ) // 上移屏幕高度

        // 设置动画时长
        animatorSet?.apply {
            // The set's duration overrides each child's, so all four animators last the same 3000
            // ms.
            this.duration = duration // 动画持续时间
            playTogether(scaleX, scaleY, alpha, imageBottom)
        }
        scaleX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // A cancel also reaches onAnimationEnd, with the scale stopped partway below 3.5.
                // This exact-value check separates a completed hold from a cancelled one.
                if (view.scaleX == 3.5f) {
                    cancelVibrator()
                    rotation.cancel()
                    view.makeGone()
                    viewBg.makeGone()
                    viewBind.imageBottom.makeGone()
                    finish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelVibrator()
                rotation.cancel()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet?.start() // 开始动画
        // 启动震动
        startVibrator()
    }

    /**
     * Three scale stages: 6.0 to 2.4 in 50 ms, then 2.4 to 1.4 from 50 ms for 150 ms, then 1.4 to
     * 1.6 from 200 ms for 150 ms. Each stage starts as the previous ends, and finish runs at about
     * 350 ms when the last ends.
     */
    fun showNextAnimation(view: View = viewBind.imageBottom, finish: () -> Unit) {
        // 创建缩放动画
        val scaleFast2Large = createScaleAnimator(view, 6.0f, 2.4f, 50)
        val scaleLarge2Small = createScaleAnimator(view, 2.4f, 1.4f, 150)
        val scaleSmall2Mid = createScaleAnimator(view, 1.4f, 1.6f, 150)
        scaleFast2Large.start()
        scaleLarge2Small.startDelay = 50
        scaleLarge2Small.start()
        scaleSmall2Mid.startDelay = 200
        scaleSmall2Mid.start()
        scaleSmall2Mid.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Fades a white overlay and the status bar background in together over 300 ms, then calls
     * finish.
     */
    fun showWhiteBgAnimation(finish: () -> Unit) {
        viewBind.bgWhite.alpha = 0f
        viewBind.bgWhite.makeVisible()
        window.statusBarColor = getColor(R.color.white)
        val statusBarBackground = window.findViewById<View>(android.R.id.statusBarBackground)
        val imageBgAlpha = ObjectAnimator.ofFloat(viewBind.bgWhite, View.ALPHA, 0f, 1f)
        val actionBar = ObjectAnimator.ofFloat(statusBarBackground, View.ALPHA, 0f, 1f)
        // This local set shadows the field, so resetView and onDestroy do not cancel it.
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(imageBgAlpha, actionBar)
        animatorSet.start()
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * 创建图片缩放动画
     * @param view 需要缩放的View
     * @param startScale 初始缩放比例
     * @param endScale 结束缩放比例
     */
    private fun createScaleAnimator(view: View, startScale: Float, endScale: Float, duration: Long) =
        ValueAnimator.ofFloat(startScale, endScale).apply {
            this.duration = duration
            // Each frame writes the same value to both axes, keeping the scale uniform; duration
            // is in milliseconds.
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
        }

    private fun startVibrator() {
        // The safe cast leaves vibration off when no Vibrator service is returned.
        val vibratorService = getSystemService(VIBRATOR_SERVICE) as? android.os.Vibrator
        vibratorService?.let {
            VibratorCompat.vibrate(it, longArrayOf(200, 3500), -1)
        }
    }
    
    /**
     * 取消震动
     */
    fun cancelVibrator() {
        // Stops whatever vibration this screen started, whether the hold completed or was
        // cancelled.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as? android.os.Vibrator
        vibrator?.cancel()
    }
    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        // Cancelling the scale set fires its cancel listener, which also stops the vibration and
        // the endless rotation.
        animatorSet?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the same slide_down exit as the back button.
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun needFinishButton(): Boolean {
        return false
    }


}
