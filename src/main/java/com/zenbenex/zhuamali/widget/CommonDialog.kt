/*
 * Provides a configurable DialogFragment. A Builder collects layout, texts, colors, corner radii,
 * size, gravity, padding and callbacks, and build hands that Builder to a new CommonDialog. The
 * fragment reads it in stages: onCreate sets the theme and back-cancel, onCreateDialog sets the
 * window background and outside-touch cancel, onViewCreated binds the common_dialog_* views and
 * the button bar, and onStart sizes and positions the window. show guards against adding the same
 * fragment twice, and onDismiss clears that guard and runs the dismiss listeners. Without a
 * Builder, the default layout is inflated and left unbound.
 */
package com.zenbenex.zhuamali.widget

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp

/**
 * 通用Dialog
 * 默认布局 dialog_base_system，自定义布局中沿用 common_dialog_* 的id即可绑定标题、内容和按钮
 */
class CommonDialog : DialogFragment() {

    /**
     * Set only by Builder.build. Each lifecycle method falls back to defaults or returns early
     * when it is null.
     */
    private var builder: Builder? = null

    /**
     * Set by show before the transaction commits and cleared in onDismiss, so a second show in
     * between does nothing.
     */
    var isShowing = false

    //当前绑定的布局
    var bindView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Builder theme overrides the fragment's own. isCancelable decides whether the back key
        // closes the dialog.
        setStyle(STYLE_NO_TITLE, builder?.theme ?: theme)
        isCancelable = builder?.canceledBack ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return NoLeakDialog(requireActivity(), theme).apply {
            // The window stays transparent, so the rounded background set on the root view in
            // onViewCreated is what shows.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(builder?.canceledOnTouchOutside ?: true)
        }
    }

    /**
     * Custom layouts are bound only through the ids looked up in onViewCreated, and any view that
     * is missing is skipped.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(builder?.layoutRes ?: R.layout.dialog_base_system, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView = view
        val builder = builder ?: return
        view.background = GradientDrawable().apply {
            setColor(builder.backgroundColor)
            // 左上、右上、右下、左下
            val radii = listOf(builder.topLeft, builder.topRight, builder.bottomRight, builder.bottomLeft)
            // Each corner needs an x and a y radius, so four values become eight. Example: 16, 16,
            // 16, 16 gives eight 16s, in the order top-left, top-right, bottom-right, bottom-left.
            cornerRadii = radii.flatMap { listOf(it.toFloat(), it.toFloat()) }.toFloatArray()
        }
        view.findViewById<TextView>(R.id.common_dialog_title)?.bindText(builder.title)
        view.findViewById<TextView>(R.id.common_dialog_content)?.let {
            // contentType is passed to setText, so Spannable or Editable content keeps its type.
            if (builder.content.isNullOrEmpty()) it.visibility = View.GONE else it.setText(builder.content, builder.contentType)
            // 带链接的内容（如隐私协议）需要LinkMovementMethod才能点击
            if (builder.content is Spanned) it.movementMethod = LinkMovementMethod.getInstance()
        }
        // A button with no text is hidden but still gets its click handler.
        val positive = view.findViewById<TextView>(R.id.common_dialog_positive)?.apply {
            bindButton(builder.positiveText, builder.positiveTextColor, builder.positiveBackground, builder.onPositiveClick)
        }
        val negative = view.findViewById<TextView>(R.id.common_dialog_negative)?.apply {
            bindButton(builder.negativeText, builder.negativeTextColor, builder.negativeBackground, builder.onNegativeClick)
        }
        // 两个按钮都显示时才需要间隔，都不显示时隐藏按钮栏
        view.findViewById<View>(R.id.space_gap)?.visibility =
            if (positive?.visibility == View.VISIBLE && negative?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        if (positive?.visibility != View.VISIBLE && negative?.visibility != View.VISIBLE) {
            view.findViewById<View>(R.id.dialog_base_lly_bottom)?.visibility = View.GONE
        }
        view.findViewById<View>(R.id.iv_close_dialog)?.apply {
            visibility = if (builder.showCloseView) View.VISIBLE else View.GONE
            // The close view always dismisses, whether or not any button callback exists.
            setOnClickListener { dismiss() }
        }
        // onBindView runs last, so it can override anything bound above.
        builder.onBindView?.invoke(this, view)
    }

    /**
     * Sizes are applied here, once the window exists. Example: a 1080 px wide screen with
     * widthRatio 0.8 gives 864 px. Height is wrap_content unless heightRatio is set.
     */
    override fun onStart() {
        super.onStart()
        val builder = builder ?: return
        dialog?.window?.apply {
            val metrics = resources.displayMetrics
            setLayout(
                (metrics.widthPixels * builder.widthRatio).toInt(),
                builder.heightRatio?.let { (metrics.heightPixels * it).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(builder.gravity)
            // Padding goes on the decor view, so it insets the content within the window.
            decorView.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom)
            builder.animations?.let { setWindowAnimations(it) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
        // Listeners run in the order they were added.
        builder?.onDismissListeners?.forEach { it.invoke(this) }
    }

    private fun TextView.bindText(text: CharSequence?) {
        // Empty or null text hides the view instead of showing it blank.
        if (text.isNullOrEmpty()) visibility = View.GONE else this.text = text
    }

    private fun TextView.bindButton(
        text: CharSequence?,
        @ColorInt textColor: Int?,
        @DrawableRes background: Int?,
        onClick: ((CommonDialog) -> Unit)?
    ) {
        bindText(text)
        // A null color or background leaves the layout's own styling in place.
        textColor?.let { setTextColor(it) }
        background?.let { setBackgroundResource(it) }
        // 未设置点击事件时点击关闭
        setOnClickListener { onClick?.invoke(this@CommonDialog) ?: dismiss() }
    }

    fun show(): CommonDialog {
        // 与LoadingDialog相同，先置为显示中，避免提交前重复添加
        if (!isAdded && !isShowing) {
            isShowing = true
            // show needs a dialog made by Builder.build, because it reads the activity and the tag
            // from builder.
            show(builder!!.context.supportFragmentManager, builder!!.tag)
        }
        return this
    }

    /**
     * Setters return the Builder for chaining, and nothing reaches a dialog until build is called.
     */
    class Builder(val context: FragmentActivity) {
        internal var theme: Int? = null
        internal var layoutRes: Int? = null
        internal var title: CharSequence? = null
        internal var content: CharSequence? = null
        internal var contentType = TextView.BufferType.NORMAL
        internal var positiveText: CharSequence? = null
        internal var negativeText: CharSequence? = null
        internal var positiveTextColor: Int? = null
        internal var negativeTextColor: Int? = null
        internal var positiveBackground: Int? = null
        internal var negativeBackground: Int? = null
        internal var onPositiveClick: ((CommonDialog) -> Unit)? = null
        internal var onNegativeClick: ((CommonDialog) -> Unit)? = null
        internal var onBindView: ((CommonDialog, View) -> Unit)? = null
        /**
         * A list, so addOnDismissListener can stack callbacks while setOnDismissListener replaces
         * them all.
         */
        internal val onDismissListeners = mutableListOf<(CommonDialog) -> Unit>()
        /**
         * Defaults: dark background, 16 dp corners, 80% of screen width, centered, no padding,
         * cancelable by back and by outside touch, and no close view.
         */
        internal var backgroundColor = context.getColor(R.color.color_2D2D2D)
        internal var topLeft = 16.dp
        internal var topRight = 16.dp
        internal var bottomLeft = 16.dp
        internal var bottomRight = 16.dp
        internal var widthRatio = 0.8f
        internal var heightRatio: Float? = null
        internal var gravity = Gravity.CENTER
        internal var paddingLeft = 0
        internal var paddingTop = 0
        internal var paddingRight = 0
        internal var paddingBottom = 0
        internal var animations: Int? = null
        internal var canceledOnTouchOutside = true
        internal var canceledBack = true
        internal var showCloseView = false
        /**
         * Every dialog shares this fragment tag unless setTag is called.
         */
        internal var tag = TAG

        fun setTheme(@StyleRes theme: Int) = apply { this.theme = theme }

        fun setLayoutRes(@LayoutRes layoutRes: Int) = apply { this.layoutRes = layoutRes }

        fun setTitle(title: CharSequence) = apply { this.title = title }

        /**
         * Resource overloads resolve the string immediately through the Builder's activity.
         */
        fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

        fun setContent(content: CharSequence) = apply { this.content = content }

        fun setContent(@StringRes content: Int) = setContent(context.getString(content))

        fun setContent(content: CharSequence, type: TextView.BufferType) = apply {
            this.content = content
            this.contentType = type
        }

        /**
         * Without onClick the button just dismisses the dialog; with an onClick, the callback must
         * dismiss the dialog itself.
         */
        fun setPositiveButton(text: CharSequence, onClick: ((CommonDialog) -> Unit)? = null) = apply {
            positiveText = text
            onPositiveClick = onClick
        }

        fun setPositiveButton(@StringRes text: Int, onClick: ((CommonDialog) -> Unit)? = null) =
            setPositiveButton(context.getString(text), onClick)

        fun setNegativeButton(text: CharSequence, onClick: ((CommonDialog) -> Unit)? = null) = apply {
            negativeText = text
            onNegativeClick = onClick
        }

        fun setNegativeButton(@StringRes text: Int, onClick: ((CommonDialog) -> Unit)? = null) =
            setNegativeButton(context.getString(text), onClick)

        fun setPositiveTextColor(@ColorInt color: Int) = apply { positiveTextColor = color }

        fun setNegativeTextColor(@ColorInt color: Int) = apply { negativeTextColor = color }

        fun setPositiveButtonBackground(@DrawableRes background: Int) = apply { positiveBackground = background }

        fun setNegativeButtonBackground(@DrawableRes background: Int) = apply { negativeBackground = background }

        fun onBindView(block: (CommonDialog, View) -> Unit) = apply { onBindView = block }

        fun addOnDismissListener(listener: (CommonDialog) -> Unit) = apply { onDismissListeners.add(listener) }

        fun setOnDismissListener(listener: (CommonDialog) -> Unit) = apply {
            onDismissListeners.clear()
            onDismissListeners.add(listener)
        }

        fun setBackgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }

        /**
         * Applies one radius to all four corners.
         */
        fun setRadius(radius: Int) = setRadius(radius, radius, radius, radius)

        /**
         * 传null的角保持默认圆角
         */
        fun setRadius(topLeft: Int?, topRight: Int?, bottomLeft: Int?, bottomRight: Int?) = apply {
            // Parameters come in the order top-left, top-right, bottom-left, bottom-right, which
            // differs from the drawable's order in onViewCreated; each value is mapped to its
            // corner by name.
            topLeft?.let { this.topLeft = it }
            topRight?.let { this.topRight = it }
            bottomLeft?.let { this.bottomLeft = it }
            bottomRight?.let { this.bottomRight = it }
        }

        fun setWidthRatio(ratio: Float) = apply { widthRatio = ratio }

        fun setHeightRatio(ratio: Float) = apply { heightRatio = ratio }

        fun setGravity(gravity: Int) = apply { this.gravity = gravity }

        fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
            paddingLeft = left
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
        }

        fun setAnimations(@StyleRes animations: Int) = apply { this.animations = animations }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

        //返回键是否可以关闭
        fun setCanceledBack(cancel: Boolean) = apply { canceledBack = cancel }

        fun setShowCloseView(show: Boolean) = apply { showCloseView = show }

        fun setTag(tag: String) = apply { this.tag = tag }

        /**
         * Each call creates a new dialog that shares this Builder, so later setter calls also
         * affect dialogs already built.
         */
        fun build(): CommonDialog {
            return CommonDialog().apply {
                builder = this@Builder
            }
        }
    }

    companion object {
        private const val TAG = "CommonDialog"
    }
}
