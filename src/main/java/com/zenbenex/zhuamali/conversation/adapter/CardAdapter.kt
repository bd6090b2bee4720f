/*
 * Supplies a ViewPager with a single page, a GroupCardView built when the pager asks for it. The
 * returned view is also the page key, so isViewFromObject compares the view to that object.
 */
package com.zenbenex.zhuamali.conversation.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.widget.GroupCardView
import com.zenbenex.zhuamali.extend.makeLayoutParams

class CardAdapter : PagerAdapter() {
    override fun getCount() = 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Only position 0 gets a card, and the fixed id makes it findable by R.id.group_card.
        if (position == 0) {
            val view = GroupCardView(container.context)
            view.id = R.id.group_card
            container.addView(view, makeLayoutParams())
            return view
        }
        return super.instantiateItem(container, position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeViewAt(position)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj
}
