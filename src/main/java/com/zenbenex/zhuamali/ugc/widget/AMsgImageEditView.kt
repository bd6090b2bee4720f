/*
 * Abstract ConstraintLayout that shows the logged-in user's avatar layers (head, body, cloth) on a
 * background color, plus a sticker inside a container that the user can pinch-zoom and drag. A
 * subclass supplies the layout: construction inflates it and binds the views, and each attach
 * loads the avatar from cached dress data. Touches go through GestureHelper to the listener, which
 * changes the container's scale and translation and clamps them against the border frame's rect,
 * captured after layout. getEditedImage renders the sticker at the current scale, crops it to the
 * border inset by 8dp per side, and saves a PNG on the IO dispatcher.
 */
package com.zenbenex.zhuamali.ugc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.loadForWidgetByBoy
import com.zenbenex.zhuamali.extend.loadWithCache
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.room.GestureHelper
import com.zenbenex.zhuamali.room.OnGestureListener
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.imageUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * init calls createEditView, which calls the open and abstract hooks while the object is still
 * being built, so subclass overrides of getEditLayoutId and the isLoad methods run before the
 * subclass's own properties are initialized and must not read them.
 */
abstract class AMsgImageEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var ivHead: ImageView?=null
    var ivBody:ImageView?=null
    var ivCloth:ImageView?=null
    var ivSticker:ImageView?=null
    var ivPicBorder:ImageView?=null
    var stickerContainer:View?=null
    /**
     * Cumulative zoom applied to stickerContainer, which getStickerBitmap also uses to size its
     * render.
     */
    private var scale = 1.0f
    /**
     * Stays 0 until the first layout with a changed container size, so getMinScale needs a
     * fallback.
     */
    private var minScale = 0f
    private val maxScale = 5f
    private var isHeadType = false
    private val stickerRect = Rect()
    /**
     * Filled once after layout, while stickerRect is refreshed before every clamp.
     */
    private val borderRect = Rect()

    init {
        createEditView()
    }

    open fun isHeadType() = isHeadType

    open fun isLoadHead() = true
    open fun isLoadBody() = true
    open fun isLoadCloth() = true

    open fun createEditView() {
        val editLayoutId = getEditLayoutId()
        LayoutInflater.from(context).inflate(editLayoutId, this, true)
        if (isLoadBody()) {
            ivBody = findViewById(R.id.iv_body)
        }
        if (isLoadCloth()) {
            ivCloth = findViewById(R.id.iv_cloth)
        }
        ivSticker = findViewById(R.id.iv_sticker)
        if (isLoadHead()) {
            ivHead = findViewById(R.id.iv_head)
        }
        stickerContainer = findViewById(R.id.cl_sticker)
        ivPicBorder = findViewById(R.id.iv_picture_border)
        ivPicBorder?.let {
            // Posted so the rect is read after layout, when the border has real screen bounds.
            it.post {
                ivPicBorder?.getGlobalVisibleRect(borderRect)
            }
        }
        stickerContainer?.getViewTreeObserver()?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Holds the size seen at listener creation, so later layout passes act only when the
            // container's size changes.
            var oldWidth: Int = stickerContainer?.width ?: 0
            var oldHeight: Int = stickerContainer?.height ?: 0

            override fun onGlobalLayout() {
                val width = stickerContainer?.width ?: 0
                val height = stickerContainer?.height ?: 0
                if (width != oldWidth || height != oldHeight) {
                    oldWidth = width
                    oldHeight = height
                    val minWH = min(width, height)
                    // Example: a 200dp by 300dp container gives minWH 200dp and minScale 0.8; at
                    // 100dp it gives 1.6, and since that is under 130dp, the zoom is forced to 1.6
                    // so the short side shows as 160dp.
                    minScale = 160.dp / minWH.toFloat()
                    if (minWH < (130).dp) {
                        scale = minScale
                        stickerContainer?.scaleX = minScale
                        stickerContainer?.scaleY = minScale

                    }
                }
            }
        })
    }

    @LayoutRes
    abstract fun getEditLayoutId(): Int

    open fun updateAvatar() {
        // Returns without change when there is no logged-in dress or no cached "dress" material
        // bean.
        val dress = UserInfoManager.getUserLoginInfo()?.userInfo?.dress ?: return
        val materialBean = materialCacheManger.getMaterialBean("dress") ?: return
        val wrapper = AvatarMaterialWrapper(materialBean)
        val head = wrapper.getTabMaterial(TabType.HEAD, dress.head)
        val body = wrapper.getTabMaterial(TabType.BODY, dress.skin)
        val cloth = wrapper.getTabMaterial(TabType.CLOTH, dress.cloth)
        val bgColor = wrapper.getTabMaterial(TabType.BG_COLOR, dress.bgColor)
        var parseColor = bgColor.materialToColor()
        // Falls back to a fixed dark color when the background material doesn't parse.
        if (parseColor == null) {
            parseColor = Color.parseColor("#242528")
        }
        background = ColorDrawable(parseColor)
        if (isLoadHead()) {
            ivHead?.loadWithCache(head)
        }
        if (isLoadBody()) {
            loadBody(ivBody, body)
        }
        if (isLoadCloth()) {
            ivCloth?.loadWithCache(cloth)
        }
    }

    /**
     * Overridable hook so a subclass can load the body layer in another way.
     */
    open fun loadBody(imageView: ImageView?, sticker: String?) {
        imageView?.loadWithCache(sticker)
    }

    open fun setSticker(sticker: String) {
        ivSticker?.loadForWidgetByBoy(sticker)
    }

    /**
     * Renders the view at the current zoom: a 300x300 view at scale 1.5 yields a 450x450 bitmap,
     * with the canvas scaled so the view fills it.
     */
    private fun getStickerBitmap(view: View): Bitmap? {
        var width = view.width
        var height = view.height
        val bitmap = Bitmap.createBitmap((width * scale).toInt(), (height * scale).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)
        view.draw(canvas)
        return bitmap
    }


    /**
     * Offsets come from window positions of the border and sticker: border at (100,200), sticker
     * at (60,150) and 8dp = 24px give a crop starting at (64,74), sized to the border minus 16dp
     * each way.
     */
    suspend fun getEditedImage(): String {
        val ivStickerPos = intArrayOf(0, 0)
        val ivBorderPos = intArrayOf(0, 0)
        ivSticker?.getLocationInWindow(ivStickerPos)
        ivPicBorder?.getLocationInWindow(ivBorderPos)
        val startX = ivBorderPos[0] - ivStickerPos[0] + (8.dp)
        val startY = ivBorderPos[1] - ivStickerPos[1] + (8.dp)
        var stickerBitmap = ivSticker?.let { getStickerBitmap(it) }
        if (stickerBitmap != null) {
            try {
                stickerBitmap = Bitmap.createBitmap(stickerBitmap, startX,
                    startY,
                    (ivPicBorder?.width.orDefault()) - (16.dp),
                    (ivPicBorder?.height.orDefault()) - (16.dp)
                )
            } catch (e: Exception) {
                // cropping failed: keep the uncropped bitmap
            }
        }else{
            // Without a sticker view nothing is saved and an empty path is returned.
            return ""
        }
        // Non-null here because the null case returned above.
        val target = stickerBitmap!!
        // The return value is whatever saveToLocal yields for a timestamp-named PNG in the edit
        // directory.
        return withContext(Dispatchers.IO) {
            imageUtil.saveToLocal(GlobalConfig.editDir + System.currentTimeMillis() + ".png", target)
        }
    }


    /**
     * Limits a drag so the sticker keeps covering the border. Dragging right by 30 with the
     * sticker's left at 80 and the border's left at 100 moves only 20; dragging left by 30 with
     * the right edges at 520 and 500 gives max(-20, -30) = -20.
     */
    private fun calculateTranslate(translateX: Float, translateY: Float): Pair<Float, Float> {
        ivSticker?.getGlobalVisibleRect(stickerRect)
        val finalTranslateX: Float = min((borderRect.left - stickerRect.left).toFloat(), translateX)
        val finalTranslateY: Float = min((borderRect.top - stickerRect.top).toFloat(), translateY)
        //translateX 大于0时代表手指由左到右滑动
        val dx = if (translateX > 0) {
            finalTranslateX
        } else {
            max((borderRect.right - stickerRect.right).toFloat(), translateX)
        }
        val dy = if (translateY > 0) {
            finalTranslateY
        } else {
            max((borderRect.bottom - stickerRect.bottom).toFloat(), translateY)
        }
        return dx to dy
    }


    /**
     * Reloads the avatar on every attach, so the current dress is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAvatar()
    }


    /**
     * Lazy because onGestureListener is declared below; initializers run in order, and lazy delays
     * creation until the first touch.
     */
    private val gestureHelper: GestureHelper by lazy {
        GestureHelper.create(context, onGestureListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event goes to the default handling; otherwise the helper's result decides whether
        // the touch is consumed.
        return event?.let { gestureHelper.onTouchEvent(it) } ?: super.onTouchEvent(event)
    }

    private val onGestureListener: OnGestureListener = object : OnGestureListener {
        override fun onScale(scale: Float, px: Float, py: Float, e: MotionEvent) {
            // The new total is checked before it is applied, so a pinch that would pass either
            // bound is ignored whole.
            if (this@AMsgImageEditView.canScale(abs(this@AMsgImageEditView.scale * scale))) {
                this@AMsgImageEditView.scale *= scale
                stickerContainer?.scaleX = this@AMsgImageEditView.scale
                stickerContainer?.scaleY = abs(this@AMsgImageEditView.scale)
                // Zooming moves the edges, so the sticker is snapped back to cover the border.
                checkAndTranslateSticker()
            }
        }

        override fun onTranslate(deltaX: Float, deltaY: Float, e1: MotionEvent?, e2: MotionEvent?) {
            val container = stickerContainer ?: return
            // The raw delta is clamped before it is added to the current translation.
            val (dx, dy) = calculateTranslate(deltaX, deltaY)
            container.translationX += dx
            container.translationY += dy
        }
    }

    private fun canScale(value: Float): Boolean {
        // Both bounds are strict, so a zoom of exactly the minimum or 5 is rejected.
        return value > getMinScale() && value < maxScale
    }

    private fun getMinScale(): Float {
        // fallback until the first layout pass has set minScale
        return if (minScale > 0) {
            minScale
        } else 0.65555555f
    }

    /**
     * Pulls any edge that sits inside the border back out: a left edge at 110 against a border at
     * 100 shifts translationX by -10. When the sticker is smaller than the border on an axis, both
     * checks on that axis can fire in turn.
     */
    private fun checkAndTranslateSticker() {
        val container = stickerContainer
        if (container != null) {
            ivSticker?.getGlobalVisibleRect(stickerRect)
            if (stickerRect.left > borderRect.left) {
                container.translationX += (borderRect.left - stickerRect.left).toFloat()
            }
            if (stickerRect.right < borderRect.right) {
                container.translationX += (borderRect.right - stickerRect.right).toFloat()
            }
            if (stickerRect.top > borderRect.top) {
                container.translationY += (borderRect.top - stickerRect.top).toFloat()
            }
            if (stickerRect.bottom < borderRect.bottom) {
                container.translationY += (borderRect.bottom - stickerRect.bottom).toFloat()
            }
        }
    }
}
