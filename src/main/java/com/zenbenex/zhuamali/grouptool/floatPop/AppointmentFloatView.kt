/*
 * Full-window FrameLayout that hosts one card inflated from a layout. A ViewDragHelper moves the
 * card within margin bounds and, on release, settles it against the nearer side edge. Touches
 * reach the helper through onInterceptTouchEvent and onTouchEvent. A release that is quick and
 * barely moved is flagged as a click, and on ACTION_UP the touch point chooses between the close
 * callback and the card callback. The last settled side and top are kept and applied as layout
 * margins whenever the view is attached to a new window.
 */
package com.zenbenex.zhuamali.grouptool.floatPop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.customview.widget.ViewDragHelper

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.loadWithCache
import com.zenbenex.zhuamali.utils.changeToImageUrl

class AppointmentFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var ivBg: ImageView? = null
    private var ivRootBg: ImageView? = null
    private var ivClose: ImageView? = null
    private var tvName: TextView? = null

    /**
     * Reused by isCloseView to avoid allocating on each touch.
     */
    private val rect = Rect()//点击区域

    /**
     * Recorded when the helper captures the card and compared on release to tell a click from a
     * drag.
     */
    private var dowTime: Long = 0
    private var downLeft = 0
    private var downTop = 0

    /**
     * A release within the double-tap timeout, with movement inside touch slop on both axes,
     * counts as a click.
     */
    private val clickTime = ViewConfiguration.getDoubleTapTimeout()


    //动画调整相关参数
    private var oldTopMargin = 0//根据位置动态调整
    private var oldHorizontalMargin = 0//根据位置动态调整
    private var oldGravity = 0//根据位置动态调整
    /**
     * Top limit for dragging. floatHorizontalMargin is both the side drag inset and the gap kept
     * after settling.
     */
    var floatTopMargin = getDp(116)
    var floatHorizontalMargin = getDp(8)


    private var onClose: (() -> Unit)? = null
    private var onFloatClick: (() -> Unit)? = null

    /**
     * Reset on every ACTION_DOWN and set only by onViewReleased, so only the gesture that just
     * finished can fire a click.
     */
    private var needsHandleClick = false

    /**
     * Compares the touch point, in this layout's coordinates, with the card's bounds. A down
     * outside the card returns false, so the touch goes to the views underneath.
     */
    private fun checkInRootView(x: Float, y: Float): Boolean {
        return x >= rootView.left
                && x <= rootView.right
                && y >= rootView.top
                && y <= rootView.bottom
    }

    /**
     * Only the card can be captured. Its capture time and position mark the start of a possible
     * click.
     */
    private var helper: ViewDragHelper =
        ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                if (child == rootView) {
                    dowTime = System.currentTimeMillis()
                    downLeft = child.left
                    downTop = child.top
                }
                return child == rootView
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                val currentTime = System.currentTimeMillis()
                // A quick release that barely moved the card counts as a click.
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                if (currentTime - dowTime <= clickTime
                    && Math.abs(releasedChild.left - downLeft) <= touchSlop
                    && Math.abs(releasedChild.top - downTop) <= touchSlop
                ) {
                    needsHandleClick = true
                }
                slideToEdge(releasedChild)
            }

            // Example: width 1080 and card 300 give a left position held between m and 780 − m,
            // where m is floatHorizontalMargin.
            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {//限制水平方向的移动范围
                return when {
                    left < floatHorizontalMargin -> floatHorizontalMargin//不能让 child 移动出left
                    left > (measuredWidth - rootView.width - floatHorizontalMargin) -> measuredWidth - rootView.width - floatHorizontalMargin//不能让 child 移动出right
                    else -> left
                }
            }

            // The top is held at floatTopMargin or below. The bottom limit lets the card's bottom
            // meet this view's bottom with no margin.
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return when {
                    top < floatTopMargin -> floatTopMargin//不能让 child 移动出top
                    top > measuredHeight - rootView.height -> measuredHeight - rootView.height//不能让 child 移动出bottom
                    else -> top
                }
            }
        })



    /**
     * Declared after helper, but the callbacks only read it while a touch is handled.
     */
    private var rootView: View = inflate(R.layout.layout_appointment_float)

    init {
        addView(rootView)
        initView()
        initListener()

        // The first placement is at the end edge, getDp(95) below the drag top limit.
        oldTopMargin = floatTopMargin + getDp(95)
        oldHorizontalMargin = floatHorizontalMargin
        oldGravity = Gravity.END

    }


    private fun initView() {
        ivBg = findViewById(R.id.iv_pip_bg)
        ivRootBg = findViewById(R.id.iv_bg)
        ivClose = findViewById(R.id.iv_pip_close)
        tvName = findViewById(R.id.tv_pip_name)
    }

    private fun initListener() {
    }


    /**
     * The hit rect is relative to the card, so the card's offset is added. Example: card left 700
     * and close rect left 250, width 40 give a range of 950 to 990.
     */
    private fun isCloseView(x: Float, y: Float): Boolean {
        val ivClose = this.ivClose ?: return false
        ivClose.getHitRect(rect)// 获取子View的点击区域范围, 存入 rect

        val ivCloseLeft = rootView.left + rect.left
        val ivClosTop = rootView.top + rect.top

        val ivCloseRight = ivCloseLeft + rect.width()
        val ivCloseBottom = ivClosTop + rect.height()

        return x >= ivCloseLeft && x <= ivCloseRight && y >= ivClosTop && y <= ivCloseBottom
    }


    private fun onRootClick(x: Float, y: Float) {
        if (isCloseView(x, y)) {
            onClose?.invoke()
        } else {
            onFloatClick?.invoke()
        }
    }

    /**
     * Compares the card's centre with half this view's width. Example: width 1080 and a card of
     * 300 at left 200 give a centre of 350, which is at most 540, so it settles at the left
     * margin. The resulting top and side are saved for the next attach.
     */
    private fun slideToEdge(view: View) {
        val isLeft = view.left + view.width / 2 <= measuredWidth / 2
        if (isLeft) {//在左侧
            helper.settleCapturedViewAt(floatHorizontalMargin, view.top)
            oldTopMargin = view.top
            oldGravity = Gravity.START
        } else {//在右侧
            helper.settleCapturedViewAt(measuredWidth - view.width - floatHorizontalMargin, view.top)
            oldTopMargin = view.top
            oldGravity = Gravity.END
        }
        invalidate()
    }

    /**
     * Advances the settle animation each frame; invalidating while it still returns true keeps
     * frames coming until the card arrives.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (helper.continueSettling(true)) {
            invalidate()
        }
    }

    /**
     * Dragging only offsets the card, so a layout pass in a new window would place it by its
     * layout params. Writing the last settled side and top into them keeps the card where it was
     * left.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //当view添加到view时,修改其初始位置的params
        (rootView.layoutParams as LayoutParams).let {
            it.gravity = oldGravity
            it.topMargin = oldTopMargin
            it.setMarginStart(oldHorizontalMargin)
            it.setMarginEnd(oldHorizontalMargin)
            rootView.layoutParams = it

        }
    }

    /**
     * 设置关闭按钮的监听
     */
    fun onCloseListener(onClose: () -> Unit) {
        this.onClose = onClose
    }

    /**
     * 设置大小窗模式点击监听
     */
    fun onFloatClickListener(onFloatClick: () -> Unit) {
        this.onFloatClick = onFloatClick
    }


    /**
     * The helper decides whether to steal the gesture from the card's children; once it captures,
     * the events arrive in onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null)
            return super.onInterceptTouchEvent(null)
        return helper.shouldInterceptTouchEvent(ev)
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)
            return super.onTouchEvent(null)
        // Every event goes to the helper first, so dragging and the release check in
        // onViewReleased happen before the click is read below.
        helper.processTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                needsHandleClick = false
                return checkInRootView(event.x, event.y)
            }

            MotionEvent.ACTION_UP -> {
                if (needsHandleClick) {
                    onRootClick(event.x, event.y)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Also used when the card is re-attached, so it must reflect floatBean's current name and
     * background.
     */
    fun showFloatData(floatBean: AppointmentFloatBean?) {
        updateName(floatBean?.appointmentName)
        updateBg(changeToImageUrl(floatBean?.bgUrl))
    }

    /**
     * A null or empty value clears the image instead of loading one.
     */
    fun updateBg(bg:String?){
        if (bg.isNullOrEmpty()){
            ivBg?.setImageDrawable(null)
        }else{
            ivBg?.loadWithCache(changeToImageUrl(bg))
        }
    }
    fun updateName(name: String?){
        tvName?.text = name
    }

}
