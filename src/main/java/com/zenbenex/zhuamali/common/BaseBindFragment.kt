/*
 * Base fragment that builds its view binding by reflection from the generic argument a subclass
 * gives, then runs fixed setup hooks. onCreate calls initParams, and onCreateView inflates the
 * binding and calls extraOtherBinding. onViewCreated calls initView, initListener and initData in
 * that order. A lazily built loading dialog and a check on whether viewBind is set are also
 * offered.
 */
package com.zenbenex.zhuamali.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.VBMethodCache
import com.zenbenex.zhuamali.widget.LoadingDialog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 基类Fragment
 */
abstract class BaseBindFragment<VB : ViewBinding> : Fragment(), IKeyBackListener {

    lateinit var viewBind: VB

    /**
     * Walks up the class chain: for a class extending BaseBindFragment<XBinding>, the superclass's
     * type arguments yield XBinding. Otherwise the search repeats on the superclass, and null
     * comes back once the chain ends.
     */
    private fun findViewBindClass(clazz: Class<*>?): Type? {
        if (clazz == null) return null
        return (clazz.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.find { type ->
            ViewBinding::class.java.isAssignableFrom(type as Class<*>)
        } ?: findViewBindClass(clazz.superclass)//找不到，去父类找
    }

    open fun createViewBind(inflater: LayoutInflater, container: ViewGroup?): VB {
        val type = findViewBindClass(javaClass) ?: throw RuntimeException("Error ViewBinding Type")
        return if (type is Class<*>) {
            // The static inflate(LayoutInflater, ViewGroup, boolean) lookup is cached per binding
            // class, so it runs once per class; invoking with a null receiver calls it statically,
            // with attachToRoot false.
            val method = VBMethodCache.getOrPut(type) {
                type.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
            }
            method.invoke(null, inflater, container, false) as VB
        } else throw RuntimeException("Error ViewBinding Type")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams(savedInstanceState)
    }

    /**
     * 初始化参数
     */
    open fun initParams(savedInstanceState: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBind: VB = createViewBind(inflater, container)
        // Stored before extraOtherBinding so that hook can use viewBind.
        this.viewBind = viewBind
        extraOtherBinding()
        return viewBind.root
    }

    /**
     * 埋点等其他事务
     */
    open fun extraOtherBinding() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initListener()
        initData(savedInstanceState)
    }

    /**
     * 初始化控件
     */
    open fun initView(savedInstanceState: Bundle?) {}

    /**
     * 初始化监听器
     */
    open fun initListener() {}

    /**
     * 初始化数据
     */
    open fun initData(savedInstanceState: Bundle?) {}

    val loadingDialog: LoadingDialog? by lazy {
        // With no activity at first access the result is null and, being lazy, stays null.
        LoadingDialog.Builder(activity ?: return@lazy null).build()
    }

    fun showLoading() {
        loadingDialog?.show()
    }

    fun dismissLoading() {
        if (loadingDialog?.isAdded.orFalse()) loadingDialog?.dismissAllowingStateLoss()
    }

    override fun onBackEvent(): Boolean {
        return false
    }

    /**
     * 当前viewBinding是否已经初始化
     */
    fun viewBindIsInitialized():Boolean {
        // Lets callers check before touching viewBind, which throws if read before onCreateView
        // sets it.
        return this::viewBind.isInitialized
    }
}
