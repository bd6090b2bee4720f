/*
 * A floating badge that the user can drag and that snaps to the nearer side. A FrameLayout holds
 * one inflated layout and passes touches through onInterceptTouchEvent and onTouchEvent into a
 * ViewDragHelper, which keeps the child inside set bounds. The helper's callbacks note the capture
 * time and how far the child moved, and a short, still release is marked as a click. That click is
 * handled on ACTION_UP. The side and top offset picked on release are kept in oldGravity and
 * oldTopMargin and written into the child's layout params, so later layouts keep its place, while
 * computeScroll runs the settle animation.
 */
package com.zenbenex.zhuamali.newmain

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.imageview.ShapeableImageView
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.main.bean.FissionInfo

class FissionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var info: FissionInfo? = null

    /**
     * Longest press, in milliseconds, that can still count as a click on release; it comes from
     * the system double-tap timeout.
     */
    private val clickTime = ViewConfiguration.getDoubleTapTimeout()

    fun setFissionInfo(fissionInfo: FissionInfo) {
        this.info = fissionInfo
    }

    fun getFissionInfo(): FissionInfo {
        // Throws if called before setFissionInfo.
        return info!!
    }

    var floatTopMargin: Int = getDp(90)
    var floatHorizontalMargin: Int = getDp(0)
    /**
     * Starting top offset is the screen height minus 380dp minus the navigation bar height, which
     * puts the badge near the bottom before any drag.
     */
    private var oldTopMargin =
        ScreenUtil.getScreenSize().second - getDp(380) - ScreenUtil.getNavigationBarHeight()
    private var oldHorizontalMargin = floatHorizontalMargin
    /**
     * Side the badge rests on; it starts at END and slideToEdge updates it on each release.
     */
    private var oldGravity = Gravity.END
    lateinit var ivFissionGif: ImageView
    lateinit var ivFissionUserL: ShapeableImageView
    lateinit var ivFissionUserM: ShapeableImageView
    lateinit var ivFissionUserR: ShapeableImageView
    lateinit var tvFissionTime: TextView
    private var onFloatClick: (() -> Unit)? = null

    private lateinit var helper: ViewDragHelper
    private lateinit var rootView: View
    private var initialLeft = 0
    private var initialTop = 0
    private var hasMoved = false
    /**
     * Set on release when the press was short and still; onTouchEvent uses it on ACTION_UP and
     * clears it on ACTION_DOWN.
     */
    private var needsHandleClick = false
    private var downTime = 0L

    /**
     * The helper is created before rootView is assigned, and its callbacks read rootView only once
     * touch events arrive, after init has finished.
     */
    init {
        helper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only the inflated child can be captured, and capturing it starts the click
                // timer.
                if (child == rootView) {
                    downTime = System.currentTimeMillis()
                }
                return child == rootView
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                return when {
                    top < floatTopMargin -> floatTopMargin
                    // The lower bound keeps the child fully inside this layout; a 1000px-tall
                    // parent with a 200px child clamps top to 800.
                    top > measuredHeight - rootView.height -> measuredHeight - rootView.height
                    else -> top
                }
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                return when {
                    left < floatHorizontalMargin -> floatHorizontalMargin
                    // The right bound mirrors the left margin, so the child stays
                    // floatHorizontalMargin away from either side.
                    left > measuredWidth - rootView.width - floatHorizontalMargin -> measuredWidth - rootView.width - floatHorizontalMargin
                    else -> left
                }
            }

            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                initialLeft = capturedChild.left
                initialTop = capturedChild.top
                hasMoved = false
            }

            override fun onViewPositionChanged(
                changedView: View,
                left: Int,
                top: Int,
                dx: Int,
                dy: Int
            ) {
                // Movement counts only past 50px on either axis, so small jitter during a tap does
                // not cancel the click; moving 30px right and 40px down leaves hasMoved false.
                hasMoved = Math.abs(left - initialLeft) > 50 || Math.abs(top - initialTop) > 50
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // A click needs both conditions: release within the double-tap timeout and no
                // movement past the threshold.
                if (System.currentTimeMillis() - downTime <= clickTime) {
                    if (!hasMoved) {
                        needsHandleClick = true
                    }
                }
                slideToEdge(releasedChild)
            }
        })
        rootView = inflate(R.layout.layout_fission)
        addView(rootView)
        initView()
    }

    private fun checkInRootView(x: Float, y: Float) =
        x in rootView.left.toFloat()..rootView.right.toFloat() &&
                y in rootView.top.toFloat()..rootView.bottom.toFloat()

    private fun initView() {
        ivFissionUserL = findViewById(R.id.iv_fission_user_l)
        ivFissionUserM = findViewById(R.id.iv_fission_user_m)
        ivFissionUserR = findViewById(R.id.iv_fission_user_r)
        tvFissionTime = findViewById(R.id.tv_fission_time)
        ivFissionGif = findViewById(R.id.iv_fission_gif)
    }

    fun onFissionClickListener(onFloatClick: () -> Unit) {
        this.onFloatClick = onFloatClick
    }

    private fun onRootClick(x: Float, y: Float) {
        onFloatClick?.invoke()
        // Restores the params saved by slideToEdge, so the child lays out again at the settled
        // side and top.
        val params = rootView.layoutParams as LayoutParams
        params.gravity = oldGravity
        params.topMargin = oldTopMargin
        params.marginStart = oldHorizontalMargin
        params.marginEnd = oldHorizontalMargin
        rootView.layoutParams = params
    }

    private fun slideToEdge(view: View) {

        // Compares the child's centre with the parent's centre, and a tie goes to START. With
        // width 1080, a child at left 400 and 200 wide has centre 500, which is at most 540, so it
        // settles on the left.
        if (view.left + view.width / 2 <= measuredWidth / 2) {
            helper.settleCapturedViewAt(floatHorizontalMargin, view.top)
            oldTopMargin = view.top
            oldGravity = Gravity.START
        } else {
            helper.settleCapturedViewAt(
                measuredWidth - view.width - floatHorizontalMargin,
                view.top
            )
            oldTopMargin = view.top
            oldGravity = Gravity.END
        }
        // The params are changed in place and not reassigned, so the next layout keeps the settled
        // position; invalidate starts computeScroll.
        val params = rootView.layoutParams as LayoutParams
        params.gravity = oldGravity
        params.topMargin = oldTopMargin
        params.marginStart = oldHorizontalMargin
        params.marginEnd = oldHorizontalMargin
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the stored side and offsets on attach, so the first layout uses oldTopMargin
        // near the screen bottom.
        val params = rootView.layoutParams as LayoutParams
        params.gravity = oldGravity
        params.topMargin = oldTopMargin
        params.marginStart = oldHorizontalMargin
        params.marginEnd = oldHorizontalMargin
        rootView.layoutParams = params
    }

    override fun computeScroll() {
        super.computeScroll()
        // Moves the settle animation one step and keeps invalidating until the helper reports it
        // has finished.
        if (helper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (ev == null) super.onInterceptTouchEvent(null)
        else helper.shouldInterceptTouchEvent(ev)
    }

    /**
     * ViewDragHelper 处理 View 的拖动，touch need return true
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(null)
        helper.processTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            needsHandleClick = false
            // The gesture is consumed only when the press lands on the child, so the helper gets
            // the move and up events that follow, while touches elsewhere pass to the views
            // beneath.
            return checkInRootView(event.x, event.y)
        }
        // needsHandleClick may already be set by this point, because processTouchEvent above fires
        // onViewReleased while it handles this same ACTION_UP.
        if (event.action == MotionEvent.ACTION_UP && needsHandleClick) {
            onRootClick(event.x, event.y)
        }
        return super.onTouchEvent(event)
    }
}
