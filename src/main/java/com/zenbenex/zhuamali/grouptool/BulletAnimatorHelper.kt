/*
 * Scrolls bullet-comment views from right to left without end, with one ValueAnimator per view.
 * Each animator is kept in its view's tag so it can later be found and cancelled.
 * handleBulletAnimation sets a random start x, cancels any old animator and starts a new one;
 * handleBindAnimation waits 200 ms first unless isScrolling is set. Setting pause makes running
 * animators cancel themselves on their next frame.
 */
package com.zenbenex.zhuamali.grouptool

import android.animation.ValueAnimator
import android.view.View
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenAvailablePairTheCache
import kotlin.random.Random

class BulletAnimatorHelper {

    private val width = getScreenAvailablePairTheCache().first
    private var closeAnimation = false
    var pause = false

    // 基准动画时长
    private val duration = 18000L

    // 弹幕移动速度
    private val velocity = 2f * width / duration

    var isScrolling = false

    // 生成随机的弹幕起始位置
    private fun getStartPosition(): Float {
        return Random.nextInt(getDp(80), width - getDp(80)).toFloat()
    }

    // 创建和启动弹幕动画
    private fun makeAndStartAnimator(bulletView: View) {
        val viewStartX = bulletView.translationX
        val viewWidth = bulletView.width

        // 计算动画时长
        val viewDuration = ((width + viewWidth) / velocity).toLong()

        // 创建线性动画，使弹幕从右到左移动
        ValueAnimator.ofFloat(viewStartX, -width - viewWidth + viewStartX).apply {
            duration = viewDuration
            repeatCount = ValueAnimator.INFINITE
            interpolator = null
            addUpdateListener { animation ->
                moveBullet(bulletView, viewWidth, animation)
            }
            start()
        }.also {
            bulletView.tag = it
        }
    }

    // 取消动画
    fun cancelAnimator(view: View) {
        (view.tag as? ValueAnimator)?.run {
            removeAllUpdateListeners()
            cancel()
        }
        view.tag = null
    }

    private fun moveBullet(bulletView: View, bulletWidth: Int, animation: ValueAnimator) {
        if (pause || closeAnimation) {
            cancelAnimator(bulletView)
            return
        }
        (animation.animatedValue as? Float)?.let {
            bulletView.translationX =
                if (it < -bulletWidth) {
                    it + width + bulletWidth
                } else {
                    it
                }
        }
    }

    fun handleBindAnimation(view: View, restart: Boolean) {
        if (isScrolling) {
            handleBulletAnimation(view, restart)
        } else {
            view.postDelayed({ handleBulletAnimation(view, restart) }, 200)
        }
    }

    // 处理弹幕动画
    fun handleBulletAnimation(view: View, needsResetStart: Boolean = true) {
        if (needsResetStart && !closeAnimation) {
            view.translationX = getStartPosition()
        }
        view.alpha = 1f
        if (pause || closeAnimation) {
            cancelAnimator(view)
            return
        }
        // 在启动新动画前取消当前动画
        cancelAnimator(view)
        makeAndStartAnimator(view)
    }

}
