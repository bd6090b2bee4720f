/*
 * A FrameLayout that shows one image sticker layer: it loads the image with Coil, restores
 * position, scale and rotation from the sticker's JSON ext, and writes the current transform back
 * into a copy of the sticker when sticker is read. bindBean copies the bean, hides the frame and
 * picks a loader; on success, on the UI thread, parseTransform applies the saved transform, then
 * updateLayoutParams sizes the image against the parent. The gesture callbacks onRotate, onScale
 * and onTranslate change the view and set isChanged on that copy. scale, imageWidth/imageHeight
 * and cacheBean are shared by loading, gestures and the sticker getter, and the loaders and
 * parseTransform read parent as a View, so the view needs a parent.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutImageStickerLayerBinding
import com.zenbenex.zhuamali.extend.fromJsonToBean
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getMeasureSize
import com.zenbenex.zhuamali.extend.px
import com.zenbenex.zhuamali.extend.getScreenAvailablePair
import com.zenbenex.zhuamali.extend.loadForWidget
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.runOnUiThread
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.toJson
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.bean.LayerTransformBean
import com.zenbenex.zhuamali.main.bean.Transforms
import com.zenbenex.zhuamali.room.LayerItemView
import com.zenbenex.zhuamali.room.LayerItemViewDelegate
import com.zenbenex.zhuamali.room.StickerTransform
import org.json.JSONObject
import kotlin.math.abs

class ImageLayerItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LayerItemView {
    /**
     * Inflated without attaching; init adds its root as this view's only child.
     */
    private val binding by lazy {
        LayoutImageStickerLayerBinding.inflate(
            LayoutInflater.from(context), this, false
        )
    }
    private val stickerTransformHelper by lazy {
        StickerTransform()
    }

    private var isSelect = false                            // 是否被选中
    /**
     * While false, onScale keeps scaleY positive, so only horizontal mirroring from a negative
     * scale shows.
     */
    private var canMirrorVertical: Boolean = false

    /**
     * Both limits are refreshed in onMeasure and clamp onTranslate in each direction.
     */
    private var maxTransX = 0f  // 平移距离上限-测量宽度的一半
    private var maxTransY = 0f  // 平移距离上限-测量高度的一半

    private var lastIndex = 0     // 角标
    private var onClick: ((View, LayerItemView) -> Unit)? = null

    /**
     * Uniform scale shared by parseTransform, onScale and the sticker getter; the close and rotate
     * icons get its inverse so they keep their on-screen size.
     */
    private var scale = 1f
    /**
     * Copy of the bound sticker; ext and updateTime are written to it, never to the caller's bean,
     * and it is what sticker returns.
     */
    private var cacheBean: Sticker? = null

    /**
     * -1 means unknown; filled from ext.imageSize or from the drawable's intrinsic size, and
     * reported back only when both are non-negative.
     */
    private var imageWidth = -1
    private var imageHeight = -1
    /**
     * When true, bindBean uses loadImageForWidget, which reports completion through its callback.
     */
    var needsLoadedCount: Boolean = false


    /**
     * Reused by the sticker getter to avoid allocating a Rect on each read.
     */
    private var cRect: Rect = Rect()

    init {
        addView(binding.rootLayout)
        binding.ivClose.setOnSafeClickListener {
            onClick?.invoke(this, this)
        }
    }

    private fun loadImageNormal(
        bean: Sticker, isSelected: Boolean
    ) {
        // With no path the frame stays invisible from bindBean and nothing is applied.
        if (bean.realImagePath.isNullOrEmpty()) return
        binding.ivPic.load(bean.realImagePath) {
            allowHardware(false)
            listener(onSuccess = { _, result ->
                val drawable = result.drawable
                runOnUiThread {
                    parseTransform(bean.ext)
                    updateLayoutParams(
                        drawableWidth = drawable.intrinsicWidth,
                        drawableHeight = drawable.intrinsicHeight
                    )
                    // isInvisible keeps the icons' layout space; the widget path uses isVisible,
                    // which removes it.
                    binding.ivClose.isInvisible = !isSelected
                    binding.ivRotation.isInvisible = !isSelected
                    binding.flPic.makeVisible()
                    // The selected background is skipped for a zero-width drawable.
                    if (isSelected && drawable.intrinsicWidth != 0) {
                        binding.flPic.setBackgroundResource(R.drawable.bg_layer_selected)
                    } else {
                        binding.flPic.background = null
                    }
                }
            })
        }
    }

    private fun loadImageForWidget(
        bean: Sticker, isSelected: Boolean, loadedResult: () -> Unit
    ) {
        // Each branch calls loadedResult once: no path, a null load result, or after the UI-thread
        // update.
        if (bean.realImagePath.isNullOrEmpty()) {
            loadedResult()
            return
        }
        binding.ivPic.loadForWidget(bean.realImagePath) {
            if (it == null) {
                loadedResult()
                return@loadForWidget
            }
            val drawable = it.drawable
            runOnUiThread {
                parseTransform(bean.ext)
                updateLayoutParams(
                    drawableWidth = drawable.intrinsicWidth,
                    drawableHeight = drawable.intrinsicHeight
                )
                binding.ivClose.isVisible = isSelected
                binding.ivRotation.isVisible = isSelected
                binding.flPic.makeVisible()
                if (isSelected && drawable.intrinsicWidth != 0) {
                    binding.flPic.setBackgroundResource(R.drawable.bg_layer_selected)
                } else {
                    binding.flPic.background = null
                }
                loadedResult()
            }
        }
    }

    /**
     * 解析坐标
     */
    private fun parseTransform(json: String?) {
        // Any failure, such as malformed JSON or a missing parent, is swallowed and leaves the
        // view's current transform unchanged.
        runCatching {
            if (json.isNullOrEmpty()) return@runCatching
            // Parsing into JSONObject first makes invalid JSON throw here, inside runCatching.
            val jsonExt = JSONObject(json).toString()
            val ext =
                if (jsonExt.isNotEmpty()) jsonExt.fromJsonToBean<LayerTransformBean>() else null
            if (ext == null) return@runCatching
            // Nothing, including imageWidth/imageHeight, is applied unless ext carries a transform
            // array.
            ext.transform?.toFloatArray()?.let { array ->
                imageWidth = ext.imageSize?.firstOrNull().orDefault(-1)
                imageHeight = ext.imageSize?.lastOrNull().orDefault(-1)
                val parentHeight = (this.parent as View).measuredHeight
                val parentWidth = (this.parent as View).measuredWidth
                // Offsets are half the parent size; before layout, half the available screen width
                // minus 20dp and half of 158dp are used.
                val deltaWidth =
                    (if (parentWidth <= 0) (getScreenAvailablePair().first / 2f - 20f.getDp()) else parentWidth / 2f).toFloat()
                val deltaHeight =
                    if (parentHeight <= 0) (158f.getDp() / 2) else parentHeight / 2f
                val stickerMatrixParams = stickerTransformHelper.fromTransformMatrix(array)
                val transRelative = ext.relativeTrans
                // Without relative position, origin (converted with getDp) minus the half size
                // becomes the translation.
                if (transRelative.isNullOrEmpty()) {
                    translationX = ext.origin?.get(0).orDefault(0f).getDp() - deltaWidth
                    translationY = ext.origin?.get(1).orDefault(0f).getDp() - deltaHeight.toInt()
                } else {
                    val transX = transRelative.firstOrNull().orDefault(0f)
                    val transY = transRelative.lastOrNull().orDefault(0f)
                    // Relative position is a 0..1 fraction of the parent; e.g. 0.75 with parent
                    // width 400 gives deltaWidth 200 and translationX (0.25)*400 = 100.
                    translationX = (transX - 0.5f) * deltaWidth * 2f
                    translationY = (transY - 0.5f) * deltaHeight * 2f
                }
                val scaleX = stickerMatrixParams.scaleX.orDefault(1f)
                val scaleY = stickerMatrixParams.scaleY.orDefault(1f)
                this.scaleX = scaleX
                this.scaleY = scaleY
                // Only the X scale feeds the shared scale field.
                this.scale = this@ImageLayerItemView.scaleX
                binding.ivClose.scaleX = 1f / this@ImageLayerItemView.scale
                binding.ivClose.scaleY = 1f / this@ImageLayerItemView.scale
                binding.ivRotation.scaleX = 1f / this@ImageLayerItemView.scale
                binding.ivRotation.scaleY = 1f / this@ImageLayerItemView.scale
                rotation = stickerMatrixParams.rotationAngle.orDefault(0f)
            }
        }
    }

    /**
     * 图片超出父布局时按比例缩小
     */
    private fun updateLayoutParams(drawableWidth: Int, drawableHeight: Int) {
        // Keeps the intrinsic size in the fields, so later sticker reads report it as imageSize.
        if (imageWidth < 0) imageWidth = drawableWidth
        if (imageHeight < 0) imageHeight = drawableHeight
        val stickerHeight = imageHeight
        val stickerWidth = imageWidth
        var parentHeight = (this.parent as View).measuredHeight
        var parentWidth = (this.parent as View).measuredWidth
        // Width falls back to the screen's available width minus 40dp; height is never below
        // 158dp.
        if (parentWidth <= 0) {
            parentWidth = getScreenAvailablePair().first - 40.getDp()
        }
        if (parentHeight <= 158.getDp()) {
            parentHeight = 158.getDp()
        }
        // An image that fits in both directions keeps its own size.
        if (stickerHeight <= parentHeight && stickerWidth <= parentWidth) {
            binding.ivPic.updateLayoutParams<FrameLayout.LayoutParams> {
                width = stickerWidth
                height = stickerHeight
            }
            return
        }
        // Height-to-width ratio. Parent 400x300 (ratio 0.75): a 1000x500 image (0.5) fits width,
        // 400x200; a 500x1000 image (2.0) fits height, 150x300.
        val scale = stickerHeight / stickerWidth.toFloat()
        // These locals shadow the fields, so the stored image size stays the unscaled one.
        val imageHeight: Int
        val imageWidth: Int
        if (scale > parentHeight / parentWidth.toFloat()) {
            imageHeight = parentHeight
            imageWidth = (imageHeight / scale).toInt()
        } else {
            imageWidth = parentWidth
            imageHeight = (imageWidth * scale).toInt()
        }
        binding.ivPic.updateLayoutParams<FrameLayout.LayoutParams> {
            width = imageWidth
            height = imageHeight
        }
    }

    fun bindBean(
        bean: Sticker, isSelected: Boolean, loadedResult: () -> Unit = {}
    ) {
        cacheBean = bean.copy()
        // Hidden until a successful load makes the frame visible again.
        binding.flPic.makeInVisible()
        if (needsLoadedCount) {
            loadImageForWidget(bean, isSelected, loadedResult)
        } else {
            loadImageNormal(bean, isSelected)
        }
    }

    override fun canScale(scale: Float): Boolean {
        return super.canScale(scale)
    }

    override fun checkPointInView(x: Float, y: Float): Boolean {
        // Hit testing is left to the delegate with this view's transform applied.
        return layerItemViewDelegate.isTransformedTouchPointInView(x, y, this, null)
    }

    override val layerItemViewDelegate: LayerItemViewDelegate
        get() = super.layerItemViewDelegate

    override val layerRect: Rect
        get() {
            // getHitRect gives the view's transformed bounds in parent coordinates; a new Rect on
            // each read.
            return Rect().apply {
                getHitRect(this)
            }
        }

    override val maxScale: Float
        get() = 2.5f

    override val minScale: Float
        get() = 0.75f

    // 计算view所在的原点位置，
    // 缩放、移动、旋转后相对于屏幕的位置     或者是   相对于parent的位置
    override val sticker: Sticker? get() {
        // Center of the transformed hit rect, converted with px, becomes origin.
        getHitRect(cRect)
        val center = listOf(
            cRect.left.toFloat().plus((cRect.width() / 2f)).px,
            cRect.top.toFloat().plus((cRect.height() / 2f)).px
        )
        // Center as a fraction of the parent size; null when the parent has zero width, so
        // parseTransform would then use origin.
        val relativePosition =
            (this.parent as? View)?.let { parentView ->
                if (parentView.width == 0) return@let null
                val x = cRect.left.toFloat().plus((cRect.width() / 2f)) / parentView.width
                val y = cRect.top.toFloat().plus((cRect.height() / 2f)) / parentView.height
                arrayListOf<Float>().apply {
                    add(x)
                    add(y)
                }
            }
        // Translation is zeroed in the matrix because position is stored separately in origin and
        // relativeTrans.
        val transform = stickerTransformHelper.createTransformMatrix(
            transforms = Transforms(
                rotationAngle = rotation,
                scaleX = scale,
                scaleY = scale,
                translationX = 0f,
                translationY = 0f
            )
        )
        val imageSize = if (imageWidth >= 0 && imageHeight >= 0) {
            listOf(imageWidth, imageHeight)
        } else {
            null
        }
        // ext is rebuilt on every read; before bindBean, cacheBean is null and null is returned.
        cacheBean?.ext = LayerTransformBean(
            origin = center,
            transform = transform.toList(),
            imageSize = imageSize,
            relativeTrans = relativePosition
        ).toJson()
        // isChanged is not cleared here, so every read after a gesture stamps a new updateTime.
        if (cacheBean?.isChanged.orFalse()) {
            cacheBean?.updateTime = System.currentTimeMillis()
        }
        return cacheBean
    }

    override fun isMySticker(): Boolean {
        return super.isMySticker()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with the given sizes but UNSPECIFIED mode, so they are not bounded
        // by this view.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthMeasureSpec.getMeasureSize(), MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(
                heightMeasureSpec.getMeasureSize(), MeasureSpec.UNSPECIFIED
            )
        )
        // Translation is limited to half the measured size on each axis.
        maxTransX = widthMeasureSpec.getMeasureSize().toFloat() / 2f
        maxTransY = heightMeasureSpec.getMeasureSize().toFloat() / 2f
    }

    override fun onRotate(degrees: Float, px: Float, py: Float) {
        // Rotation accumulates without wrapping to a range.
        rotation += degrees
        cacheBean?.isChanged = true
    }

    override fun onScale(mScale: Float, px: Float, py: Float) {
        // The absolute proposed scale is checked; a rejected step leaves scale and icons
        // unchanged.
        if (canScale(abs(scale * mScale))) {
            scale *= mScale
            scaleX = scale
            // scaleX may turn negative (mirrored); scaleY stays positive unless canMirrorVertical.
            scaleY = if (canMirrorVertical) scale else abs(scale)
            binding.ivClose.scaleX = 1f / scale
            binding.ivClose.scaleY = 1f / scale
            binding.ivRotation.scaleX = 1f / scale
            binding.ivRotation.scaleY = 1f / scale
            cacheBean?.isChanged = true
        }
    }

    override fun onTranslate(dx: Float, dy: Float) {
        // 平移
        var mDx = translationX + dx
        var mDy = translationY + dy
        // With maxTransX 200, translationX 180 and dx 50, the new 230 is clamped to 200.
        if (mDx > maxTransX) mDx = maxTransX
        if (mDx < -maxTransX) mDx = -maxTransX
        if (mDy > maxTransY) mDy = maxTransY
        if (mDy < -maxTransY) mDy = -maxTransY
        translationX = mDx
        translationY = mDy
        cacheBean?.isChanged = true
    }

    fun setOnCloseListener(onClick: (View, LayerItemView) -> Unit) {
        this.onClick = onClick
    }

    /**
     * 选中图层
     * @param isSelect Boolean
     */
    override fun setSelect(isSelect: Boolean) {
        this.isSelect = isSelect
        binding.ivClose.isInvisible = !isSelect
        binding.ivRotation.isInvisible = !isSelect
        if (isSelect) {
            // Raises the selected layer above its siblings in the parent.
            bringToFront()
            binding.flPic.setBackgroundResource(R.drawable.bg_layer_selected)
        } else {
            binding.flPic.background = null
        }
    }
}
