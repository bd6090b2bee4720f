/*
 * A two-stage login screen. The first stage takes a phone number or email and requests a
 * verification code. The second stage reuses the same EditText for that code, runs a 60-second
 * resend countdown, and on success routes the user according to their profile state. An
 * ILoginChannel and a LoginViewModel, both chosen by GlobalConfig.isOverseas, supply the input
 * rules, texts and network calls. Every listener branches on the shared isFirstInputPage flag.
 * LiveData flags drive the button and error styling through observers registered in initListener.
 * Control flows from send, to sendCode success, to initCodePage, to codePageSendClick.
 */
package com.zenbenex.zhuamali.login.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityRegisterBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.festivity.festivityActivityManager
import com.zenbenex.zhuamali.http.error.AppException
import com.zenbenex.zhuamali.http.error.ErrorCode
import com.zenbenex.zhuamali.http.error.ToastErrorCode
import com.zenbenex.zhuamali.login.ChinaILoginChannel
import com.zenbenex.zhuamali.login.GoogleILoginChannel
import com.zenbenex.zhuamali.login.ILoginChannel
import com.zenbenex.zhuamali.login.viewmodel.ChinaLoginVM
import com.zenbenex.zhuamali.login.viewmodel.GoogleLoginVM
import com.zenbenex.zhuamali.login.viewmodel.LoginViewModel
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.view.InitSettingNickNameActivity
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.track.LocalTrack
import com.zenbenex.zhuamali.track.TrackingManager
import com.zenbenex.zhuamali.track.dTrackManager
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.HybirdLinkUtil
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * 登录页面
 * 首页：1.输入手机号/邮箱。2.按钮发送验证码。
 * 二页：1.输入验证码，倒计时重新发送。2.登录成功后按用户状态跳转到创建形象、设置昵称、选择标签或主页。
 */
class LoginActivity : BaseViewBindActivity<ActivityRegisterBinding>() {

    // 快速反弹动画
    private val springForce by lazy {
        // Final position 0, so every spring that uses this force settles the view back at its
        // resting translation. The single lazy instance is shared by all the SpringAnimations
        // below.
        SpringForce(0f).apply {
            stiffness = 250f
            // A ratio below 1 is underdamped, so the view overshoots 0 and bounces before
            // settling.
            dampingRatio = 0.4f // 低阻尼（更多反弹）
        }
    }

    /**
     * It is set to false once, in initCodePage, and nothing sets it back. Once the code page is
     * shown, the screen stays there until the activity is left.
     */
    private var isFirstInputPage = true
    /**
     * This is the account submitted on the first page. refreshCode resends the code to it, and
     * initCodePage shows it in emailText.
     */
    private var inputText = ""
    /**
     * The observer uses it only for button styling. It gates sending only on the code page; the
     * first page relies on validation inside send.
     */
    private val isEnabledSend = MutableLiveData(false)
    /**
     * This starts false and becomes true only in the countdown's onFinish. refreshCode is
     * therefore blocked both before and during a countdown.
     */
    private val isResendCodeStatus = MutableLiveData(false)
    /**
     * The observer reacts only to false. Setting it to true does not restore the normal look; the
     * text watchers reset the background on the next keystroke.
     */
    private val isValidatePass = MutableLiveData(true)

    //邀请码，默认直接用剪切板的数据
    private var inviteCode = ""

    /**
     * ViewModelLazy with this activity's viewModelStore scopes the view model to the activity, so
     * it survives configuration changes. The concrete class is picked on first access.
     */
    private val viewModel: LoginViewModel by lazy {
        if (GlobalConfig.isOverseas()) {
            ViewModelLazy(GoogleLoginVM::class, { viewModelStore }, { defaultViewModelProviderFactory }).value
        } else {
            ViewModelLazy(ChinaLoginVM::class, { viewModelStore }, { defaultViewModelProviderFactory }).value
        }
    }

