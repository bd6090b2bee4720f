/*
 * A popup listing three chat actions (add friends, start chat, scan), each a label paired with an
 * icon resource. The constructor inflates the layout, then wires the RecyclerView and its adapter,
 * then fills the list; later steps rely on the earlier ones. A tap opens the matching screen on
 * the current top activity and dismisses the popup. showAt measures the content to size the window
 * before dropping it below an anchor.
 */
package com.zenbenex.zhuamali.newmain.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.friend.view.AddFriendActivity
import com.zenbenex.zhuamali.friend.view.SelectFriendActivity
import com.zenbenex.zhuamali.qrcode.ScanActivity

class ChatOptionsPopupWindow(private val ctx: Context) : PopupWindow() {

    /**
     * Assigned in initList; initData must run after it, or this lateinit access throws.
     */
    private lateinit var adapter: ChatOptionsAdapter


    init {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // Must be set before initList, which looks up the RecyclerView inside this view.
        contentView =
            LayoutInflater.from(ctx).inflate(R.layout.popup_window_chat_options_list, null)
        isOutsideTouchable = true

        initList()
        initData()
    }

    private fun initData() {
        // Each Pair is (label text, drawable resource id), which ChatOptionsAdapter binds to the
        // text and image views.
        val items = arrayListOf<Pair<String, Int>>()
        items.add(Pair(getStrRes(R.string.add_friends), R.drawable.icon_popup_go_add_friend))
        items.add(Pair(getStrRes(R.string.start_chat), R.drawable.icon_popup_go_chat))
        items.add(Pair(getStrRes(R.string.scan), R.drawable.icon_popup_go_scan))
        adapter.submitList(items)
    }

    private fun initList() {
        val listView = contentView.findViewById<RecyclerView>(R.id.rv_chat_options)
        listView.layoutManager = LinearLayoutManager(ctx)
        adapter = ChatOptionsAdapter()
        // Positions follow the item order built in initData()
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    // When there is no top activity, nothing opens, but the popup is still
                    // dismissed below.
                    AppStateObservable.topActivity?.let { AddFriendActivity.start(it) }
                }

                1 -> {
                    AppStateObservable.topActivity?.let {
                        SelectFriendActivity.start(it)
                    }
                }

                2 -> {
                    AppStateObservable.topActivity?.let {
                        ScanActivity.start(it)
                    }
                }
            }
            dismiss()
        }
        listView.adapter = adapter
    }

    class ChatOptionsAdapter : BaseQuickAdapter<Pair<String, Int>, QuickViewHolder>() {

        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: Pair<String, Int>?
        ) {
            // A null item leaves the recycled row's previous text and icon unchanged.
            if (item == null) {
                return
            }
            holder.getView<TextView>(R.id.tv_chat_option).text = item.first
            holder.getView<AppCompatImageView>(R.id.iv_chat_option).setImageResource(item.second)
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_chat_options_list, parent)
        }
    }

    /**
     * Draws a divider strip under each row except the last, using the drawable's intrinsic height
     * as the strip's thickness.
     */
    class ChatOptionsItemDecorator(private val divider: Drawable) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every row, including the last, reserves the divider's height below itself, so the
            // last row keeps an empty gap.
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            c.save()
            val left = parent.paddingStart
            // Padding is excluded, so dividers span only the content area.
            val right = parent.width - parent.paddingEnd
            // The last child gets no divider
            val childCount = parent.childCount - 1
            // With 3 rows, childCount is 2, so dividers are drawn under rows 0 and 1; with no
            // rows, the range 0 until -1 is empty.
            for (i in 0 until childCount) {
                val childView = parent.getChildAt(i)
                val rect = Rect()
                parent.getDecoratedBoundsWithMargins(childView, rect)

                val bottom = rect.bottom
                // The divider fills the bottom strip that getItemOffsets reserved inside the row's
                // decorated bounds.
                val top = bottom - divider.intrinsicHeight
                divider.apply {
                    setBounds(left, top, right, bottom)
                    draw(c)
                }
            }
            c.restore()
        }
    }


    fun showAt(anchorView: View) {
        // A spec of 0 is UNSPECIFIED, so the content measures at its natural size, which then
        // replaces WRAP_CONTENT.
        contentView.measure(0, 0)
        width = contentView.measuredWidth
        height = contentView.measuredHeight

        // With END gravity, the window lines up with the anchor's end edge, shifted by getDp(40)
        // horizontally and getDp(8) vertically.
        showAsDropDown(anchorView, getDp(40), getDp(8), Gravity.END)
    }

    interface ClickActionCallback {
        fun clickActionCallback()
    }

}
