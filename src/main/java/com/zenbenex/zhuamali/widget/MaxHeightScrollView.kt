/*
 * Lets a ScrollView take its height from a maxHeight XML attribute as an upper limit, so taller
 * content scrolls inside that limit.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import com.zenbenex.zhuamali.R

/**
 * Describe：ScrollView设置最高高度
 */
class MaxHeightScrollView : ScrollView {
    /**
     * A value of zero or less means no limit. It stays 0 when the attribute is absent, because 0
     * is the default passed to getLayoutDimension.
     */
    var mMaxHeight = 0

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        val attributeArray = context!!.obtainStyledAttributes(
            attrs,
            R.styleable.MaxHeightScrollView,
            defStyleAttr,
            0
        )
        // 获取高度属性值
        mMaxHeight = attributeArray.getLayoutDimension(
            R.styleable.MaxHeightScrollView_maxHeight,
            mMaxHeight
        )

        // 用完之后要回收对象
        attributeArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A positive limit replaces the parent's spec with AT_MOST. For example, a limit of 300px
        // lets 120px of content measure at 120px, while taller content stops at 300px.
        val specHeight =
            if (mMaxHeight > 0) MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, specHeight)
    }
}
