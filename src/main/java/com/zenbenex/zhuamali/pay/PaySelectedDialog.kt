/*
 * Bottom-sheet confirmation shown before a payment. The caller sets a pay action and a type-change
 * action through the chaining setters, then calls showDialog, which builds a CommonDialog on the
 * top activity and wires its views in bindView. The pay button runs the pay action only after the
 * protocol checkbox is ticked; otherwise a toast appears and a highlight image fades out. The
 * checkbox's touch area is enlarged after layout, and the protocol text shows purchase or
 * subscription terms depending on isSubscribe. Dismissing the dialog clears both stored actions.
 */
package com.zenbenex.zhuamali.pay

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.core.text.method.LinkMovementMethodCompat
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.DialogBottomPayBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.utils.HybirdLinkUtil
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog

/**
 * isSubscribe only chooses which protocol text bindView shows.
 */
class PaySelectedDialog constructor(private val isSubscribe: Boolean) {
    private var binding: DialogBottomPayBinding? = null

    /**
     * Gates the pay button; showDialog resets it to false and each tap on the protocol icon flips
     * it.
     */
    private var agreeProtocol: Boolean = false

    private var alphaAnimator: ObjectAnimator? = null

    /**
     * Set through toPay and cleared on dismiss, after which this instance no longer references the
     * caller's goods or callback.
     */
    private var toPay: (() -> Unit)? = null

    private var onPayTypeChange: ((payType: PayType) -> Unit)? = null

    /**
     * Returns this so the setters can be chained before showDialog.
     */
    fun toPay(toPay: () -> Unit): PaySelectedDialog {
        this.toPay = toPay
        return this
    }

    fun onPayTypeChange(onPayTypeChange: (payType: PayType) -> Unit): PaySelectedDialog {
        this.onPayTypeChange = onPayTypeChange
        return this
    }

    private fun bindView(dialog: CommonDialog, view: View) {
        binding = DialogBottomPayBinding.bind(view)
        // The button's selected state mirrors agreeProtocol, so it starts unselected to match the
        // reset in showDialog.
        binding?.btnPay?.isSelected = false
        binding?.btnPay?.setOnClickListener {
            onPayClick(dialog, it)
        }
        binding?.ivProtocolIcon?.setOnClickListener {
            onProtocolCheckClick(it)
        }

        if (isSubscribe) {
            updateSubscribeProtocol(view)
        } else {
            updatePurchaseProtocol(view)
        }

        expandViewTouchDelegate()
    }

    private fun onPayClick(
        dialog: CommonDialog,
        view: View
    ) {
        // Without consent the dialog stays open and only the toast and fade play.
        if (!agreeProtocol) {
            ToastUtils.show("请先勾选支付协议")
            showBgTipAnimation()
            return
        }
        // The action runs before dismiss because the dismiss listener sets toPay to null.
        toPay?.invoke()
        dialog.dismiss()
    }

    private fun onProtocolCheckClick(
        view: View
    ) {
        agreeProtocol = !agreeProtocol
        // The button's selected state and the icon image both follow the new value.
        binding?.btnPay?.isSelected = agreeProtocol
        if (agreeProtocol) {
            binding?.ivProtocolIcon?.setImageResource(R.drawable.icon_pay_protocol_selected)
        } else {
            binding?.ivProtocolIcon?.setImageResource(R.drawable.icon_pay_protocol_unselected)
        }
    }

    private fun expandViewTouchDelegate() {
        // Posting waits until layout is done, because getHitRect returns an empty rect for a view
        // that has not been laid out yet.
        binding?.llPayProtocol?.post { onExpandTouchArea() }
    }

    fun onExpandTouchArea() {
        // Example: if getDp(20) gives 60 and the icon's hit rect is (10,10,34,34), the delegate
        // rect becomes (-50,-50,94,94).
        val expandTouchArea = getDp(20)
        val touchableRect = Rect()
        //给这个父布局增加一个触摸代理，当触摸event的x，y在代理范围内，将响应事件转发给子View
        binding?.ivProtocolIcon?.getHitRect(touchableRect)
        //增加点击区域
        touchableRect.top -= expandTouchArea
        touchableRect.bottom += expandTouchArea
        touchableRect.left -= expandTouchArea
        touchableRect.right += expandTouchArea
        // Touches inside the enlarged rect on llPayProtocol are forwarded to the icon, so they
        // trigger onProtocolCheckClick.
        binding?.llPayProtocol?.touchDelegate = TouchDelegate(touchableRect, binding?.ivProtocolIcon)
    }

    private fun showBgTipAnimation() {
        // Repeated taps during a running fade are ignored instead of restarting it.
        if (alphaAnimator?.isRunning.orFalse()) {
            return
        }
        binding?.ivAnimation?.makeVisible()
        // Fades the highlight from fully opaque to transparent over 1000 ms.
        alphaAnimator = ObjectAnimator.ofFloat(binding?.ivAnimation, "alpha", 1f, 0f)
        alphaAnimator?.duration = 1000
        alphaAnimator?.start()
        // A fresh animator is created on each call, so clearing its listeners leaves only the end
        // handler that hides the image.
        alphaAnimator?.removeAllListeners()
        alphaAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding?.ivAnimation?.makeInVisible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private fun updatePurchaseProtocol(view: View) {
        // Converts the purchase terms string into linked text; the movement method makes those
        // links clickable.
        val textStr = HybirdLinkUtil.setTextViewHTML(
            R.string.purchase_useragreement_and_privacy,
            isNeedUnderlineText = true,
            highLightColor = R.color.white
        )
        binding?.tvPayProtocol?.movementMethod = LinkMovementMethodCompat.getInstance()
        binding?.tvPayProtocol?.setText(textStr, TextView.BufferType.NORMAL)
    }

    private fun updateSubscribeProtocol(view: View) {
        // Same as the purchase version but with the subscription terms string.
        val textStr = HybirdLinkUtil.setTextViewHTML(
            R.string.purchase_subscribe_useragreement_privacy_temp,
            isNeedUnderlineText = true,
            highLightColor = R.color.white
        )
        binding?.tvPayProtocol?.movementMethod = LinkMovementMethodCompat.getInstance()
        binding?.tvPayProtocol?.setText(textStr, TextView.BufferType.NORMAL)
    }

    fun showDialog() {
        // With no top activity nothing is shown, and neither stored action ever runs.
        AppStateObservable.topFragmentActivity?.let {
            // Resets consent each time, so a reused instance does not carry over an earlier tick.
            agreeProtocol = false
            CommonDialog.Builder(it)
                .setAnimations(R.style.PayDialogAnimation)
                .setLayoutRes(R.layout.dialog_bottom_pay)
                .onBindView { dialog, view ->
                    bindView(dialog, view)
                }
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setRadius(null, null, 0, 0)
                .setWidthRatio(1.0f)
                .setBackgroundColor(getColor(R.color.color_2D2D2D))
                .setOnDismissListener {
                    // Both actions are dropped on any dismissal, whether by paying, touching
                    // outside or going back.
                    toPay = null
                    onPayTypeChange = null
                }.build()
                .show()
        }
    }
}
