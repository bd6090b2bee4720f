/*
 * Reads color, drawable and string resources through the application context, so callers need no
 * Context of their own. The named variants all delegate to the top-level getColor and getString.
 */
package com.zenbenex.zhuamali.extend

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zenbenex.zhuamali.app.DramalyApp

/**
 * 获取资源 color
 * @param resId R.color.id
 * @return
 */
fun getColor(@ColorRes resId: Int): Int = DramalyApp.context.getColor(resId)
/**
 * The receiver Int is the resource id itself, so R.color.x.getColor() gives the same result as
 * getColor(R.color.x).
 */
@JvmName("colorOf") fun @receiver:ColorRes Int.getColor(): Int = getColor(this)
fun @receiver:ColorRes Int.getColorRes(): Int = getColor(this)
@JvmName("colorResOf") fun getColorRes(@ColorRes resId: Int): Int = getColor(resId)


/**
 * 获取资源 drawable
 * @return
 */
fun Int?.getDrawable(): Drawable? = when (this == null || this == 0) {
    //如果资源Id为null，直接返回类型推断的null
    true -> null
    //如果id不为空才去查找资源
    false -> ContextCompat.getDrawable(DramalyApp.context, this!!)
}

/**
 * 获取资源 string
 * @return
 */
fun @receiver:StringRes Int.getStrRes(): String = getString(this)
@JvmName("strResOf") fun getStrRes(@StringRes resId: Int): String = getString(resId)


/**
 * 获取字符串类型资源
 */
fun getString(@StringRes resId: Int, vararg args: String): String {
    return try {
        String.format(DramalyApp.context.resources.configuration.getLocales()[0], getString(resId), *args)
    } catch (e: Exception) {
        DramalyApp.context.getString(resId, *args)
    }
}
