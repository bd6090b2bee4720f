/*
 * Shows up to seven member avatars in two centered rows, four on top and the rest below, and
 * animates each addition and removal. The changed avatar fades while its neighbours slide into
 * their new slots. Public add and remove calls either start an animation at once or, while one
 * runs, queue an AnimTask in pendingTask. Every animation end pops and runs the next task, and
 * isAnimating returns to false only when the queue is empty. During animations children are placed
 * by hand with layout(), and needsLayout stops onLayout from overriding those positions until an
 * animation ends.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.LongSparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.util.forEach
import androidx.core.view.children
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.widget.AAvatarView
import kotlin.collections.ArrayDeque

class AppointmentMemberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Maps each user id to that user's avatar view. Its size is what the seven-member limit is
     * checked against, and an id is present from the moment its add starts until its removal
     * starts.
     */
    private val userMap by lazy {
        LongSparseArray<View>()
    }

    /**
     * Adds and removes requested while an animation runs, executed in order, one per animation
     * end.
     */
    private val pendingTask by lazy {
        ArrayDeque<AnimTask>()
    }

    /**
     * Length of the slide animations and of the wait after a fade-only step; it is longer than
     * alphaDuration, so the fade finishes first.
     */
    private val duration = 400L

    private val alphaDuration = 300L

    /**
     * Used in the centering and slide-distance math; the layout loops step by each child's
     * measured width instead.
     */
    private val childWidth = 80.dp

    private val childHeight = 86.dp

    /**
     * Gap between top-row avatars; the bottom row uses bottomChildMargin.
     */
    private val topChildMargin = 6.dp

    private val bottomChildMargin = 10.dp

    private val wrapper by lazy {
        AvatarMaterialWrapper()
    }

    /**
     * True from the start of an add or remove animation until an end callback finds pendingTask
     * empty; while true, public calls queue instead of animating.
     */
    private var isAnimating = false

    /**
     * Set only when an animation ends, so onLayout then recomputes every position. Cleared when an
     * animation starts, so layout passes such as the one from addView do not overwrite hand-placed
     * positions.
     */
    private var needsLayout = false


    /**
     * One queued add or remove, run from an animation end callback. Each path must either start a
     * new animation or hand control to the next queued task, otherwise isAnimating would stay
     * true.
     */
    inner class AnimTask(val user: Friend, val isAdd: Boolean) : Runnable {

        private fun handleAdd() {
            // The user may have been added, or the member limit reached, after this task was
            // queued. In that case nothing is animated and the next task runs instead.
            if (this@AppointmentMemberView.userMap.indexOfKey(user.userId) >= 0 ||
                this@AppointmentMemberView.userMap.size() >= 7
            ) {
                if (pendingTask.isEmpty()) {
                    this@AppointmentMemberView.isAnimating = false
                } else {
                    pendingTask.removeFirstOrNull()?.run()
                }
            } else {
                val child = makeChild(user)
                this@AppointmentMemberView.userMap.put(user.userId, child)
                handleAddChildView(child)
            }
        }

        /**
         * Animates the removal if the user is still shown; if the user was never added or is
         * already gone, the queue continues as in handleAdd.
         */
        private fun handleRemove() {
            val child = this@AppointmentMemberView.userMap[user.userId]
            if (child != null) {
                this@AppointmentMemberView.userMap.remove(user.userId)
                handleRemoveAnimation(child)
            } else {
                if (pendingTask.isEmpty()) {
                    this@AppointmentMemberView.isAnimating = false
                } else {
                    pendingTask.removeFirstOrNull()?.run()
                }
            }
        }

        override fun run() {
            if (isAdd) {
                handleAdd()
            } else {
                handleRemove()
            }
        }

    }

    /**
     * Each user goes through the single-user addUser, so limit, duplicate and queue checks apply
     * per item.
     */
    fun addUser(users: List<Friend>?) {
        if (users.isNullOrEmpty()) return
        users.forEach { addUser(it) }
    }

    /**
     * Only each user's id is passed on.
     */
    fun removeUser(users: List<Friend>?) {
        if (users.isNullOrEmpty()) return
        users.forEach { removeUser(it.userId) }
    }

    /**
     * Shows the user now, or queues the add while an animation runs. Users past the seven-member
     * limit are dropped here rather than queued, and a queued add is checked against the limit
     * again when it runs.
     */
    @Synchronized
    fun addUser(user: Friend?) {
        if (user == null) return
        if (userMap.size() >= 7 && userMap.indexOfKey(user.userId) < 0) return
        if (userMap.indexOfKey(user.userId) >= 0) {
            // A queued remove for this user is dropped so the user stays shown.
            pendingTask.firstOrNull { !it.isAdd && it.user.userId == user.userId }
                ?.let { pendingTask.remove(it) }
            return
        }
        if (isAnimating) {
            pendingTask.add(AnimTask(user, true))
            return
        }
        val child = makeChild(user)
        userMap.put(user.userId, child)
        handleAddChildView(child)
    }

    /**
     * While animating, a queued add for the same user cancels out with this remove and both are
     * discarded, and an already queued remove makes this call a no-op. Otherwise a remove task is
     * queued with a Friend built from the id alone, the only field handleRemove reads.
     */
    fun removeUser(userId: Long?) {
        if (userId == null) return
        if (isAnimating) {
            val task = pendingTask.firstOrNull { it.user.userId == userId }
            if (task == null) {
                pendingTask.add(AnimTask(Friend(userId = userId), false))
            } else {
                if (task.isAdd) {
                    pendingTask.remove(task)
                }
            }
            return
        }
        // Not animating: unknown ids are ignored.
        val child = userMap[userId] ?: return
        userMap.remove(userId)
        handleRemoveAnimation(child)
    }

    /**
     * 计算每个childView left 位置
     */
    private fun calculateChildLeft(margin: Int, count: Int): Int {
        // Centers the row, for example width 400, three top children: (400 - 240 - 12) / 2 = 74,
        // in dp terms.
        return (measuredWidth - childWidth * count - margin * (count - 1)) / 2
    }

    /**
     * Half a slot: the distance the remaining children move to keep a row centered when one child
     * joins or leaves, 40 + 3 = 43 dp for the top row and 45 dp for the bottom.
     */
    private fun calculateTransX(margin: Int): Int {
        return childWidth / 2 + margin / 2
    }

    /**
     * Runs after the new child is added and measured, so childCount already includes it.
     */
    private fun handleAddAnimation(target: View) {
        // Ends an add: a full layout pass snaps every child to its final slot, then the next
        // queued task runs or the animation state is cleared.
        val onEnd: (Animator?) -> Unit = {
            needsLayout = true
            requestLayout()
            val task = pendingTask.removeFirstOrNull()
            if (task == null) {
                isAnimating = false
            } else {
                task.run()
            }
        }
        when {
            // The new child is first in its row (1 or 5 children), so no neighbour slides; only
            // the fade runs, and onEnd fires after duration.
            childCount == 1 || childCount == 5 -> {
                handleAlphaAnimation(target)
                postDelayed({
                    onEnd.invoke(null)
                }, duration)
            }

            // Two to four children: the top row recenters.
            childCount < 5 -> {
                handleTopLineTransAnimation(target, onEnd)
            }

            else -> {
                // Six or seven children: the bottom row recenters.
                handleBottomLineTransAnimation(target, onEnd)
            }
        }
    }

    /**
     * The layout triggered by addView is ignored because needsLayout is cleared, and post waits
     * until the child is measured, which the position math needs.
     */
    private fun handleAddChildView(child: View) {
        isAnimating = true
        needsLayout = false
        addView(child)
        post {
            handleAddAnimation(child)
        }
    }

    /**
     * Places the target in its final slot, then fades and lifts it in.
     */
    private fun handleAlphaAnimation(target: View) {
        layoutChildren(target = target)
        viewAddAnimator(target)
    }

    /**
     * Places the target in its final bottom-row slot and fades it in after 100 ms. The other
     * bottom children slide left by half a slot, which recenters the row because the target is
     * last.
     */
    private fun handleBottomLineTransAnimation(target: View, onEnd: (Animator?) -> Unit) {
        layoutChildren(target = target)
        //出现动画
        postDelayed({ viewAddAnimator(target) }, 100)
        // Starting lefts are captured once so each frame offsets from them instead of adding up.
        val leftList = mutableListOf<Int>()
        children.forEach {
            leftList.add(it.left)
        }
        transAnimator(calculateTransX(bottomChildMargin), onEnd, onUpdate = { value, _ ->
            children.forEachIndexed { index, child ->
                if (index >= 4) {
                    if (child != target) {
                        child.layout(
                            (leftList[index] - value).toInt(),
                            child.top,
                            (leftList[index] - value + child.measuredWidth).toInt(),
                            child.bottom
                        )
                    }
                }
            }
        })
    }

    /**
     * Fades the target out and closes the gap. Bottom children before it move right and those
     * after it move left by half a slot each, so the shorter row stays centered.
     */
    private fun handleBottomRemove(target: View, targetIndex: Int, onEnd: (Animator?) -> Unit) {
        viewRemoveAnimator(target)
        // The target is the only bottom child, so nothing slides; onEnd runs after duration.
        if (childCount == 5 && targetIndex == 4) {
            postDelayed({ onEnd.invoke(null) }, duration)
            return
        }
        val leftList = mutableListOf<Int>()
        children.forEach {
            leftList.add(it.left)
        }
        transAnimator(calculateTransX(bottomChildMargin), onEnd, onUpdate = { value, _ ->
            children.forEachIndexed { index, child ->
                if (index >= 4) {
                    if (index != targetIndex) {
                        var childLeft = leftList[index]
                        childLeft = if (index < targetIndex) {
                            (childLeft + value).toInt()
                        } else {
                            (childLeft - value).toInt()
                        }
                        child.layout(childLeft, child.top, childLeft + child.measuredWidth, child.bottom)
                    }
                }
            }
        })
    }

    /**
     * The target stays a child until onEnd calls removeView, so the indexes used during the
     * animation still count it.
     */
    private fun handleRemoveAnimation(target: View) {
        isAnimating = true
        needsLayout = false
        var id = 0L
        // Drops any entry still mapped to target; the shown callers have already removed it, so id
        // stays 0 and nothing changes.
        userMap.forEach { key, value ->
            if (value == target) {
                id = key
            }
        }
        if (id != 0L) {
            userMap.remove(id)
        }
        val targetIndex = indexOfChild(target)
        // target is not a child of this view, so no animation runs and the queue continues at
        // once.
        if (targetIndex == -1) {
            pendingTask.removeFirstOrNull().let {
                if (it == null) {
                    isAnimating = false
                } else {
                    it.run()
                }
            }
            return
        }
        // removeView requests a layout, and with needsLayout set, onLayout places the remaining
        // children in their slots.
        val onEnd: (Animator?) -> Unit = {
            needsLayout = true
            removeView(target)
            val task = pendingTask.removeFirstOrNull()
            if (task == null) {
                isAnimating = false
            } else {
                task.run()
            }
        }
        when {
            // A top-row child leaves while a bottom row exists, so the first bottom child moves up
            // to keep the top row full.
            childCount > 4 && targetIndex < 4 -> {
                handleTransXAndTansYAnimator(target, targetIndex, onEnd)
            }

            targetIndex >= 4 -> {
                handleBottomRemove(target, targetIndex, onEnd)
            }

            else -> {
                // Only a top row exists, and it recenters.
                handleTopRemove(target, targetIndex, onEnd)
            }
        }
    }

    /**
     * Same as the bottom-row version, but every child except the target shifts left by half a
     * slot; for example, adding a third avatar moves the other two 43 dp left.
     */
    private fun handleTopLineTransAnimation(target: View, onEnd: (Animator?) -> Unit) {
        layoutChildren(target = target)
        //出现动画
        postDelayed({ viewAddAnimator(target) }, 100)
        val leftList = mutableListOf<Int>()
        children.forEach {
            leftList.add(it.left)
        }
        transAnimator(calculateTransX(topChildMargin), onEnd, onUpdate = { value, _ ->
            children.forEachIndexed { index, child ->
                if (child != target) {
                    child.layout(
                        (leftList[index] - value).toInt(),
                        child.top,
                        (leftList[index] - value + child.measuredWidth).toInt(),
                        child.bottom
                    )
                }
            }
        })
    }

    /**
     * Top row only: children before the target move right and children after it move left by half
     * a slot, recentering the remaining row.
     */
    private fun handleTopRemove(target: View, targetIndex: Int, onEnd: (Animator?) -> Unit) {
        viewRemoveAnimator(target)
        val leftList = mutableListOf<Int>()
        children.forEach {
            leftList.add(it.left)
        }
        transAnimator(calculateTransX(topChildMargin), onEnd, onUpdate = { value, _ ->
            children.forEachIndexed { index, child ->
                if (index != targetIndex) {
                    var childLeft = leftList[index]
                    childLeft = if (index < targetIndex) {
                        (childLeft + value).toInt()
                    } else {
                        (childLeft - value).toInt()
                    }
                    child.layout(childLeft, child.top, childLeft + child.measuredWidth, child.bottom)
                }
            }
        })
    }

    /**
     * The animated value runs from 0 to one full top slot and drives top children after the target
     * left by a whole slot. The fraction drives the half-slot shift of children from index 5 on
     * and the diagonal move of child 4 into slot 3.
     */
    private fun handleTransXAndTansYAnimator(
        target: View,
        targetIndex: Int,
        onEnd: (Animator?) -> Unit
    ) {
        viewRemoveAnimator(target)
        var list = mutableListOf<Int>()
        children.forEach {
            list.add(it.left)
        }
        // Child 4 starts at its bottom-row top and ends at child 3's top.
        val childView = getChildAt(4)
        val startTansY = childView?.top.orDefault()
        val endTansY = getChildAt(3)?.top.orDefault()
        transAnimator(
            childWidth + topChildMargin, onEnd,
            onUpdate = { transX, transY ->
                onTopTansX(targetIndex, transX, list)
                onBottomTransX(transY, list)
                onTransXAndTransY(transY, list, startTansY, endTansY)
            }
        )
    }

    /**
     * Lays out children from index 4 on in one row centered for childCount - 4 items at
     * topLineBottom. With a target only that child is placed, but the running left still advances
     * past every child, so the target lands in its final slot.
     */
    private fun layoutBottomLine(
        childCount: Int,
        startLeft: Int,
        topLineBottom: Int,
        target: View? = null
    ) {
        var bottomLineLeft =
            calculateChildLeft(bottomChildMargin, count = childCount - 4) + startLeft
        for (index in 4 until childCount) {
            val bottomChild = getChildAt(index) ?: continue
            val childViewWidth = bottomChild.measuredWidth
            val childViewHeight = bottomChild.measuredHeight
            if (target == null) {
                bottomChild.layout(
                    bottomLineLeft,
                    topLineBottom,
                    bottomLineLeft + childViewWidth,
                    topLineBottom + childViewHeight
                )
            } else {
                if (target == bottomChild) {
                    bottomChild.layout(
                        bottomLineLeft,
                        topLineBottom,
                        bottomLineLeft + childViewWidth,
                        topLineBottom + childViewHeight
                    )
                }
            }
            bottomLineLeft += childViewWidth + bottomChildMargin
        }
    }

    /**
     * The top row holds children 0 to 3; any further children go into a row starting 8 dp below
     * the first child's measured height.
     */
    private fun layoutChildren(
        startLeft: Int = 0,
        target: View? = null
    ) {
        if (childCount <= 4) {
            layoutTopLine(childCount, startLeft, paddingTop, target)
            return
        }
        layoutTopLine(4, startLeft, paddingTop, target)
        val top = paddingTop + getChildAt(0).measuredHeight + 8.dp
        layoutBottomLine(childCount, startLeft, top, target = target)
    }

    private fun layoutTopLine(
        childCount: Int,
        startLeft: Int,
        topPadding: Int,
        target: View? = null
    ) {
        // As in layoutBottomLine, a target is placed alone but still at its final slot.
        var childLeft = calculateChildLeft(topChildMargin, childCount) + startLeft
        for (index in 0 until childCount) {
            val childView = getChildAt(index) ?: continue
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight
            if (target == null) {
                childView.layout(childLeft, topPadding, childLeft + childWidth, topPadding + childHeight)
            } else {
                if (target == childView) {
                    childView.layout(
                        childLeft,
                        topPadding,
                        childLeft + childWidth,
                        topPadding + childHeight
                    )
                }
            }
            childLeft += childWidth + topChildMargin
        }
    }

    /**
     * Inflates an avatar cell with the user's name and avatar, starting invisible and shifted 4 dp
     * down so viewAddAnimator can fade and lift it into place.
     */
    private fun makeChild(user: Friend): View {
        val child = this.inflate(R.layout.layout_appointment_online_user)
        child.findViewById<TextView>(R.id.tv_name).text = user.nickname
        //设置默认态
        wrapper.cache = materialCacheManger.getMaterialBean()
        child.findViewById<AAvatarView>(R.id.iv_profile).updateAvatar(user.dress, wrapper)
        child.alpha = 0f
        child.translationY = 4f.dp
        return child
    }

    /**
     * transY is the animator's fraction from 0 to 1, so children from index 5 on move up to half a
     * bottom slot from their start.
     */
    private fun onBottomTransX(transY: Float, leftList: MutableList<Int>) {
        children.forEachIndexed { index, child ->
            if (index >= 5) {
                child.layout(
                    (leftList[index] - calculateTransX(bottomChildMargin) * transY).toInt(),
                    child.top,
                    ((leftList[index] - calculateTransX(bottomChildMargin) * transY) + child.measuredWidth).toInt(),
                    child.bottom
                )
            }
        }
    }

    /**
     * value is in pixels, up to one full top slot; only top-row children after the removed one
     * move.
     */
    private fun onTopTansX(targetIndex: Int, value: Float, leftList: MutableList<Int>) {
        children.forEachIndexed { index, child ->
            if (index <= targetIndex || index >= 4) return@forEachIndexed
            child.layout(
                (leftList[index] - value).toInt(),
                child.top,
                (leftList[index] - value + child.measuredWidth).toInt(),
                child.bottom
            )
        }
    }

    /**
     * Linear interpolation by fraction, for example at 0.5 child 4 sits halfway between its own
     * start and child 3's start, both left and top.
     */
    private fun onTransXAndTransY(
        transY: Float,
        leftList: MutableList<Int>,
        startTansY: Int,
        endTansY: Int
    ) {
        val leftBottomChildView = getChildAt(4) ?: return
        val startLeft = leftList[4]
        val endLeft = leftList[3]
        val left = startLeft + (endLeft - startLeft) * transY
        val top = startTansY + (endTansY - startTansY) * transY
        leftBottomChildView.layout(
            left.toInt(),
            top.toInt(),
            (left + leftBottomChildView.measuredWidth).toInt(),
            (top + leftBottomChildView.measuredHeight).toInt()
        )
    }

    /**
     * onUpdate receives the animated value from 0 to end and the animation fraction from 0 to 1,
     * in that order; action runs when the animator ends.
     */
    private fun transAnimator(
        end: Int,
        action: ((Animator?) -> Unit),
        onUpdate: (transX: Float, transY: Float) -> Unit
    ) {
        val animator = ValueAnimator.ofFloat(0f, end.toFloat())
        animator.duration = duration
        animator.addUpdateListener {
            val value = (it.getAnimatedValue() as? Float) ?: return@addUpdateListener
            onUpdate.invoke(value, it.animatedFraction)
        }
        animator.doOnEnd {
            action.invoke(it)
        }
        animator.start()
    }

    /**
     * Fades the target in and returns it to its untranslated position over alphaDuration.
     */
    private fun viewAddAnimator(target: View) {
        target.animate().alpha(1f).translationY(0f)
            .setDuration(alphaDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
    }

    /**
     * Fades the target out over alphaDuration while it shifts down slightly.
     */
    private fun viewRemoveAnimator(target: View) {
        target.animate().alpha(0f).translationY(4f).setDuration(alphaDuration)
    }

    fun clear() {
        // Queued tasks and the id map are dropped at once, whatever is animating.
        pendingTask.clear()
        userMap.clear()
        if (isAnimating) {
            // While an animation runs, the current children are removed one animation duration
            // later. The running end callback finds the queue empty and resets isAnimating.
            val oldChildren = children.toList()
            postDelayed({
                oldChildren.forEach { removeView(it) }
            }, duration)
        } else {
            removeAllViews()
        }
    }

    /**
     * Queued tasks are dropped so no further animation starts after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pendingTask.clear()
    }

    /**
     * FrameLayout's own child layout is skipped. Children are placed here only after an animation
     * ends, so a layout pass during an animation leaves the hand-placed positions alone.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (needsLayout && childCount > 0) {
            layoutChildren()
        }
    }

}