    /**
     * This uses the same region check as viewModel. The channel (input rules, texts) and the view
     * model (requests) match as long as isOverseas is unchanged between their first accesses.
     */
    private val loginChannel: ILoginChannel by lazy {
        if (GlobalConfig.isOverseas()) {
            GoogleILoginChannel()
        } else {
            ChinaILoginChannel()
        }
    }

    /**
     * 判断是否为 验证码页面 而不是 邮箱ID输入 页面的 错误码
     */
    private val verificationCodeErrorCodes = listOf(
        ToastErrorCode.VERIFICATION_COED_ERROR,
        ToastErrorCode.VERIFICATION_COED_EXPIRED,
        ToastErrorCode.VERIFICATION_COED_FREQUENCY_LIMIT
    )

    /**
     * Suppresses the lint warning about calling resources.getDrawable directly.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initListener() {
        super.initListener()
        // A single watcher serves both stages. It checks isFirstInputPage on every change, so
        // after initCodePage the same field is validated as a code.
        viewBind.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isFirstInputPage) {
                    doEmailOnTextChanged(viewBind, s)
                } else {
                    doVerifyOnTextChanged(viewBind, s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // With the initial value false, tvSend starts in the disabled style until valid input
        // arrives.
        isEnabledSend.observe(this) {
            if (it) {
                viewBind.tvSend.background = resources.getDrawable(R.drawable.bg_pass_login_button)
                viewBind.tvSend.setTextColor(resources.getColor(R.color.white))
            } else {
                viewBind.tvSend.background = resources.getDrawable(R.drawable.bg_login_button)
                viewBind.tvSend.setTextColor(resources.getColor(R.color.color_FFFFFF_80))
            }
        }
        // The message depends on the stage. The first page uses the channel's input error text,
        // and the code page uses a generic code error.
        isValidatePass.observe(this) {
            if (!it) {
                viewBind.editBackground.background = resources.getDrawable(R.drawable.bg_login_ed_error)
                viewBind.errorText.makeVisible()
                viewBind.errorText.setTextColor(resources.getColor(R.color.color_A63939))
                if (isFirstInputPage) {
                    viewBind.errorText.text = loginChannel.getInputErrorString()
                } else {
                    viewBind.errorText.text = getString(R.string.login_code_error)
                }
            }
        }
        // Privacy gate: when the channel shows the agreement and it is unchecked, the first page
        // validates first, so an invalid account shows its error instead of the dialog. The code
        // page goes straight to the dialog, whose agree button calls send.
        viewBind.tvSend.setOnSafeClickListener {
            if (loginChannel.isShowPrivacyLayout()){
                if (!viewBind.checkbox.isSelected) {
                    if (isFirstInputPage) {
                        inputText = viewBind.editText.text.toString()
                        isValidatePass.value = loginChannel.validateInput(inputText)
                        if (isValidatePass.value == false) {
                            return@setOnSafeClickListener
                        }
                    }
                    showPrivacyDialog()
                    return@setOnSafeClickListener
                }
            }
            send()
        }
        // On the code page this icon is swapped to a refresh icon in initCodePage and acts as a
        // resend. On the first page it clears the field.
        viewBind.ivClear.setOnSafeClickListener {
            if (isFirstInputPage) {
                viewBind.editText.setText("")
            } else {
                refreshCode()
            }
        }
        viewBind.tvVerify.setOnSafeClickListener {
            if (!isFirstInputPage) {
                refreshCode()
            }
        }
        viewBind.actionBar.ivBack.setOnSafeClickListener { finish() }
        // The choice is stored in GlobalConfig.isLoginAgree, which initView reads back, so
        // agreement carries over to the next time this screen opens.
        viewBind.checkbox.setOnSafeClickListener {
            viewBind.checkbox.isSelected = !viewBind.checkbox.isSelected
            GlobalConfig.isLoginAgree = viewBind.checkbox.isSelected
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Sets the isLogin flag on festivityActivityManager when the screen is built.
        festivityActivityManager.isLogin = true
        viewBind.robotTopIcon.setImageResource(loginChannel.getGuideDrawable())
        viewBind.editText.hint = loginChannel.getInputHint()
        viewBind.editText.inputType = loginChannel.getEditTextInputType()
        // Filters are replaced only when the channel returns a non-null array; otherwise the
        // EditText keeps its default filters.
        loginChannel.getInputFilter()?.apply {
            viewBind.editText.filters = this
        }
        if (loginChannel.isShowPrivacyLayout()) {
            viewBind.checkboxLayout.makeVisible()
        } else {
            viewBind.checkboxLayout.makeGone()
        }
        viewBind.phoneText.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(loginChannel.getInputDrawable()), null, null, null)
        val sb = HybirdLinkUtil.setTextViewHTML(R.string.signinup_register_registerpgage_useragreement_and_privacy)
        // LinkMovementMethod is required for the link spans produced by setTextViewHTML to react
        // to taps.
        viewBind.acceptText.movementMethod = LinkMovementMethod.getInstance()
        viewBind.acceptText.setText(sb, TextView.BufferType.NORMAL)
        viewBind.checkbox.isSelected = GlobalConfig.isLoginAgree
        viewBind.phoneText.text = loginChannel.getInputDrawableString()
        startInitAnimate()
        // In this and every other tracking call, loginWay is empty overseas and "mobilePin"
        // otherwise.
        LocalTrack.exposePage("login") {
            LocalTrack.Builder().setPage("pageMobileRegister")
                .addParams("loginWay", if (GlobalConfig.isOverseas()) "" else "mobilePin")
                .build()
        }
    }

    /**
     * 显示隐私政策弹窗
     */
    private fun showPrivacyDialog() {
        // The extra arguments request the dialog variant of the agreement HTML with links tinted
        // color_93A0D7.
        val sb = HybirdLinkUtil.setTextViewHTML(R.string.signinup_register_registerpgage_useragreement_and_privacy_dialog, true, R.color.color_93A0D7)
        val dialog = CommonDialog.Builder(this)
                .setLayoutRes(R.layout.dialog_bottom_privacy)
                .setTitle(getString(R.string.splash_dialog_title))
                .setContent(sb, TextView.BufferType.NORMAL)
                .setCanceledOnTouchOutside(true)
                .setRadius(null, null, null, null)
                .setWidthRatio(0.8f)
                .setNegativeButton(getString(R.string.disagree)) {
                    //不同意只关闭弹窗
                    it.dismiss()
                }
                .setPositiveButton(getString(R.string.agree_and_logIn)) {
                    //直接同意，暂存缓存
                    viewBind.checkbox.isSelected = true
                    // The checkbox and the stored flag are set before send. send itself never
                    // checks the checkbox, so this is what records the agreement.
                    GlobalConfig.isLoginAgree = true
                    send()
                    it.dismiss()
                }
                .setBackgroundColor(getColor(R.color.color_2D2D2D))
                .build()
        dialog.show()
    }

