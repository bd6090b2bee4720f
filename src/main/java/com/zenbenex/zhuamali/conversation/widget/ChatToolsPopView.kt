/*
 * A card that drops in from above to show either an album photo or an anniversary entry, then
 * slides back up on a tap or an upward swipe. Callers pass a type string and an ActivityShowBean
 * to showTools. It caches the pair, waits for layout if the view has no height yet, hides all
 * three content areas, and binds only the one that matches the type. isShowing guards both
 * animations, so repeated calls swap content in place instead of replaying the entrance. Tapping
 * the card opens the matching screen, while tapping anywhere else only dismisses.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.core.view.isVisible

import coil.load

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutChatToolsAlbumBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.AlbumToolListActivity
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.grouptool.bean.ActivityShowBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.bean.Album
import com.zenbenex.zhuamali.grouptool.bean.AnniversaryBean
import com.zenbenex.zhuamali.utils.TimeUtils

import kotlin.Pair
import kotlin.math.max

class ChatToolsPopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching to this view; init adds the root explicitly.
     */
    private val binding = LayoutChatToolsAlbumBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    private var isShowing: Boolean = false
    /**
     * Holds the latest pair passed to showTools, even when its bean is null, so onItemClick acts
     * on the most recent request.
     */
    private var cache: Pair<String, ActivityShowBean?>? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastY=0f

    init {
        addView(binding.root)
        // A card tap navigates and then dismisses, while the click set on the view itself below
        // only dismisses.
        binding.toolsAlbumContainer.setOnSafeClickListener {
            onItemClick()
            handleOutAnimation()
        }
        setOnSafeClickListener {
            handleOutAnimation()
        }
    }

    private fun handleEnterAnimation() {
        isShowing = true
        animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    private fun handleOutAnimation() {
        // Prevents a second exit animation, and leaves isShowing false so the next show resets the
        // start position.
        if (!isShowing) return
        isShowing = false
        // Shifts the view up by its full height, so a 200px tall view ends at -200 with alpha 0;
        // it stays VISIBLE.
        animate()
            .alpha(0f)
            .translationY(-height.toFloat())
            .setDuration(300)
            .start()
    }

    private fun onBindAlbum(item: Album?) {
        // A missing album or an album without a photo shows the placeholder layout instead of the
        // cover.
        if (item == null || item.photoUrl.isNullOrEmpty()) {
            binding.albumDefault.root.makeVisible()
        } else {
            binding.albumCover.root.makeVisible()
            // For a destroyed album the notice replaces the card image, but the photo is still
            // loaded into the hidden card.
            binding.albumCover.llDestroy.isVisible = item.isDestroyed
            binding.albumCover.sivCard.isVisible = !item.isDestroyed

            binding.albumCover.sivCard.load(item.photoUrl)

            binding.albumCover.ivMemberIcon.load(item.showAvatar) {
                error(R.drawable.icon_album_default_avatar)
            }
            binding.albumCover.tvMemberName.text = item.showName
            binding.albumCover.tvContent.text = item.contentTxt
            binding.albumCover.tvTime.text =
                TimeUtils.long2Str(item.publishAt.orDefault(), "yyyy.MM.dd")
            binding.albumCover.tvContent.isVisible = item.contentTxt.isNotNullOrEmpty()
        }
    }

    private fun onBindAnniversary(anniversary: AnniversaryBean?) {
        // With no anniversary, every content area stays hidden after showToolsReal and only the
        // title shows.
        if (anniversary == null) return
        binding.anniversaryContainer.makeVisible()
        // Clamps the style to at least 1, so 0 or a negative id becomes 1.
        binding.anniversaryContainer.setStyle(max(1, anniversary.styleId))
        binding.anniversaryContainer.setDay(
            anniversary.anniversaryDays,
            anniversary.memoryTimeSeconds,
            true
        )
        binding.anniversaryContainer.setPicture(anniversary.photoUrl)
        binding.anniversaryContainer.setTitle(anniversary.content)
        binding.anniversaryContainer.hideShadow()
    }

    private fun onItemClick() {
        val cache=this.cache ?: return
       // Unknown type strings fall through and do nothing.
       if (cache.first == ActivityType.ALBUM.type) {
            val album = cache.second?.album
            // Without an album it passes an empty target id and type 1.
            AlbumToolListActivity.start(
                context,
                album?.targetId ?: "",
                album?.type.orDefault(1),
                album?.albumId.orDefault()
            )
        }else if (cache.first == ActivityType.ANNIVERSARY.type){
            AnniversaryActivity.launch(cache.second?.anniversary)
        }
    }

    private fun showAlbum(data: Album?) {
        // When hidden, it moves the view back to the offscreen start before binding so the
        // entrance begins from above.
        if (!isShowing) {
            translationY = -height.toFloat()
            alpha = 0f
        }
        onBindAlbum(data)
        if (!isShowing) {
            // The entrance starts 100 ms after binding.
            postDelayed({ handleEnterAnimation() }, 100L)
        }
    }

    private fun showAnniversary(data: AnniversaryBean?) {
        if (!isShowing) {
            translationY = -height.toFloat()
            alpha = 0f
        }
        onBindAnniversary(data)
        if (!isShowing) {
            postDelayed({ handleEnterAnimation() }, 100L)
        }
    }

    private fun showToolsReal(data: Pair<String, ActivityShowBean?>) {
        // Clears all areas first so content from the previous call cannot stay visible next to the
        // new one.
        binding.albumDefault.root.makeGone()
        binding.albumCover.root.makeGone()
        binding.anniversaryContainer.makeGone()
        if (data.first == ActivityType.ALBUM.type) {
            binding.title.text = getStrRes(R.string.chat_tools_album)
            showAlbum(data.second?.album)
        } else if (data.first == ActivityType.ANNIVERSARY.type) {
            binding.title.text = getStrRes(R.string.chat_tools_anniversary)
            showAnniversary(data.second?.anniversary)
        }
    }

    fun showTools(data: Pair<String, ActivityShowBean?>) {
        cache = data
        // A null bean updates the cache but shows nothing.
        if (data.second == null) return
        if (!isShowing) {
            this.makeVisible()
            alpha = 0f
        }
        // A height of 0 means the view is not laid out yet, so -height would be 0 and the slide
        // would not move; post waits for layout.
        if (height == 0) {
            post { showToolsReal(data) }
        } else {
            showToolsReal(data)
        }
    }

    fun dismissWithAnimation() {
        handleOutAnimation()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return onTouchEvent(ev)
        when (ev.action) {
            ACTION_DOWN -> {
                lastY = ev.y
            }

            ACTION_MOVE -> {
                val curY = ev.y
                // The swipe counts once y drops more than touchSlop below the DOWN position. For
                // example, with slop 8, down at 100 and a move to 90 gives -10 < -8, so the view
                // dismisses and intercepts the rest of the gesture.
                if (curY - lastY < -touchSlop) {
                    // 上滑
                    handleOutAnimation()
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
