/*
 * Extension helpers for Android views, covering layout and view-binding inflation, Coil image
 * loading, throttled clicks, EditText filters, text length counting and MeasureSpec building.
 * Every image loader builds an ImageRequest on the view's context and enqueues it on Coil's shared
 * image loader, so it returns before the image arrives. The remote-widget loaders pass a custom
 * Target that sets the drawable inside runOnUiThread. They report through a listener that hands
 * onCompleted the SuccessResult, or null on cancel, error or rejected input. The text-length
 * helpers weight CJK characters as 2 and count a surrogate pair as 1. Helpers whose receiver is
 * nullable return early, doing nothing, when it is null.
 */
package com.zenbenex.zhuamali.extend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import coil.target.Target
import coil.transform.CircleCropTransformation
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.common.SafeClickListener
import com.zenbenex.zhuamali.remoteWidget.transform.RoundedCornersTransformation
import com.zenbenex.zhuamali.utils.DramalyLengthFilter
import com.zenbenex.zhuamali.widget.BottomCropTransformation
import kotlin.reflect.KClass

/**
 * 利用反射创建ViewBinding对象
 */
inline fun <reified VB : ViewBinding> create(clazz: KClass<VB>, context: Context, parent: ViewGroup): VB {
    // Generated binding classes expose a static inflate(LayoutInflater, ViewGroup, boolean).
    // Boolean::class.java is the primitive boolean class, which that signature needs for the
    // lookup to match.
    val inflateMethod = clazz.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
    // The receiver is null because inflate is static. attachToParent is false, so the parent only
    // supplies layout params and the caller must add the binding's root itself.
    return inflateMethod.invoke(null, LayoutInflater.from(context), parent, false) as VB
}

/**
 * 利用反射创建ViewBinding对象，使用父布局的Context
 */
inline fun <reified VB : ViewBinding> create(clazz: KClass<VB>, parent: ViewGroup): VB {
    val inflateMethod = clazz.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
    // Same reflective call as the Context overload, but the inflater comes from the parent's
    // context, so the binding picks up the parent's theme.
    return inflateMethod.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
}

/**
 * 加载View元素
 */
fun Context.inflate(
    @LayoutRes layoutRes: Int,
    container: ViewGroup? = null
): View {
    // attachToRoot is false even when a container is given, so the container only supplies
    // LayoutParams and the returned view is still detached.
    return LayoutInflater.from(this).inflate(layoutRes, container, false)
}

/**
 * 加载View元素
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return context.inflate(layoutRes, this)
}

/**
 * 加载远程组件圆形裁切图片
 */
