/*
 * Detects the soft keyboard being shown or hidden by comparing the window's visible height on each
 * global layout pass with the height from the first pass. It reports changes to the listener, and
 * a WindowApply is needed to reach the decor view.
 */
package com.zenbenex.zhuamali.im

import android.graphics.Rect
import android.view.ViewTreeObserver
import com.zenbenex.zhuamali.extend.getScreenSizePair

/**
 * 键盘状态监听
 */

class GlobalLayoutListener(private val windowApply: WindowApply?, private val listener: KeyboardListener) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Most recently reported keyboard height in pixels.
     */
    var keyBoardHeight = 0

    //当前键盘是否显示
    private var keyboardShowing = false

    //用来保存当前软键盘下的窗口可见高度，或者没有软键盘时候的数值
    private var windowHeight = 0

    //创建一个空的矩形 Rect 对象，命名为 screenRect，并通过惰性初始化的方式进行初始化。这个矩形将用于存储窗口可见部分的矩形区域。
    private val screenRect: Rect by lazy { Rect() }
    override fun onGlobalLayout() {
        //判读当前时候有软键盘显示
        screenRect.setEmpty()
        //将当前窗口可见区域矩形保存在这个矩形里面
        //windoApply获取当前窗口，decorView.getWindowVisibleDisplayFrame 方法获取当前窗口可见部分的矩形区域
        windowApply?.applyWindow()?.decorView?.getWindowVisibleDisplayFrame(screenRect)
        //screenRect.height计算当前窗口中键盘弹出后，可见区域的高度。这个值是当前窗口中可见的屏幕区域的高度。
        val windowNowHeight = screenRect.height()
        // The first measurement becomes a fixed baseline that is never updated, so any later
        // shrink below it counts as keyboard height.
        if (windowHeight == 0) {
            windowHeight = windowNowHeight
            return
        }

        //键盘隐藏
        if (windowHeight <= windowNowHeight) {
            if (keyboardShowing) {
                keyboardShowing = false
                listener.onKeyBoardHide()
            }
            return
        }

        val offset = windowHeight - windowNowHeight

        // Fires again only on a height change or after a hide: baseline 2000 and visible 1200
        // report 800.
        if (offset != keyBoardHeight || !keyboardShowing) {
            keyboardShowing = true
            keyBoardHeight = offset
            val windowBottom = screenRect.bottom
            val screenHeight = getScreenSizePair().second
            // The second argument is the screen height minus the bottom of the visible frame.
            listener.onKeyBoardShow(keyBoardHeight, screenHeight - windowBottom)
        }
    }

}