    private fun startInitAnimate() {
        // 延迟启动第一组动画
        Handler(Looper.getMainLooper()).postDelayed({
            startInitAnimateTopViews()
        }, 200)
        // 延迟启动第二组动画
        Handler(Looper.getMainLooper()).postDelayed({
            startInitAnimateBottomViews()
        }, 250)
    }

    private fun startCodePageAnimate() {
        // Replays the top icon's entrance (a spring from 100 px to 0 plus a 400 ms fade-in) after
        // initCodePage swaps its image to the key icon.
        val springAnim = SpringAnimation(viewBind.robotTopIcon, DynamicAnimation.TRANSLATION_Y).apply {
            spring = springForce
            setStartValue(100f) // 从100px开始
        }
        springAnim.start()

        // 透明度动画（0→1）
        ObjectAnimator.ofFloat(viewBind.robotTopIcon, "alpha", 0f, 1f).apply {
            duration = 400
            start()
        }
    }

    private fun startInitAnimateTopViews() {
        viewBind.robotIcon.makeVisible()
        // The view slides up from one view-height below its place to 0. If it has not been
        // measured yet, its height is 0 and it does not move.
        ObjectAnimator.ofFloat(
                viewBind.robotIcon,
                "translationY",
                viewBind.robotIcon.height.toFloat(),
                0f
        ).apply {
            // Assigning the animator's own duration to itself leaves the default ObjectAnimator
            // duration in effect.
            duration = this@apply.duration
            start()
        }
        viewBind.robotTopIcon.makeVisible()
        val springAnim = SpringAnimation(viewBind.robotTopIcon, DynamicAnimation.TRANSLATION_Y).apply {
            spring = springForce
            setStartValue(100f) // 从100px开始
        }
        // The spring runs concurrently with the alpha animator below, so the icon rises and fades
        // in at the same time.
        springAnim.start()

        // 透明度动画（0→1）
        ObjectAnimator.ofFloat(viewBind.robotTopIcon, "alpha", 0f, 1f).apply {
            duration = 400
            start()
        }
    }