fun ImageView?.loadForWidgetCircle(path: String?, placeHolder: Int = 0, onCompleted: (SuccessResult?) -> Unit = {}) {
    val view = this ?: return
    // A null or empty path calls onCompleted(null) at once and starts no request. A null view
    // returns without calling onCompleted at all.
    if (path.isNullOrEmpty()) {
        onCompleted(null)
        return
    }
    // The success drawable is set by this Target inside runOnUiThread. The outcome reaches the
    // caller only through the listener further down, which maps cancel and error to null.
    val builder = ImageRequest.Builder(view.context)
        .data(path)
        .target(object : Target {
            override fun onError(error: Drawable?) {

            }

            override fun onStart(placeholder: Drawable?) {

            }

            override fun onSuccess(result: Drawable) {
                runOnUiThread {
                    view.setImageDrawable(result)
                }
            }
        })
        .transformations(
            CircleCropTransformation()
        )
        .listener(
            onCancel = {
                onCompleted(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted(null)
            },
            onSuccess = { _, result ->
                onCompleted(result)
            }
        )
        .allowHardware(false)

    // A placeHolder of 0 means none. A non-zero resource serves as both the placeholder and the
    // error drawable.
    if (placeHolder != 0) {
        builder.placeholder(placeHolder)
        builder.error(placeHolder)
    }
    // enqueue returns immediately, and the request runs asynchronously on the app-wide loader.
    val imageLoader = Coil.imageLoader(view.context)
    val imageRequest = builder.build()
    imageLoader.enqueue(imageRequest)
}

/**
 * 加载远程组件圆形裁切图片
 */
fun ImageView?.loadForWidgetCircle(path: Any?, placeHolder: Int = 0, onCompleted: (SuccessResult?) -> Unit = {}) {
    val view = this ?: return
    // Unlike the String overload, only null is rejected here. Any other value, such as a Uri, File
    // or resource id, goes to Coil's data mappers, while a String argument resolves to the more
    // specific String overload.
    path ?: run {
        onCompleted(null)
        return
    }
    val builder = ImageRequest.Builder(view.context)
        .data(path)
        .target(object : Target {
            override fun onError(error: Drawable?) {

            }

            override fun onStart(placeholder: Drawable?) {

            }

            override fun onSuccess(result: Drawable) {
                runOnUiThread {
                    view.setImageDrawable(result)
                }
            }
        })
        .transformations(
            CircleCropTransformation()
        )
        .listener(
            onCancel = {
                onCompleted(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted(null)
            },
            onSuccess = { _, result ->
                onCompleted(result)
            }
        )
        .allowHardware(false)

    if (placeHolder != 0) {
        builder.placeholder(placeHolder)
        builder.error(placeHolder)
    }
    val imageLoader = Coil.imageLoader(view.context)
    val imageRequest = builder.build()
    imageLoader.enqueue(imageRequest)
}

/**
 * 加载远程组件图片
 */
fun ImageView?.loadForWidget(path: String?, onCompleted: (SuccessResult?) -> Unit = {}) {
    val view = this ?: return
    // Same flow as the circle loader, without a transformation or placeholder.
    if (path.isNullOrEmpty()) {
        onCompleted(null)
        return
    }
    val builder = ImageRequest.Builder(view.context)
        .data(path)
        .target(object : Target {
            override fun onError(error: Drawable?) {

            }

            override fun onStart(placeholder: Drawable?) {

            }

            override fun onSuccess(result: Drawable) {
                runOnUiThread {
                    view.setImageDrawable(result)
                }
            }
        })
        .listener(
            onCancel = {
                onCompleted(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted(null)
            },
            onSuccess = { _, result ->
                onCompleted(result)
            }
        )
        .allowHardware(false)
    val imageLoader = Coil.imageLoader(view.context)
    val imageRequest = builder.build()
    imageLoader.enqueue(imageRequest)
}

/**
 * 加载远程组件图片，并按图片比例调整View尺寸
 */
fun ImageView?.loadForWidgetByBoy(path: String?, onCompleted: (SuccessResult?) -> Unit = {}) {
    val view = this ?: return
    if (path.isNullOrEmpty()) {
        onCompleted(null)
        return
    }
    // Upper bounds for the resulting view size, converted from dp through getDp.
    val maxWidth = getDp(180)
    val maxHeight = getDp(290)
    val builder = ImageRequest.Builder(view.context)
        .data(path)
        .target(object : Target {
            override fun onError(error: Drawable?) {

            }

            override fun onStart(placeholder: Drawable?) {

            }

            override fun onSuccess(result: Drawable) {
                runOnUiThread {
                    // Reads the decoded bitmap's pixel size. The cast requires Coil to have
                    // delivered a BitmapDrawable.
                    val originalWidth = (result as BitmapDrawable).bitmap.width
                    val originalHeight = result.bitmap.height
                    var targetWidth: Int
                    var targetHeight: Int

                    // There are three cases. An image taller than maxHeight is scaled to that
                    // height, keeping its ratio. Otherwise a landscape image takes maxWidth and
                    // scales its height to match. Otherwise a portrait or square image gets height
                    // maxWidth and a width scaled by the same factor.
                    if (originalHeight > maxHeight) {
                        val ratio = maxHeight / originalHeight
                        targetWidth = (originalWidth * ratio).toInt()
                        targetHeight = maxHeight.toInt()
                    } else if (originalWidth > originalHeight) {
                        targetWidth = maxWidth.toInt()
                        targetHeight = (maxWidth / originalWidth * originalHeight).toInt()
                    } else {
                        targetWidth = (originalWidth * (maxWidth / originalHeight)).toInt()
                        targetHeight = maxWidth.toInt()
                    }

                    // New ConstraintLayout params replace the existing ones, so constraints and
                    // margins set earlier on the view are not carried over. The parent must be a
                    // ConstraintLayout to honor them.
                    val layoutParams = ConstraintLayout.LayoutParams(
                        targetWidth,
                        targetHeight
                    )
                    view.layoutParams = layoutParams
                    view.setImageDrawable(result)
                }
            }
        })
        .listener(
            onCancel = {
                onCompleted(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted(null)
            },
            onSuccess = { _, result ->
                onCompleted(result)
            }
        )
        .allowHardware(false)
    val imageLoader = Coil.imageLoader(view.context)
    val imageRequest = builder.build()
    imageLoader.enqueue(imageRequest)
}

/**
 * 加载远程组件圆角图片
 */
fun ImageView?.loadForWidgetRadius(path: Any?, radius: Float = getDp(12f), placeHolder: Int = 0, onCompleted: (SuccessResult?) -> Unit = {}) {
    // A null view returns silently, and a null path reports null to onCompleted without
    // enqueueing.
    val view = this ?: return
    path ?: run {
        onCompleted(null)
        return
    }
    // The rounded-corner transformation gets the view's size at the time of the call; before
    // layout, when either value is 0, the original size is used instead.
    val builder = ImageRequest.Builder(view.context)
        .data(path)
        .target(object : Target {
            override fun onError(error: Drawable?) {

            }

            override fun onStart(placeholder: Drawable?) {

            }

            override fun onSuccess(result: Drawable) {
                runOnUiThread {
                    view.setImageDrawable(result)
                }
            }
        })
        .transformations(RoundedCornersTransformation(radius, if (view.width > 0 && view.height > 0) Size(view.width, view.height) else Size.ORIGINAL))
        .listener(
            onCancel = {
                onCompleted(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted(null)
            },
            onSuccess = { _, result ->
                onCompleted(result)
            }
        )
        .allowHardware(false)

    // A non-zero placeHolder is used for both loading and failure, as in the circle loaders.
    if (placeHolder != 0) {
        builder.placeholder(placeHolder)
        builder.error(placeHolder)
    }
    val imageLoader = Coil.imageLoader(view.context)
    val imageRequest = builder.build()
    imageLoader.enqueue(imageRequest)
}

/**
 * 根据路径加载原图（软解码）
 */
fun ImageView?.loadSoftware(
    path: String?,
    placeHolder: Int = 0,
    onCompleted: ((SuccessResult?) -> Unit)? = null
) {
    // Here the view itself is the Coil target, so Coil applies the placeholder, error and result
    // drawables directly. A null path is handed to the request rather than rejected up front.
    this?.let { view ->
        val imageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
            .data(path)
            .target(view)
        // Software decoding keeps the bitmap's pixels readable and drawable on a software Canvas,
        // which hardware bitmaps do not allow.
        builder.allowHardware(false)
        if (placeHolder != 0) {
            builder.placeholder(placeHolder)
            builder.error(placeHolder)
        }
        builder.listener(
            onCancel = {
                onCompleted?.invoke(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted?.invoke(null)
            },
            onSuccess = { _, result ->
                onCompleted?.invoke(result)
            }
        )
        val imageRequest = builder.build()
        imageLoader.enqueue(imageRequest)
    }
}

/**
 * 根据路径加载原图（软解码）
 */
fun ImageView?.loadSoftware(
    path: Uri?,
    placeHolder: Int = 0,
    onCompleted: ((SuccessResult?) -> Unit)? = null
) {
    this?.let { view ->
        val imageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
            .data(path)
            .target(view)
        builder.allowHardware(false)
        if (placeHolder != 0) {
            builder.placeholder(placeHolder)
            builder.error(placeHolder)
        } else {
            // Without a placeholder resource, the current drawable stays visible while loading and
            // after a failure, instead of the view being cleared.
            view.drawable?.let {
                builder.placeholder(view.drawable)
                builder.error(view.drawable)
            }
        }

        builder.listener(
            onCancel = {
                onCompleted?.invoke(null)
            },
            onStart = {

            },
            onError = { _, _ ->
                onCompleted?.invoke(null)
            },
            onSuccess = { _, result ->
                onCompleted?.invoke(result)
            }
        )
        val imageRequest = builder.build()
        imageLoader.enqueue(imageRequest)
    }
}

/**
 * 设置防重复点击的监听
 */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    // The throttling interval lives in SafeClickListener; this overload uses its default.
    setOnClickListener(SafeClickListener { v -> onSafeClick(v) })
}

/**
 * 设置防重复点击的监听，指定点击间隔
 */
fun View.setOnSafeClickListener(interval: Int, onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(interval) { v -> onSafeClick(v) })
}

/**
 * 添加过滤器
 */
fun EditText.addFilter(filter: InputFilter) {
    val originalFilters = this.filters
    // The new array is one slot longer. Existing entries keep their index, null entries stay null
    // and the new filter goes last. For example, two filters give three slots, with the new filter
    // at index 2.
    val filters = arrayOfNulls<InputFilter>(originalFilters.size + 1)
    var index = 0
    originalFilters.forEach {
        it?.let {
            filters[index] = it
        }
        index++
    }
    filters[index] = filter
    this.filters = filters
}

/**
 * 字符串长度控制过滤器
 */
fun EditText.addLengthFilter(maxLen: Int, @StringRes toastRes: Int = 0) {
    val originalFilters = this.filters
    val filters = arrayOfNulls<InputFilter>(originalFilters.size + 1)
    var index = 0
    originalFilters.forEach {
        it?.let {
            filters[index] = it
        }
        index++
    }
    // Same append as addFilter, using a DramalyLengthFilter built from maxLen and toastRes.
    filters[index] = DramalyLengthFilter(maxLen, toastRes)
    this.filters = filters
}

/**
 * 安全点击RV的items
 */
fun <T : Any> BaseQuickAdapter<T, *>.addOnSafeItemChildClickListener(@IdRes id: Int, interval: Int = 500, listener: (BaseQuickAdapter<T, *>, View, Int) -> Unit) {
    // lastClickTime is captured once per call of this function. One throttle is therefore shared
    // by the child views with this id in every item, not kept per position.
    var lastClickTime = 0L
    addOnItemChildClickListener(id) { adapter, view, position ->
        val now = SystemClock.elapsedRealtime()
        // With interval 500, clicks at 10000 and 10300 ms of elapsedRealtime let only the first
        // through. A click at 10600 passes, since 600 >= 500 from the last accepted click. The
        // first click passes once the device has been up for at least interval ms, because the
        // start value is 0.
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            listener(adapter, view, position)
        }
    }
}

/**
 * 为View设置裁切弧度
 */
fun View.clipOutLine(radius: Float) {
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Width and height are read each time the outline is rebuilt, so the rounded rect
            // follows later size changes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipToOutline the outline would only shape shadows; with it, the view's content is
    // clipped to the rounded rect.
    this.clipToOutline = true
}
/**
 * The extension above also compiles to a static clipOutLine(View, float), and this function would
 * clash with it on the JVM. The JvmName avoids that, and Java callers use clipOutLineOf.
 */
@JvmName("clipOutLineOf") fun clipOutLine(view: View, radius: Float) = view.clipOutLine(radius)

/**
 * 将View绘制为带背景色的Bitmap
 */
fun View.drawToBitmapWithBackground(backgroundColor: Int): Bitmap {
    // The view must already be laid out with non-zero width and height, because
    // Bitmap.createBitmap throws IllegalArgumentException for zero.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The fill comes first so transparent parts of the view come out as backgroundColor instead of
    // transparent pixels.
    canvas.drawColor(backgroundColor)
    draw(canvas)
    return bitmap
}

/**
 * 获取当前Fragment
 */
fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    // FragmentStateAdapter tags each page's fragment as "f" plus its item id. This lookup finds
    // the current page only while item ids equal positions, as with the default getItemId. It
    // returns null for a page not yet created, and fragmentManager must be the manager the adapter
    // was given.
    return fragmentManager.findFragmentByTag("f$currentItem")
}

/**
 * 获取指定索引的Fragment
 */
fun ViewPager2.findFragmentByIndex(fragmentManager: FragmentManager, index: Int): Fragment? {
    // Same tag scheme; returns null when the page at index has not been created or has been
    // removed.
    return fragmentManager.findFragmentByTag("f$index")
}

/**
 * 获取字符长度，每个emoji符记为1个字符
 */
fun <T: CharSequence>T?.getLengthWithEmoji(): Int {
    // High surrogates are dropped, so each surrogate pair counts once. For example, "a😀" is three
    // UTF-16 chars, one of them a high surrogate, giving 2.
    return this?.toString()?.toCharArray()?.toList()?.filterNot { Character.isHighSurrogate(it) }?.size ?: 0
}

/**
 * 获取测量模式
 */
fun Int.getMeasureMode() = MeasureSpec.getMode(this)

/**
 * 获取测量大小
 */
fun Int.getMeasureSize() = MeasureSpec.getSize(this)
/**
 * The JvmName avoids a JVM clash with the Int extension, which also compiles to a static
 * getMeasureSize(int).
 */
@JvmName("measureSizeOf") fun getMeasureSize(measureSpec: Int) = measureSpec.getMeasureSize()

/**
 * 判断字符是否为中文字符
 */
fun Char.isChineseCharacter(): Boolean {
    // Besides the CJK ideograph blocks, CJK symbols and punctuation and the half-width and
    // full-width forms also count, so full-width punctuation and letters are treated as Chinese
    // here.
    val block = Character.UnicodeBlock.of(this)
    return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) ||
            (block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
            (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) ||
            (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) ||
            (block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) ||
            (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
}

/**
 * 获取文字长度
 */
fun getTextLength(text: CharSequence): Int {
    var length = 0
    // Each UTF-16 char is weighed separately. For example, "中a" gives 2 + 1 = 3.
    for (i in text.indices) {
        val char = text[i]
        // 汉字字符算2个长度
        if (char.isChineseCharacter()) {
            length += 2
        } else {
            length += 1
        }
    }
    return length
}

/**
 * 获取字符长度，每个emoji符记为1个字符
 */
fun <T: TextView>T?.getTextLengthWithEmoji(): Int {
    val textView = this ?: return 0
    // Delegates to getLengthWithEmoji, which counts surrogate pairs once and does not apply the
    // CJK weighting of getTextLength.
    return textView.text?.getLengthWithEmoji() ?: 0
}

/**
 * 隐藏软键盘
 */
fun EditText.hideSoft() {
    // Uses the view's window token. Flags 0 hides the keyboard even when it was shown explicitly.
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 使用缓存加载图片
 */
fun ImageView?.loadWithCache(path: String?) {
    this?.let { view ->
        val imageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
            .data(path)
            .target(view)
        // Reusing the current drawable as the placeholder keeps the old image on screen until the
        // new one arrives. Caching is Coil's default, since nothing here configures it.
        if (view.drawable != null) {
            builder.placeholder(view.drawable)
        }
        builder.allowHardware(false)
        val imageRequest = builder.build()
        imageLoader.enqueue(imageRequest)
    }
}

/**
 * 使用缓存加载图片，并底部裁切
 */
fun ImageView?.loadWithCacheByBoy(path: String?) {
    this?.let { view ->
        val imageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
            .data(path)
            .target(view)
        if (view.drawable != null) {
            builder.placeholder(view.drawable)
        }
        // Same as loadWithCache, with BottomCropTransformation added before decoding completes.
        builder.transformations(BottomCropTransformation())
        builder.allowHardware(false)
        val imageRequest = builder.build()
        imageLoader.enqueue(imageRequest)
    }
}

/**
 * 根据View宽度加载缩放后的图片，无法获取尺寸时加载原图
 */
fun ImageView?.loadWithViewSize(path: String?, builder: ImageRequest.Builder.() -> Unit = {}) {
    val layoutParams = this?.layoutParams
    val width = layoutParams?.width
    val height = layoutParams?.height
    // The resized URL is used only when both layout params are explicit positive pixel sizes.
    // MATCH_PARENT (-1), WRAP_CONTENT (-2), 0, a null path or a null view fall through to the
    // plain load. Height only gates this branch; the resize uses width alone.
    if (isNotNullOrEmpty(path) && width != null && height != null && width != MATCH_PARENT && width != WRAP_CONTENT && height != MATCH_PARENT && height != WRAP_CONTENT && width > 0 && height > 0) {
        val separator = if (path?.contains('?') == true) "&" else "?"
        // For example, path "img.jpg" with width 300 becomes
        // "img.jpg?x-oss-process=image/resize,w_300/quality,Q_80". A path that already contains
        // '?' gets '&' as the separator instead.
        val resize = "$path${separator}x-oss-process=image/resize,w_$width/quality,Q_80"
        this?.let { view ->
            val imageLoader = Coil.imageLoader(view.context)
            val requestBuilder = ImageRequest.Builder(view.context)
                .data(resize)
                .target(view)
            // The caller's builder lambda runs after data and target are set, so it can add
            // options or override either one.
            requestBuilder.builder()
            val imageRequest = requestBuilder.build()
            imageLoader.enqueue(imageRequest)
        }
        return
    }

    // The fallback loads the unmodified path, applying the same caller options.
    this?.let { view ->
        val imageLoader = Coil.imageLoader(view.context)
        val requestBuilder = ImageRequest.Builder(view.context)
            .data(path)
            .target(view)
        requestBuilder.builder()
        val imageRequest = requestBuilder.build()
        imageLoader.enqueue(imageRequest)
    }
}

/**
 * 获取测量规则
 */
fun Int.makeAtMost() = MeasureSpec.makeMeasureSpec(this, MeasureSpec.AT_MOST)

/**
 * 获取测量规则
 */
fun Int.makeExactly() = MeasureSpec.makeMeasureSpec(this, MeasureSpec.EXACTLY)
/**
 * For example, 100.makeExactly() packs size 100 with the EXACTLY mode in the top two bits, and
 * getMeasureSize on the result returns 100. The JvmName avoids a clash with the static form of the
 * extension.
 */
@JvmName("makeExactlyOf") fun makeExactly(size: Int) = size.makeExactly()

fun View?.makeGone() {
    // A view already GONE is left untouched. A null receiver does nothing.
    if (this != null && this.visibility == View.GONE) return
    this?.visibility = View.GONE
}
@JvmName("makeGoneOf") fun makeGone(view: View?) = view.makeGone()

fun View?.makeInVisible() {
    if (this != null && this.visibility == View.INVISIBLE) return
    this?.visibility = View.INVISIBLE
}

/**
 * 创建布局
 */
fun makeLayoutParams(w: Int = ViewGroup.LayoutParams.MATCH_PARENT, h: Int = ViewGroup.LayoutParams.MATCH_PARENT) = ViewGroup.LayoutParams(w, h)

/**
 * 获取测量规则
 */
fun Int.makeUnspecified() = MeasureSpec.makeMeasureSpec(this, MeasureSpec.UNSPECIFIED)
@JvmName("makeUnspecifiedOf") fun makeUnspecified(size: Int) = size.makeUnspecified()

fun View?.makeVisible() {
    if (this != null && this.visibility == View.VISIBLE) return
    this?.visibility = View.VISIBLE
}
@JvmName("makeVisibleOf") fun makeVisible(view: View?) = view.makeVisible()

/**
 * 从父布局中移除
 */
fun View.removeFromParent() {
    // removeView runs inside runOnUiThread. A view with no parent, or whose parent is not a
    // ViewGroup, is left as it is.
    runOnUiThread {
        (this.parent as? ViewGroup)?.removeView(this)
    }
}

/**
 * 设置圆角
 */
fun View.setRoundCorners(radius: Float) {
    // Gives the same rounded outline and clipping as clipOutLine.
    this.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    this.clipToOutline = true
}

/**
 * 控制文本加粗
 */
fun TextView.setTextBold(isBold: Boolean = false) {
    // Typeface.DEFAULT and DEFAULT_BOLD replace any custom font the TextView had, not just its
    // weight.
    typeface = if (isBold) {
        Typeface.DEFAULT_BOLD
    } else {
        Typeface.DEFAULT
    }
}

/**
 * 显示输入法
 */
fun EditText.showSoft(flags: Int = InputMethodManager.SHOW_IMPLICIT) {
    // SHOW_IMPLICIT by default. The EditText generally needs focus for the input method to show.
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, flags)
}

/**
 * 获取文字长度
 */
fun CharSequence?.textLength(): Int {
    this ?: return 0
    // Null and empty text both give 0 before counting. Otherwise each CJK character counts 2, as
    // in getTextLength.
    if (this.isEmpty()) return 0
    return getTextLength(this)
}
