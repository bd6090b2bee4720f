/*
 * A base fragment for a text-input screen that subclasses customise through hooks. initView fills
 * the content, top and bottom frames through those hooks, caps the input at 600 and raises the
 * keyboard. initListener wires back, switch, typing and send; typed text goes to setInputText, and
 * a send that passes validation goes to sendMessage. A lazily created GlobalLayoutListener reports
 * keyboard changes back here, which move the input's bottom margin. initParams reads its arguments
 * under the keys in the companion constants file.
 */
package com.zenbenex.zhuamali.grouptool.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.databinding.FragmentInputBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.floatPop.getFloatManager
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentMessageViewModel
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.GlobalLayoutListener
import com.zenbenex.zhuamali.im.KeyboardListener
import com.zenbenex.zhuamali.im.WindowApply
import com.zenbenex.zhuamali.utils.InputUtil
import com.zenbenex.zhuamali.utils.ToastUtils
import io.rong.imkit.model.UiMessage

/**
 * 部件输入基类
 */
abstract class AAppointmentInputFragment : BaseBindFragment<FragmentInputBinding>(), WindowApply, KeyboardListener {

    /**
     * 键盘变化
     */
    private val onGlobalLayoutChange: GlobalLayoutListener by lazy {
        // The fragment is passed for both arguments because it implements both WindowApply and
        // KeyboardListener.
        GlobalLayoutListener(this, this)
    }

    /**
     * 当前IM群的id
     */
    var imGroupId = ""

    /**
     * 当前部件名字
     */
    var appointmentName = ""

    /**
     * 消息体
     */
    var uiMessage: UiMessage? = null

    /**
     * 最多输入600
     */
    private val maxTextLength = 600

    /**
     * 消息popup共享viewModel
     */
    val msgViewModel by viewModels<AppointmentMessageViewModel>(ownerProducer = { activity ?: this })
    
    /**
     * Inflated with attachToParent false, so the returned root is not yet added to container.
     */
    override fun createViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentInputBinding {
        return FragmentInputBinding.inflate(inflater, container, false)
    }

    /**
     * 部件数据
     */
    val viewModel: AppointmentViewModel by lazy { ViewModelProvider(getFloatManager())[AppointmentViewModel::class.java] }

    /**
     * 输入框view
     */
    abstract fun getInputView(parent: FrameLayout): View

    /**
     * Returns null when the fragment has no activity, so onDestroy's safe calls then skip the
     * decor view.
     */
    override fun applyWindow(): Window? {
        return activity?.window
    }

    open fun initBottom(flBottom: FrameLayout) {
        
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        viewBind.ivBack.setOnSafeClickListener { onBackClick() }

        // Closes this screen first, then sets the activity's voice flag; the cast throws if the
        // host is not an AppointmentActivity.
        viewBind.ivSwitchExpression.setOnSafeClickListener {
            onBackClick()
            (activity as AppointmentActivity).isEnabledVoice.value = true
        }

        viewBind.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                // The send button is selected only for non-empty text within 600 as counted by
                // textLength; at 601 it is unselected and the toast below shows.
                viewBind.ivSend.isSelected = s.isNotNullOrEmpty() && s.textLength() <= maxTextLength
                setInputText("$s")
                if (s.textLength() > maxTextLength) { ToastUtils.show(R.string.word_limit_has_been_exceeded) }
                // Posted so the scroll runs after the edit has been laid out and the scroll view
                // knows its new height.
                viewBind.etInput.post { viewBind.scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        })

        viewBind.ivSend.setOnSafeClickListener {
            with(viewBind.etInput.text) {
                // Whitespace-only text is rejected here, before the length check.
                if (isNullOrBlank()) { return@setOnSafeClickListener ToastUtils.show(R.string.barrage_content_cannot_be_empty) }
            }

            // isSelected on the send button is only visual and does not block taps, so the length
            // limit is checked again before sending.
            if (viewBind.etInput.text.toString().textLength() > maxTextLength) {
                ToastUtils.show(R.string.word_limit_has_been_exceeded)
                return@setOnSafeClickListener
            }
            sendMessage()
        }

        this.viewBind.rootLayout.setOnClickListener {
            // 点击空白区域收起键盘
            InputUtil.hideSoftInput(viewBind.etInput)
        }
    }

    /**
     * 重写发送消息
     */
    open fun sendMessage() {
        // The default only closes the screen; an override that still wants to close must call
        // super or pop itself.
        parentFragmentManager.popBackStack()
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // Missing arguments leave both names as empty strings and uiMessage as null.
        imGroupId = arguments?.getString(IM_GROUP_ID_KEY) ?: ""
        uiMessage = arguments?.getParcelable(AIT_MESSAGE_KEY)
        appointmentName = arguments?.getString(APPOINTMENT_NAME_KEY) ?: ""
    }

    /**
     * 重写标题
     */
    open fun initTitle(tvTitle: TextView, tvTitleDesc: TextView) {
        
    }

    /**
     * 重写顶部view
     */
    open fun initTop(flTop: FrameLayout) {
        
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The lazy property gives one listener instance, the same one onDestroy removes.
        this.viewBind.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutChange)
        // 发送按钮初始为未选中
        viewBind.ivSend.isSelected = false
        // 初始化title
        initTitle(viewBind.tvTitle, viewBind.tvTitleDesc)
        // 初始化输入view
        with (viewBind.flContent) {
            // The returned view is added here, so getInputView must not attach it to parent
            // itself; adding a view that already has a parent throws.
            addView(getInputView(this@with))
        }
        // 初始化顶部追加的view
        with (viewBind.flTop) {
            initTop(this@with)
        }
        // 初始化底部追加的view
        with (viewBind.flBottom) {
            initBottom(this@with)
        }
        // 添加长度限制
        viewBind.etInput.addLengthFilter(maxTextLength, R.string.word_limit_has_been_exceeded)

        // 弹出输入法
        viewBind.rootLayout.post {
            // Posted so focus and the keyboard request happen after the root has been laid out.
            viewBind.etInput.requestFocus()
            InputUtil.showSoftInput(viewBind.etInput)
        }
    }

    /**
     * 重写设置输入值
     */
    open fun setInputText(content: String) {
        
    }

    /**
     * 点击返回处理
     */
    open fun onBackClick() {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same lazy listener instance added in initView; a different instance would
        // stay registered. Once the view is detached its observer is a fresh one, so the listener
        // is also removed from the window's observer.
        applyWindow()?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutChange)
        this.viewBind.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutChange)
    }

    override fun onKeyBoardHide() {
        with (viewBind.etInput.layoutParams as ViewGroup.MarginLayoutParams) {
            // With the keyboard hidden, the margin goes back to a fixed 37.dp.
            bottomMargin = 37.dp
            viewBind.etInput.layoutParams = this
        }
    }

    override fun onKeyBoardShow(keyBoardHeight: Int, totalBottom: Int) {
        with (viewBind.etInput.layoutParams as ViewGroup.MarginLayoutParams) {
            // The margin follows the keyboard, e.g. totalBottom 800 gives 800 plus 16.dp;
            // reassigning layoutParams makes the change take effect.
            bottomMargin = totalBottom + 16.dp
            viewBind.etInput.layoutParams = this
        }
    }
}
