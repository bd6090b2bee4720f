/*
 * Base activity whose content view is the subclass's own view binding, with no shared toolbar.
 * onCreate runs onCreateBefore ahead of super.onCreate, then inflates the binding found by walking
 * up the class hierarchy. It applies the status bar, EventBus and navigation bar options, sets the
 * binding root as content, and calls init, which runs initView, initListener and initData in
 * order. The reflected inflate method is kept in VBMethodCache, keyed by binding class.
 */
package com.zenbenex.zhuamali.common

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.VBMethodCache
import com.zenbenex.zhuamali.utils.ToastUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus

abstract class BaseViewBindActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var viewBind: VB
    @JvmName("viewBindOf") fun getViewBind() = viewBind

    fun viewBindIsInitialized() = ::viewBind.isInitialized

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the binding exists, so viewBind must not be read
        // here.
        onCreateBefore()
        super.onCreate(savedInstanceState)
        viewBind = createViewBinding()
        setStatusBar()
        if (needEventBus()) {
            EventBus.getDefault().register(this)
        }
        if (needSetNavigationBarColor()) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.color_1D1E21)
        }
        extraOtherBinding()
        setContentView(viewBind.root)
        init(savedInstanceState)
        // The sense is inverted: the slide animation is applied unless isKeepTransition returns
        // true.
        if (!isKeepTransition()) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * 沿继承体系查找第一个属于 ViewBinding 子类的泛型参数
     */
    private fun Class<*>?.findViewBindClass(): Type? {
        // Asking for Object's superclass yields null, which ends the walk with no binding found.
        if (this == null) return null
        val bindingType = (genericSuperclass as? ParameterizedType)?.actualTypeArguments?.find { type ->
            ViewBinding::class.java.isAssignableFrom(type as Class<*>)
        }

        // For class B : A() where A : BaseViewBindActivity<ABinding>, B's superclass is not
        // parameterized, so the walk moves up to A and finds ABinding.
        return bindingType ?: this.superclass.findViewBindClass()
    }

    /**
     * 创建view binding
     */
    @Suppress("UNCHECKED_CAST")
    open fun createViewBinding(): VB {
        val viewBindingType = this::class.java.findViewBindClass()

        return if (viewBindingType != null && viewBindingType is Class<*>) {
            // Only the first activity using a given binding class pays for getMethod; later ones
            // reuse the stored Method.
            var method = VBMethodCache[viewBindingType]
            if (method != null) {
                // Single-argument inflate creates the root with no parent; setContentView attaches
                // it afterwards.
                method.invoke(null, layoutInflater) as VB
            } else {
                method = viewBindingType.getMethod("inflate", LayoutInflater::class.java)
                VBMethodCache[viewBindingType] = method
                method.invoke(null, layoutInflater) as VB
            }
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
     * 返回 true 时不使用自定义转场动画
     */
    open fun isKeepTransition(): Boolean {
        return false
    }

    /**
     * 对于需要初始化或者处理状态栏之前的逻辑
     */
    open fun onCreateBefore() {
    }

    /**
     * 设置状态栏
     */
    open fun setStatusBar() {
    }

    /**
     * 对Navigation设置背景色
     */
    open fun needSetNavigationBarColor(): Boolean {
        return false
    }

    /**
     * 是否需要EventBus
     */
    open fun needEventBus(): Boolean {
        return false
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

    /**
     * 显示消息框
     */
    fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must match the needEventBus value used in onCreate, or register and unregister fall out
        // of step.
        if (needEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }
}