    private fun startInitAnimateBottomViews() {
        viewBind.avatarImage.makeVisible()
        ObjectAnimator.ofFloat(
                viewBind.avatarImage,
                "translationY",
                viewBind.avatarImage.height.toFloat(),
                0f
        ).apply {
            duration = this@apply.duration
            start()
        }
        viewBind.editImageText.makeVisible()
        viewBind.editImageOverlay.makeVisible()
        val springAnim = SpringAnimation(viewBind.editImageText, DynamicAnimation.TRANSLATION_Y).apply {
            spring = springForce
            setStartValue(100f) // 从100px开始
        }
        springAnim.start()
        // 透明度动画（0→1）
        ObjectAnimator.ofFloat(viewBind.editImageText, "alpha", 0f, 1f).apply {
            duration = 400
            start()
        }
        // The overlay gets the same spring and fade as editImageText, so the two move as one
        // piece.
        val overlaySpringAnim = SpringAnimation(viewBind.editImageOverlay, DynamicAnimation.TRANSLATION_Y).apply {
            spring = springForce
            setStartValue(100f) // 从100px开始
        }
        overlaySpringAnim.start()
        ObjectAnimator.ofFloat(viewBind.editImageOverlay, "alpha", 0f, 1f).apply {
            duration = 400
            start()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun doEmailOnTextChanged(viewBind: ActivityRegisterBinding, s: CharSequence?) {
        // The clear icon is shown only when there is text to clear.
        if (s.isNullOrEmpty()) {
            viewBind.ivClear.makeGone()
        } else {
            viewBind.ivClear.makeVisible()
        }
        // Resetting the background on each keystroke removes the error outline left by a failed
        // validation.
        viewBind.editBackground.background = resources.getDrawable(R.drawable.bg_login_ed)
        // The whole current text is revalidated on every keystroke, so the button turns active the
        // moment the input becomes valid, and inactive again if it stops being valid.
        isEnabledSend.value = loginChannel.validateInput(s.toString())
        // editImageText mirrors the EditText content on both pages.
        viewBind.editImageText.text = s
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun doVerifyOnTextChanged(viewBind: ActivityRegisterBinding, s: CharSequence?) {
        if (s.isNullOrEmpty()) {
            viewBind.errorText.makeGone()
            viewBind.editBackground.background = resources.getDrawable(R.drawable.bg_login_ed)
        } else {
            // The minimum code length is 4 overseas and 6 otherwise. For example, in China 5
            // digits gives false and 6 gives true.
            isEnabledSend.value = s.length >= if (GlobalConfig.isOverseas()) {
                4
            } else {
                6
            }
        }
        viewBind.editImageText.text = s
        // This fires on every change that leaves exactly 6 characters, in either region.
        if (s?.length == 6) {
            LocalTrack.inputText("login") {
                LocalTrack.Builder().setPage("pageMobileVertify")
                    .setButton("mobileCode")
                    .addParams(
                        "loginWay", if (GlobalConfig.isOverseas()) {
                            ""
                        } else {
                            "mobilePin"
                        }
                    )
                    .build()
            }
        }
    }

    private fun send() {
        if (isFirstInputPage) {
            //首页第一个按钮 先判断邮箱，有操作的时候去请求验证码
            inputText = viewBind.editText.text.toString()
            // The assignment both shows the error through the isValidatePass observer and gates
            // the request. The getCode click is tracked whether or not validation passed.
            isValidatePass.value = loginChannel.validateInput(inputText)
            if (isValidatePass.value == true) {
                emailPageSendClick()
            }
            LocalTrack.clickButton("login") {
                LocalTrack.Builder().setPage("pageMobileRegister").setButton("getCode")
                    .addParams(
                        "loginWay", if (GlobalConfig.isOverseas()) {
                            ""
                        } else {
                            "mobilePin"
                        }
                    )
                    .build()
            }
        } else {
            // codePageSendClick sets isEnabledSend to false while its request runs, so repeated
            // taps during a request do nothing.
            if (isEnabledSend.value == true) {
                //第二个页面去校验验证码
                codePageSendClick()
            }
        }
    }

    private fun emailPageSendClick() {
        // On failure this is not restored here. The next keystroke re-enables it through
        // doEmailOnTextChanged.
        isEnabledSend.value = false
        loadingDialog.show()
        // The error lambda returns true only for MESSAGE_FAILED_TO_SEND_PLEASE_TRY_AGAIN_LATER,
        // after showing its own toast, and false for every other error.
        viewModel.sendCode(
            inputText,
            {
                loadingDialog.dismissAllowingStateLoss()
                isEnabledSend.value = true
                // Success moves to the code page. initCodePage starts the countdown and sets
                // isEnabledSend back to false.
                initCodePage()
                //定时器运行
            },
            {
                loadingDialog.dismissAllowingStateLoss()
                if (it is AppException) {
                    // errorText is made visible with whatever text it already holds. This lambda
                    // does not set a message.
                    viewBind.errorText.makeVisible()
                    if (it.code == ErrorCode.MESSAGE_FAILED_TO_SEND_PLEASE_TRY_AGAIN_LATER.code) {
                        ToastUtils.show(getString(R.string.please_try_again_later))
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        )
    }

    /**
     * 只在第一次进入验证码页面时读取剪切板的数据作为邀请码，读取后清空剪切板
     */
    private fun readInviteCodeFromClipboard() {
        // It acts only while the flag is still true. That is why initCodePage calls it before
        // clearing the flag, and why later resends never read the clipboard again.
        if (isFirstInputPage) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip = clipboard.primaryClip
            // 检查剪贴板是否有内容
            if (primaryClip != null && primaryClip.itemCount > 0) {
                // Only the first clip item is read. When it has text, that text becomes the invite
                // code and the clipboard is replaced with an empty plain-text clip.
                primaryClip.getItemAt(0).text?.apply {
                    inviteCode = this.toString()
                    val emptyClip = ClipData.newPlainText("", "")
                    clipboard.setPrimaryClip(emptyClip)
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun initCodePage() {
        readInviteCodeFromClipboard()
        isFirstInputPage = false
        viewBind.phoneText.makeGone()
        viewBind.robotTopIcon.setImageResource(R.drawable.ic_login_key)
        startCodePageAnimate()
        viewBind.tvSend.text = getString(R.string.text_sure)
        isEnabledSend.value = false
        viewBind.tvVerify.makeVisible()
        // The clear icon now serves as the resend control. Its alpha is dimmed further by each
        // countdown tick.
        viewBind.ivClear.background = resources.getDrawable(R.drawable.icon_login_refresh)
        viewBind.ivClear.alpha = 0.8f
        viewBind.emailText.makeVisible()
        viewBind.emailText.text = getString(loginChannel.getSendSuccessStringId(), inputText)
        viewBind.editText.hint = ""
        viewBind.editText.setText("")
        viewBind.editImageText.setText("")
        // Switches to a numeric keyboard for the code. Any channel filters set in initView still
        // apply.
        viewBind.editText.inputType = InputType.TYPE_CLASS_NUMBER
        // This is the label shown before the first tick. onTick then rewrites it every second.
        viewBind.tvVerify.text = getString(R.string.login_resend_code) + " 60s"
        countDownTimer.start()
        // Focus and the keyboard are requested 500 ms later, rather than immediately.
        viewBind.editText.postDelayed({ focusInputOnCodePage() }, 500)
        LocalTrack.exposePage("login") {
            LocalTrack.Builder().setPage("pageMobileVertify")
                .addParams(
                    "loginWay", if (GlobalConfig.isOverseas()) {
                        ""
                    } else {
                        "mobilePin"
                    }
                )
                .build()
        }
    }

    private fun focusInputOnCodePage() {
        viewBind.editText.requestFocus()
        viewBind.editText.showKeyboard()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun codePageSendClick() {
        isEnabledSend.value = false
        loadingDialog.show()
        viewModel.loginByCode(
            viewBind.editText.text.toString(),
            inviteCode,
            toSuc = {
                loadingDialog.dismissAllowingStateLoss()
                isEnabledSend.value = true
                it?.userInfo?.apply {
                    // Checks run in order: dress, then nickname, then tags, then main. The first
                    // unmet step wins. For example, a user with a dress, an empty nickname and
                    // empty tags goes to the nickname screen. A null hasSetDress does not match
                    // false.
                    when {
                        hasSetDress == false -> {
                            TrackingManager.setRegisterWithAccountId(it.userInfo?.id ?: "")
                            CreateOrUpdateAvatarActivity.Companion.launch(this@LoginActivity, true, inviteCode = this@LoginActivity.inviteCode)
                        }

                        nickname.isNullOrEmpty() -> {
                            InitSettingNickNameActivity.launch(this@LoginActivity, this@LoginActivity.inviteCode)
                        }

                        tags.isNullOrEmpty() -> {
                            LabelActivity.start(this@LoginActivity, true, inviteCode = this@LoginActivity.inviteCode)
                        }

                        else -> {
                            TrackingManager.setLoginSuccessBusiness(it.userInfo?.id ?: "")
                            // The new task and clear task flags remove this screen and everything
                            // under it. The other branches start their screen without finishing
                            // this one.
                            Intent(this@LoginActivity, NewMainActivity::class.java).apply {
                                putExtra("INVITE_CODE", this@LoginActivity.inviteCode)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }.let {
                                startActivity(it)
                            }
                        }
                    }
                }
                LocalTrack.setUserId(it?.userInfo?.id ?: dTrackManager.DEFAULT_USER_ID)
                localTrackLogin(true, it?.userInfo?.isNewUser.orFalse())
            },
            toError = {
                loadingDialog.dismissAllowingStateLoss()
                isEnabledSend.value = true
                if (it is AppException) {
                    viewBind.errorText.makeVisible()
                    // 判断是否为 验证码页面 而不是 邮箱ID输入 页面的 错误码
                    if (verificationCodeErrorCodes.map { errorCode -> errorCode.code }.contains(it.code)) {
                        viewBind.editBackground.background = resources.getDrawable(R.drawable.bg_login_ed_error)
                        viewBind.errorText.setTextColor(resources.getColor(R.color.color_A63939))
                        viewBind.errorText.text = verificationCodeErrorCodes.find { error -> error.code == it.code }?.msg?.getStrRes()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        )
    }
    
    /**
     * This sends two events: a "login" module event with isNew as 1 or 0, and a "baseEvent" event
     * whose loginWay is "mobileLogin" outside overseas.
     */
    private fun localTrackLogin(loginSuccess: Boolean, isNew: Boolean = false) {
        LocalTrack.signUp(eventModule = "login") {
            LocalTrack.Builder()
                .addParams(
                    "loginWay", if (GlobalConfig.isOverseas()) {
                        ""
                    } else {
                        "mobilePin"
                    }
                )
                .addParams("isNew", if (isNew) {
                    1
                } else {
                    0
                })
                .build()
        }
        LocalTrack.signUp(eventModule = "baseEvent") {
            LocalTrack.Builder()
                .addParams(
                    "loginWay", if (GlobalConfig.isOverseas()) {
                        ""
                    } else {
                        "mobileLogin"
                    }
                )
                .build()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, on either page, so returning to the screen refocuses the
        // field after 500 ms.
        viewBind.editText.postDelayed({ focusInputOnResume() }, 500)
    }

    private fun focusInputOnResume() {
        viewBind.editText.requestFocus()
        viewBind.editText.showKeyboard()
    }

    /**
     * The timer runs 60 s with 1 s ticks. It is built at construction, but viewBind is touched
     * only inside its callbacks, after start is called.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Keeps resend blocked for the whole countdown.
            isResendCodeStatus.value = false
            // The +1 rounds up so the label never shows 0s. For example, 45,300 ms left gives 45 +
            // 1 = 46s.
            viewBind.tvVerify.text = getString(R.string.login_resend_code) + " " + ((millisUntilFinished / 1000) + 1) + "s"
            viewBind.tvVerify.setTextColor(getColor(R.color.color_FFFFFF_60))
            viewBind.ivClear.alpha = 0.6F
        }

        override fun onFinish() {
            // This is the only place resend becomes allowed.
            isResendCodeStatus.value = true
            viewBind.tvVerify.text = getString(R.string.login_resend_code)
            viewBind.tvVerify.setTextColor(getColor(R.color.white))
            viewBind.ivClear.alpha = 1F
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCode() {
        // The comparison is with false rather than a plain truth check, so a null value would
        // still pass through to the request.
        if (isResendCodeStatus.value == false) {
            //倒计时中点击重新发送验证码，直接屏蔽
            return
        }
        loadingDialog.show()
        viewModel.sendCode(
            inputText,
            {
                loadingDialog.dismissAllowingStateLoss()
                // Recomputes the button state from the code already typed, with the same 4-or-6
                // threshold as doVerifyOnTextChanged.
                isEnabledSend.value = viewBind.editText.text.toString().length >= if (GlobalConfig.isOverseas()) {
                    4
                } else {
                    6
                }
                viewBind.tvVerify.text = getString(R.string.login_resend_code) + " 60s"
                // Cancelling first makes start begin a fresh 60 s run instead of stacking on the
                // running one.
                countDownTimer.cancel()
                countDownTimer.start()
            },
            {
                loadingDialog.dismissAllowingStateLoss()
                if (it is AppException) {
                    viewBind.errorText.makeVisible()
                    if (it.code == ErrorCode.MESSAGE_FAILED_TO_SEND_PLEASE_TRY_AGAIN_LATER.code) {
                        ToastUtils.show(getString(R.string.please_try_again_later))
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        )
        // Tracking runs as soon as the request is issued, before its result. A click blocked by
        // the countdown returns earlier and is not tracked.
        LocalTrack.clickButton("login") {
            LocalTrack.Builder().setPage("pageMobileRegister")
                .setButton("reGetCode")
                .addParams(
                    "loginWay", if (GlobalConfig.isOverseas()) {
                        ""
                    } else {
                        "mobilePin"
                    }
                )
                .build()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its callbacks no longer update views after the activity is destroyed.
        countDownTimer.cancel()
    }

}
