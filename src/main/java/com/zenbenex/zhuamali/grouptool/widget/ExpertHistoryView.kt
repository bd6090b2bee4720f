/*
 * Shows a chat-style history as a vertical list of left or right bubbles and adds new items either
 * all at once or one by one with animation. addData stores the items in dataList and
 * prepareChildView inflates and binds one view per item into the pendingAddView queue. With
 * animation, handleAnimation takes one queued view at a time and picks a slide, scroll or mixed
 * animation by comparing the children's height with parentHeight from onMeasure. Each finished
 * fade-in calls handleAnimation again until the queue is empty, and then onEnd runs. Detaching
 * from the window stops the chain.
 */
package com.zenbenex.zhuamali.grouptool.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.animation.doOnEnd
import androidx.core.view.children
import androidx.core.view.isVisible
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.ItemExpertLeftBinding
import com.zenbenex.zhuamali.databinding.ItemExpertRightBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getMeasureSize
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.extend.makeExactly
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeUnspecified
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.bean.History
import com.zenbenex.zhuamali.main.materialCacheManger
import kotlin.math.max

class ExpertHistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Views that are bound but not yet added, in arrival order; handleAnimation consumes them from
     * the front, while the non-animated path adds them all at once.
     */
    private val pendingAddView = ArrayDeque<View>()

    /**
     * 所有待添加View的动画完成后的回调
     */
    private var onEnd: (() -> Unit)? = null

    /**
     * 高度
     */
    private var parentHeight = 0

    /**
     * 父scrollView的引用
     */
    private var scrollView: ScrollView? = null

    private val translateDuration = 200L
    /**
     * Delay before each animated step; the first step waits addDuration + translateDuration.
     */
    private val addDuration = 300L
    /**
     * Direction of the last prepared item, starting at 0, so that consecutive bubbles on the same
     * side can be overlapped.
     */
    private var preDirection = 0
    /**
     * Key for the sticker lookup in materialCacheManger; set it before addData so non-text items
     * can find their stickers.
     */
    var expertId:Long = 0
    private var hasDetach = false
    private var isAnimating = false

    /**
     * Runs when a view whose History type is "gif" is actually added, not when it is queued.
     */
    private var onLoadGift : ((History) -> Unit)? = null

    fun setLoadGiftListener(block: (History)->Unit){
        onLoadGift = block
    }

    private fun addHistoryView(hasAnimation: Boolean) {
        if (hasAnimation) {
            // The running chain reads the same queue, so views queued now are still shown;
            // starting a second chain is not needed.
            if (isAnimating) return
            isAnimating = true
            postDelayed({handleAnimation()}, addDuration + translateDuration)
        } else {
            pendingAddView.forEach { addView(it) }
            pendingAddView.clear()
            // Posted so that the scroll runs after the new children have been laid out.
            post { scrollToBottom() }
        }
    }

    /**
     * The tag is the History set in prepareChildView; without it, the view is added with no gif
     * callback.
     */
    private fun addViewWithTag(v :View){
        val itemData = v.tag as? History
        addView(v)
        if (itemData == null) return
        if (itemData.type == "gif"){
            onLoadGift?.invoke(itemData)
        }
    }

    fun addData(msg: List<History>?, hasAnimation: Boolean) {
        if (msg.isNullOrEmpty()) return
        // Appended before prepareChildView, which derives each child's absolute index from
        // dataList.size.
        dataList += msg
        prepareChildView(msg)
        addHistoryView(hasAnimation)
    }

    /**
     * 获取子View总高度
     */
    private fun calculateCurrentHeight(): Int {
        // Sums each child's laid-out height plus its top margin; the negative overlap margins
        // reduce the total, and bottom margins are not counted.
        var totalHeight = 0
        children.forEach {
            val topMargin = (it.layoutParams as? MarginLayoutParams)?.topMargin.orDefault()
            totalHeight += (it.height + topMargin)
        }
        return totalHeight
    }

    /**
     * There is nothing to push aside, so the view is added after the delay and then fades and
     * slides in.
     */
    private fun firstChildAnimation(v: View) {
        postDelayed({
            addViewWithTag(v)
            handleAddAnimation(v)
        }, addDuration)

    }

    /**
     * 处理中间新增View动画
     */
    private fun handleAddAnimation(v: View) {
        // Fades the view in and moves it back from its one-item-high offset; when this finishes,
        // the next queued view is handled.
        v.animate().alpha(1F).translationY(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                handleAnimation()
            }
        })
    }

    /**
     * 处理动画
     */
    private fun handleAnimation() {
        // After detach the chain stops, and any remaining views stay queued.
        if (hasDetach){
            isAnimating = false
            return
        }
        if (pendingAddView.isEmpty()){
            isAnimating = false
            onEnd?.invoke()
            return
        }
        val addView = pendingAddView.removeFirst()
        addView.alpha = 0f
        // Measures the still-detached view so that its natural height is known before any space is
        // made for it.
        measureChild(addView, makeExactly(measuredWidth), makeUnspecified(measuredHeight))
        val topMargin = (addView.layoutParams as? MarginLayoutParams)?.topMargin.orDefault()
        val addViewHeight = addView.measuredHeight + topMargin
        // Starts the view one full item height below its slot so it appears to rise into place.
        addView.translationY = addViewHeight.toFloat()
        val currentHeight = calculateCurrentHeight()

        // Example with parentHeight 1000 and an item height of 300: currentHeight 600 gives 900 ≤
        // 1000, so only the slide runs; currentHeight 1000 means only a scroll; currentHeight 800
        // gives 1100, so a slide is followed by a scroll.
        when {
            childCount == 0 -> firstChildAnimation(addView)
            //总高度小于父View - 仅平移动画
            (currentHeight + addViewHeight) <= parentHeight -> onTransAnimation(addViewHeight,addView)
            //已满 - 仅滚动动画
            currentHeight >= parentHeight -> onScrollAnimation(addView,currentHeight + addViewHeight)
            //未满 - 平移、滚动动画
            else -> onTransAndScrollAnimation(addView,currentHeight,addViewHeight)
        }
    }

    /**
     * 平移、滚动动画
     */
    private fun onTransAndScrollAnimation(addView: View, currentHeight: Int, addHeight: Int) {
        postDelayed({
            // The slide gets a share of translateDuration in proportion to the free space: 200 ×
            // (1000 − 800) / 300 ≈ 133 ms for the slide, leaving about 67 ms for scrolling to 1100
            // − 1000 = 100.
            val scrollDuration = (translateDuration * (parentHeight - currentHeight)).toFloat() / addHeight
            handleTansAnimation(parentHeight - currentHeight, scrollDuration.toLong()) {
                addViewWithTag(addView)
                val remainDuration = max(translateDuration - scrollDuration.toLong(), 0L)
                handleScrollAnimation(currentHeight + addHeight,remainDuration){
                    handleAddAnimation(addView)
                }
            }
        }, addDuration)
    }

    /**
     * 滚动动画
     */
    private fun onScrollAnimation(addView: View, transH: Int) {
        postDelayed({
            addViewWithTag(addView)
            handleScrollAnimation(transH){
                handleAddAnimation(addView)
            }
        }, addDuration)
    }

    private fun onTransAnimation(transH: Int,addView: View) {
        postDelayed({
            handleTansAnimation(transH){
                addViewWithTag(addView)
                handleAddAnimation(addView)
            }
        }, addDuration)

    }

    /**
     * 滚动动画
     */
    private fun handleScrollAnimation(contentHeight: Int, duration:Long = translateDuration,onEnd:(Animator)->Unit) {
        // Animates the parent ScrollView from its current scrollY to contentHeight − parentHeight,
        // which is the bottom of the content.
        val animator = ValueAnimator.ofInt(scrollView?.scrollY.orDefault(), contentHeight - parentHeight).apply {
            this.duration = duration
            addUpdateListener {
                scrollView?.scrollY = (it.animatedValue as? Int).orDefault()
            }
            doOnEnd { onEnd(it) }
        }
        animator.start()
    }

    private fun scrollToBottom(){
        scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
    }

    /**
     * 平移动画
     */
    private fun handleTansAnimation(transH: Int, duration: Long = translateDuration, onEnd: (Animator) -> Unit) {
        // Animates from 0 to transH; each frame lays this view out again at (0, 0) with its bottom
        // raised by that amount, without a new measure pass.
        val animator = ValueAnimator.ofInt(0, transH).apply {
            this.duration = duration
            addUpdateListener {
                val value = (it.animatedValue as? Int).orDefault()
                layout(0, 0, measuredWidth, measuredHeight - value)
            }
            doOnEnd { onEnd(it) }
        }
        animator.start()
    }

    /**
     * 绑定View
     */
    private fun onBindView(v: View, itemData: History, index: Int, hasDirection: Boolean) {
        val isFirst = index == 0
        // Direction 0 uses the left layout, and anything else uses the right one; this must match
        // onCreateView so that the binding fits the inflated layout.
        if (itemData.direction == 0) {
            ItemExpertLeftBinding.bind(v).apply {
                vSpace.isVisible = isFirst
                showLeftData(this, itemData)
            }
        } else {
            ItemExpertRightBinding.bind(v).apply {
                vSpace.isVisible = isFirst
                showRightData(this, itemData)
            }
        }

        // If the direction is unchanged, the name is hidden and the item is not the first, a −14dp
        // top margin tucks the bubble under the previous one.
        if (!hasDirection && !itemData.showName && !isFirst) {
            (v.layoutParams as MarginLayoutParams).apply {
                topMargin = getDp(-14)
                v.layoutParams = this
            }
        }
    }

    private fun onCreateView(itemData: History): View {
        return if (itemData.direction == 0) {
            inflate(R.layout.item_expert_left)
        } else {
            inflate(R.layout.item_expert_right)
        }
    }

    private fun showLeftData(binding: ItemExpertLeftBinding, item: History) {
        // "txt" shows the content as text; any other type treats the content as a sticker key that
        // is resolved asynchronously, and the image is hidden when no sticker is found.
        if (item.type == "txt") {
            binding.ivMasterSticker.makeGone()
            binding.tvMasterDesc.makeVisible()
            binding.tvMasterDesc.text = item.content
        } else {
            binding.tvMasterDesc.makeGone()
            materialCacheManger.getExpertMaterialAsync(expertId) { bean ->
                val sticker = bean?.getSticker(item.content)
                //has sticker
                if (!sticker.isNullOrEmpty()) {
                    binding.ivMasterSticker.makeVisible()
                    binding.ivMasterSticker.load(sticker)
                } else {
                    //no sticker
                    binding.ivMasterSticker.makeGone()
                }
            }
        }
    }

    private fun showRightData(binding: ItemExpertRightBinding, item: History) {
        // Only right-side bubbles have a name label, and it is shown when showName is set.
        binding.tvName.isVisible = item.showName
        binding.tvName.text = item.nickName
        if (item.type == "txt") {
            binding.ivMasterSticker.makeGone()
            binding.tvMasterDesc.makeVisible()
            binding.tvMasterDesc.text = item.content
        } else {
            binding.tvMasterDesc.makeGone()
            materialCacheManger.getExpertMaterialAsync(expertId) { bean ->
                val sticker = bean?.getSticker(item.content)
                //has sticker
                if (!sticker.isNullOrEmpty()) {
                    binding.ivMasterSticker.makeVisible()
                    binding.ivMasterSticker.load(sticker)
                } else {
                    //no sticker
                    binding.ivMasterSticker.makeGone()
                }
            }
        }
    }

    private fun prepareChildView(item: List<History>) {
        item.forEachIndexed { index, historyItem ->
            val v = onCreateView(historyItem).apply {
                tag = historyItem
            }
            // Adds the number of items recorded before this batch, so only the very first item
            // overall counts as first and shows vSpace.
            val childIndex = index + dataList.size - item.size
            // hasDirection is true when the side changes; because preDirection starts at 0, a
            // first item with direction 0 counts as unchanged.
            onBindView(v, historyItem, childIndex, preDirection != historyItem.direction)
            preDirection = historyItem.direction
            pendingAddView.add(v)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the height from the incoming spec and stretches the measured height to at least
        // that value, so the view fills its viewport.
        parentHeight = heightMeasureSpec.getMeasureSize()
        if (measuredHeight < parentHeight) {
            setMeasuredDimension(widthMeasureSpec.getMeasureSize(), parentHeight)
        }
    }

    fun setOnAnimationEndListener(listener: () -> Unit) {
        onEnd = listener
    }

    /**
     * Keeps every item ever passed to addData; it only grows.
     */
    val dataList: ArrayList<History> by lazy { arrayListOf() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        hasDetach = false
        // Scrolling only works when the direct parent is a ScrollView; otherwise the scroll calls
        // do nothing.
        scrollView = parent as? ScrollView
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Checked by handleAnimation so that the chain stops after the view leaves the window.
        hasDetach = true
    }
}
