/*
 * Base activity that places a subclass's view binding inside a shared toolbar layout. onCreate
 * inflates activity_base and inflates the subclass binding into its fl_container frame. It then
 * wires the title, back, finish and right-text views before setting the combined layout as
 * content. Subclasses steer this flow by overriding the need* and on* hooks, and do their own
 * setup in initView, initListener and initData, which run in that order after the content view is
 * set.
 */
package com.zenbenex.zhuamali.common

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.utils.ToastUtils
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

abstract class BaseToolBarActivity<VB : ViewBinding> : BaseActivity() {

    /**
     * Outer layout holding both the toolbar and the container; it stays null until onCreate
     * inflates it.
     */
    var rootView: View? = null

    lateinit var viewBind: VB
    /**
     * Named viewBindOf on the JVM because the viewBind property already generates a getViewBind()
     * getter, and the two signatures would clash.
     */
    @JvmName("viewBindOf") fun getViewBind() = viewBind

    var tvTitle: TextView? = null

    var tvRight: TextView? = null

    var ivBack: ImageView? = null

    var ivFinish: ImageView? = null

    /**
     * Lets callers check the lateinit binding first, since reading it before onCreate assigns it
     * throws.
     */
    fun viewBindIsInitialized() = ::viewBind.isInitialized

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = layoutInflater.inflate(R.layout.activity_base, null, false)
        // Inflating with a null parent leaves the root without layout params, so match-parent
        // params are set here by hand.
        rootView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val flContainer = rootView?.findViewById<FrameLayout>(R.id.fl_container)
        // The binding is inflated against the container with attachToRoot false, so its root must
        // be added to the container by hand on the next line.
        viewBind = createViewBinding(flContainer!!)
        flContainer.addView(viewBind.root)
        setStatusBar()
        // viewBind is already assigned when registration happens.
        if (needEventBus()) {
            EventBus.getDefault().register(this)
        }
        // Runs before the toolbar views are looked up and before setContentView.
        extraOtherBinding()
        initToolBar(rootView!!)
        setContentView(rootView)
        // init runs only after setContentView, so subclass setup sees the full layout already set
        // as content.
        init(savedInstanceState)
        if (needTransition()) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun initToolBar(rootView: View) {
        tvTitle = rootView.findViewById(R.id.tv_title)
        ivBack = rootView.findViewById(R.id.iv_back)
        ivFinish = rootView.findViewById(R.id.iv_finsh)
        tvRight = rootView.findViewById(R.id.tv_right_text)
        // The click listener is attached only in the visible branch; a hidden finish button gets
        // no handler.
        if (needFinishButton()) {
            ivFinish.makeVisible()
            ivFinish?.setOnSafeClickListener {
                onFinishClick()
            }
        } else {
            ivFinish.makeInVisible()
        }
        tvRight?.setOnSafeClickListener {
            onRightClick()
        }
        ivBack?.setOnSafeClickListener {
            onBackButtonClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // needEventBus must return the same value here as in onCreate, or unregister runs without
        // a matching register, or a registration is left behind.
        if (needEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 创建view binding
     */
    @Suppress("UNCHECKED_CAST")
    open fun createViewBinding(container: ViewGroup): VB {
        var viewBindingClazz: Class<VB>? = null
        // Only the immediate superclass's type arguments are scanned: for class A :
        // BaseToolBarActivity<ActivityABinding>(), this yields ActivityABinding, so the binding
        // type must be declared directly on the extending class.
        val superClazz = this::class.java.genericSuperclass
        val actualTypeArguments = (superClazz as ParameterizedType?)!!.actualTypeArguments
        for (type in actualTypeArguments) {
            if (ViewBinding::class.java.isAssignableFrom(type as Class<*>)) {
                viewBindingClazz = type as Class<VB>
                break
            }
        }
        if (viewBindingClazz != null) {
            // Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding class,
            // which is why the receiver passed to invoke is null.
            return viewBindingClazz.getMethod(
                "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
            )
                .invoke(null, layoutInflater, container, false) as VB
        } else {
            throw RuntimeException("Error ViewBinding Type")
        }
    }

    /**
     * 在设置内容视图之前处理额外的绑定
     */
    open fun extraOtherBinding() {
    }

    /**
     * 设置状态栏
     */
    open fun setStatusBar() {
    }

    /**
     * 是否需要EventBus
     */
    open fun needEventBus(): Boolean {
        return false
    }

    /**
     * 是否需要自定义动画
     */
    open fun needTransition(): Boolean {
        return true
    }

    /**
     * 是否需要关闭按钮
     */
    open fun needFinishButton(): Boolean {
        return true
    }

    /**
     * 初始化
     */
    open fun init(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initListener()
        initData(savedInstanceState)
    }

    /**
     * 初始化布局控件
     */
    open fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * 初始化监听器
     */
    open fun initListener() {
    }

    /**
     * 初始化数据
     */
    open fun initData(savedInstanceState: Bundle?) {
    }

    fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    /**
     * 设置标题
     */
    fun setTitleText(title: CharSequence?) {
        tvTitle?.text = title
    }

    /**
     * 设置右侧文字
     */
    fun setRightText(title: CharSequence?) {
        // Setting right text also makes the right view visible.
        tvRight?.visibility = View.VISIBLE
        tvRight?.text = title
    }

    /**
     * 设置无背景的右侧文字
     */
    fun setRightTextNoBackground(title: CharSequence?, @ColorRes titleColor: Int = R.color.white) {
        // Strips the background and resets size to 16sp, normal typeface and padding so the text
        // shows as plain toolbar text in the given color resource, white by default.
        tvRight?.visibility = View.VISIBLE
        tvRight?.text = title
        tvRight?.background = null
        tvRight?.setTextSize(16f)
        tvRight?.setTypeface(null, Typeface.NORMAL)
        tvRight?.setPadding(8f.dp.toInt(), 4f.dp.toInt(), 0, 8f.dp.toInt())
        tvRight?.setTextColor(getColor(titleColor))
    }

    /**
     * 是否允许点击标题右侧的按钮 默认允许 需要在方法 @onRightClick中处理点击事件
     */
    open fun setRightTextEnabled(isEnabled: Boolean) {
        tvRight?.isEnabled = isEnabled
    }

    /**
     * 点击标题关闭按钮事件
     */
    open fun onFinishClick() {
    }

    /**
     * 点击标题右侧按钮事件
     */
    open fun onRightClick() {
    }

    /**
     * 点击返回键按钮事件
     */
    open fun onBackButtonClick() {
        // Default back-button behaviour just closes the activity; override to intercept.
        finish()
    }
}
