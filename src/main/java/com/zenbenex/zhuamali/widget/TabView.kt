/*
 * A tab item that shows an icon with a small arrow centred beneath it, switching the icon between
 * the normal and selected images of its bound TabBean. Call setData first, because setSelected,
 * setSelectedWithoutArrow and setUnselected do nothing while tabBean is null. A BUY tab also gets
 * a badge that overlaps the icon's top edge.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.main.bean.TabBean
import com.zenbenex.zhuamali.main.bean.TabType

class TabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    var tabBean: TabBean? = null

    /**
     * The icon needs a fixed id because the arrow and the buy badge are constrained to it by id.
     */
    private val iconView = AppCompatImageView(context).apply {
        id = R.id.room_tab_image
    }
    private val arrowView = AppCompatImageView(context)

    init {
        addView(iconView, LayoutParams(40.getDp(), 40.getDp()).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            topMargin = 6.getDp()
        })
        // With both start and end pinned to the icon, the 16dp arrow is centred horizontally under
        // the 40dp icon.
        addView(arrowView, LayoutParams(16.getDp(), 16.getDp()).apply {
            startToStart = iconView.id
            topToBottom = iconView.id
            endToEnd = iconView.id
        })
        arrowView.setImageResource(R.drawable.icon_tab_selected_arrow)
    }

    /**
     * Passing null stores null and returns, so the icon and arrow keep whatever they last showed.
     */
    fun setData(tabBean: TabBean?) {
        this.tabBean = tabBean
        if (tabBean == null) {
            return
        }
        iconView.setImageResource(tabBean.normalRes)
        // INVISIBLE rather than GONE keeps the arrow's space reserved, so the tab's height does
        // not change when the tab is selected.
        arrowView.visibility = View.INVISIBLE

        // A new badge view is created and added on every call with a BUY tab.
        if (tabBean.tabName == TabType.BUY) {
            val buyIcon = AppCompatImageView(context).apply {
                layoutParams = LayoutParams(29.getDp(), 14.getDp()).apply {
                    startToStart = iconView.id
                    topToTop = iconView.id
                    baselineToTop = iconView.id
                    setMarginStart(17.getDp())
                }
                setImageResource(R.drawable.icon_tab_buy_new)
            }
            addView(buyIcon)
        }
    }

    fun setSelected() {
        tabBean?.let {
            iconView.setImageResource(it.selectedRes)
            arrowView.makeVisible()
        }
    }

    fun setSelectedWithoutArrow() {
        tabBean?.let {
            iconView.setImageResource(it.selectedRes)
        }
    }

    fun setUnselected(isInvisible: Boolean = false) {
        tabBean?.let {
            iconView.setImageResource(it.normalRes)
            arrowView.makeGone()
            // This assignment decides the final state: INVISIBLE keeps the arrow's space, while
            // GONE drops it.
            arrowView.visibility = if (isInvisible) View.INVISIBLE else View.GONE
        }
    }
}
