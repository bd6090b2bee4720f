/*
 * Shows an overlay with a bitmap picture of a tapped chat message and a delete/recall menu next to
 * it. addView stores the message and the source view and sets up the recall item. After layout it
 * reads the view's on-screen rect, and layoutView chooses one of four placements: scrolling,
 * bottom-anchored, at the view's own position, or pinned to the top. The source view is hidden
 * while the picture shows. Menu taps pass the stored message to the delete or revert callback,
 * then onDismiss restores the view, drops the bitmaps and clears the state.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.drawToBitmap
import androidx.core.view.updateLayoutParams
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutDeletePopBothBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.isGroup
import com.zenbenex.zhuamali.im.isMyMsg

class ChatPopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * topP is the gap between the picture and the menu; bottomP is space kept free at the bottom
     * in the fit checks.
     */
    private var topP: Int = getDp(20)
    private var bottomP: Int = getDp(96)
    
    /**
     * A fixed 44dp offset, matching the top padding set in init. It turns the global rect into
     * margins inside this layout and is also the scroll view's top margin.
     */
    private var statusBarHeight: Int = getDp(44) 
    
    /**
     * True for messages from others, which puts the menu on the START side instead of END.
     */
    private var isLeft = false
    private val rect = Rect()
    private var msg: UiMessage? = null
    private var view: View? = null

    private val itemImageView = AppCompatImageView(context)
    private val scrollImageView = AppCompatImageView(context)

    private var onDelete: ((UiMessage?) -> Unit)? = null
    private var onPopDismiss: ((View?) -> Unit)? = null
    private var onRevert: ((UiMessage?) -> Unit)? = null

    internal val deleteBinding = LayoutDeletePopBothBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )
    internal val scrollView = ScrollView(context)

    /**
     * For example, a height of 2000px with a 132px offset gives 1868px.
     */
    private val availableHeight: Int
        get() = height - statusBarHeight

    init {
        // Children are laid out inside this padding, so TOP and BOTTOM gravity placements keep
        // 44dp free at the top and 96dp at the bottom.
        setPadding(0, getDp(44), 0, getDp(96))
        initView()
        initListener()
    }

    private fun initListener() {
        deleteBinding.tvDelete.setOnSafeClickListener {
            onDelete?.invoke(msg)
            onDismiss()
        }

        deleteBinding.tvRevert.setOnSafeClickListener {
            onRevert?.invoke(msg)
            onDismiss()
        }

        // Making the divider clickable lets it take the tap, so touching it does not reach the
        // overlay's dismiss listener.
        deleteBinding.vDivider.setOnSafeClickListener { }
        
        setOnSafeClickListener {
            onDismiss()
        }
    }

    private fun initView() {
        // The menu is made transparent instead of gone, so it is still measured and its height is
        // real when layoutView reads it.
        deleteBinding.root.alpha = 0f
        itemImageView.makeGone()
        addView(itemImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(
            scrollView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                topMargin = statusBarHeight
            }
        )
        addView(deleteBinding.root)
        scrollView.addView(scrollImageView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        scrollView.isVerticalScrollBarEnabled = false
        scrollView.makeGone()
    }

/**
 * The order of the checks matters. With bottomP 288px, a 150px menu, topP 60px and a bottom of
 * 2000, any rect.bottom above 1502 takes the bottom-anchored branch unless scrolling was already
 * chosen.
 */
private fun layoutView(view: View) {
    // The picture is drawn before the source view is hidden.
    val bitmap = view.drawToBitmap()
    
    // 隐藏原始 View，以免重叠显示
    view.alpha = 0f
    
    if (needsScroll(bitmap)) {
        showBitmapScroll(bitmap)
    } else if (rect.bottom > bottom - bottomP - deleteBinding.root.height - topP) {
        showBitmapBottomOffset(bitmap)
    } else if (bitmap.height < rect.bottom - statusBarHeight) {
        showBitmapNormal(bitmap)
    } else {
        showBitmapTopOffset(bitmap)
    }
}

    /**
     * For example, 1400 + 288 + 150 + 60 = 1898, which is more than 1868, so the picture scrolls.
     */
    private fun needsScroll(bitmap: Bitmap): Boolean {
        val totalHeight = bitmap.height + bottomP + deleteBinding.root.height + topP
        return totalHeight > availableHeight
    }

    /**
     * The listener gets the view before it is cleared; the source view is then shown again and the
     * message and view references are dropped.
     */
    private fun onDismiss() {
        onPopDismiss?.invoke(view)
        makeGone()
        deleteBinding.root.alpha = 0f
        itemImageView.makeGone()
        scrollView.makeGone()
        itemImageView.setImageDrawable(null)
        scrollImageView.setImageDrawable(null)
        view?.alpha = 1f
        this.msg = null
        this.view = null
    }

    private fun showBitmapBottomOffset(bitmap: Bitmap) {
        deleteBinding.root.updateLayoutParams<LayoutParams> {
            gravity = (if (isLeft) Gravity.START else Gravity.END) or Gravity.BOTTOM
            bottomMargin = 0
            topMargin = 0
        }
        itemImageView.updateLayoutParams<LayoutParams> {
            gravity = Gravity.BOTTOM
            topMargin = 0
            // Keeps the picture just above the menu, with a topP gap.
            bottomMargin = deleteBinding.root.height + topP
        }
        itemImageView.setImageBitmap(bitmap)
        deleteBinding.root.alpha = 1f
        itemImageView.makeVisible()
    }

    private fun showBitmapNormal(bitmap: Bitmap) {
        val top = rect.bottom
        deleteBinding.root.updateLayoutParams<LayoutParams> {
            gravity = (if (isLeft) Gravity.START else Gravity.END) or Gravity.TOP
            topMargin = top - statusBarHeight + topP
        }
        deleteBinding.root.alpha = 1f
        itemImageView.makeVisible()
        itemImageView.setImageBitmap(bitmap)

        itemImageView.updateLayoutParams<LayoutParams> {
            gravity = Gravity.TOP
            // Puts the picture's bottom edge where the source view ends, with the menu topP below
            // that edge.
            topMargin = top - bitmap.height - statusBarHeight
        }
    }

    /**
     * The picture stays transparent until it has scrolled to the end, then appears with the menu
     * 200ms later, so the end of the message is shown next to the menu.
     */
    private fun showBitmapScroll(bitmap: Bitmap) {
        deleteBinding.root.updateLayoutParams<LayoutParams> {
            gravity = (if (isLeft) Gravity.START else Gravity.END) or Gravity.BOTTOM
            bottomMargin = 0
            topMargin = 0
        }
        scrollView.updateLayoutParams<LayoutParams> {
            bottomMargin = deleteBinding.root.height + topP
        }
        scrollImageView.setImageBitmap(bitmap)
        scrollView.alpha = 0f
        scrollView.makeVisible()

        // Posting waits for the new bitmap to be laid out, so fullScroll can reach the real end.
        scrollView.post {
            scrollView.fullScroll(View.FOCUS_DOWN)
            postDelayed({
                scrollView.alpha = 1f
                deleteBinding.root.alpha = 1f
            }, 200)
        }
    }

    private fun showBitmapTopOffset(bitmap: Bitmap) {
        itemImageView.setImageBitmap(bitmap)
        itemImageView.updateLayoutParams<LayoutParams> {
            gravity = Gravity.TOP
            topMargin = 0
            bottomMargin = 0
        }
        deleteBinding.root.updateLayoutParams<LayoutParams> {
            gravity = (if (isLeft) Gravity.START else Gravity.END) or Gravity.TOP
            topMargin = bitmap.height + topP
        }

        // The reveal is posted so it happens after the new layout params take effect.
        itemImageView.post {
            itemImageView.makeVisible()
            deleteBinding.root.alpha = 1f
        }
    }

    /**
     * Recall is hidden for other people's messages in groups; its label differs between group and
     * one-to-one chats.
     */
    private fun updateRevertEnable(msg: UiMessage) {
        if (msg.isGroup && !msg.isMyMsg) {
            deleteBinding.tvRevert.makeGone()
            deleteBinding.vDivider.makeGone()
        } else {
            deleteBinding.tvRevert.makeVisible()
            deleteBinding.vDivider.makeVisible()
        }
        if (msg.isGroup){
            deleteBinding.tvRevert.text = getStrRes(R.string.conversation_group_recall_msg_tips)
        }else{
            deleteBinding.tvRevert.text = getStrRes(R.string.conversation_recall_msg_tips)
        }
    }

    fun addView(view: View, msg: UiMessage) {
        this.msg = msg
        this.view = view
        updateRevertEnable(msg)
        // Posting delays the rect and placement work until the overlay has been laid out, so
        // height and bottom hold real values.
        post {
            this.isLeft = !msg.isMyMsg
            
            view.getGlobalVisibleRect(rect)
            layoutView(view)
        }
    }

    fun setOnDeleteClickListener(onDelete: (UiMessage?) -> Unit) {
        this.onDelete = onDelete
    }

    fun setOnRevertClickListener(onRevert: (UiMessage?) -> Unit) {
        this.onRevert = onRevert
    }

    fun setOnDismissListener(onDismiss: (View?) -> Unit) {
        this.onPopDismiss = onDismiss
    }
}
