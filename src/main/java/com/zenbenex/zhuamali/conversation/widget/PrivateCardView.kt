/*
 * A FrameLayout card that shows two avatars, a background, stickers and last-message bubbles from
 * an AvatarCardBean, then reports when its counted image loads have finished. The layout is
 * inflated up front but only added in initLayout, which runs from onAttachedToWindow if the root
 * has no parent yet. setData stores the material wrapper, sets loadCount, then fills in the
 * stickers, the background, the right (own) avatar and the left (other) avatar, and starts the
 * entry animation once. Each finished image load, and each side with no user or dress, calls
 * onImageLoad, which counts down and invokes onComplete. needsRadius, needsShowAnimation and
 * needsCount should be set before attachment, because initLayout and initView read them.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.databinding.LayoutPrivateCardAvatarBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.LAvatarView
import com.zenbenex.zhuamali.widget.RAvatarView
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate

class PrivateCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAvatarUpdate {

    /**
     * Inflated without attaching; a null parent on binding.root is how onAttachedToWindow knows
     * initLayout has not run yet.
     */
    private val binding =
        LayoutPrivateCardAvatarBinding.inflate(LayoutInflater.from(context), this, false)
    private var onComplete: (() -> Unit)? = null
    private var onClear: (() -> Unit)? = null
    /**
     * Set by addSticker and updateSticker; while true, showSticker rebuilds the layers even when
     * the incoming sticker list equals the stored one, and then clears it.
     */
    var hasStickerChange = false
    private var onStickerClick: ((Sticker?) -> Unit)? = null
    var needsRadius = true
    var needsShowAnimation = true
    var needsCount = true
    /**
     * Remaining loads before onComplete. At -1 (counting off), the first onImageLoad takes it to
     * -2, which is not above 0, so onComplete fires on that call and on every later call.
     */
    private var loadCount: Int = -1
    private var avatarMaterialWrapper: AvatarMaterialWrapper? = null
    private var avatarCardBean: AvatarCardBean? = null
    private var hasShowAnimation = false


    override fun updateAvatar(tabType: TabType, path: String?) {
        updateAvatar(UserInfoManager.userId, tabType, path)
    }

    override fun updateAvatar(
        targetId: String?, tabType: TabType, path: String?
    ) {
        // A null or empty id, or the current user's id, targets the right avatar; any other id
        // targets the left one.
        if (targetId.isNullOrEmpty() || targetId == UserInfoManager.userId) {
            binding.rAvatar.updateAvatar(tabType, path)
        } else binding.lAvatar.updateAvatar(tabType, path)
    }


    /**
     * Sets how many image loads must finish before onComplete fires: one per sticker entry that
     * holds a sticker plus two for the avatars. For example, 3 such entries give loadCount 5. It stays -1 when
     * counting is off.
     */
    private fun calculateLoadImageCount(cardBean: AvatarCardBean) {
        if (!needsCount) {
            loadCount = -1
            return
        }
        var count = 0
        cardBean.stickers?.let {
            if (it.isNotEmpty()) {
                // Only entries whose last sticker is non-null count, matching showSticker, which
                // adds just the last sticker of each entry.
                count += it.count { entry -> entry.stickers?.lastOrNull() != null }
            }
        }
        // Two for the avatar sides; showAvatar calls onImageLoad itself for a side with no user or
        // dress, so that side still counts down.
        count += 2
        loadCount = count
    }

    private fun initListener() {
        binding.stickerContainer.setOnStickerTouchListener {
            onStickerClick?.invoke(it?.sticker)
        }

        binding.ivDecorate.setOnSafeClickListener {
            onClear?.invoke()
        }

        binding.rAvatar.setOnImageLoadedListener {
            onImageLoad()
        }

        binding.lAvatar.setOnImageLoadedListener {
            onImageLoad()
        }
    }

    private fun initView() {
        if (!needsShowAnimation) return
        binding.lAvatar.alpha = 0f
        binding.rAvatar.alpha = 0f
        // Height is only known after layout, so the offset is applied in post; each avatar starts
        // one own-height lower and invisible, and animateAvatars slides it up to 0.
        binding.lAvatar.post {
            binding.lAvatar.translationY = binding.lAvatar.height.toFloat()
        }
        binding.rAvatar.post {
            binding.rAvatar.translationY = binding.rAvatar.height.toFloat()
        }
    }

    private fun onImageLoad() {
        // Pre-decrement: with loadCount 5, calls one to four leave 4, 3, 2, 1 and return; the
        // fifth reaches 0 and fires onComplete.
        if (--loadCount > 0) return
        onComplete?.invoke()
    }

    private fun showAnimation() {
        // hasShowAnimation is not cleared anywhere in this class, so the 500 ms delayed entry
        // animation runs at most once per view instance.
        if (hasShowAnimation || !needsShowAnimation) return
        hasShowAnimation = true
        runOnUiThreadDelay(500) {
            animateAvatars(this)
        }
    }

    private fun showAvatar(
        user: Friend?, presenter: AAvatarView, isLeft: Boolean
    ) {
        val dress = user?.dress
        // A missing user or dress counts as one finished load, so the countdown can still reach
        // zero.
        if (user == null || dress == null) {
            onImageLoad()
            return
        }
        val action = user.action
        showLastMessage(user, presenter)
        // isLeft lets the wrapper resolve side-specific material; a null wrapper passes null
        // material to every part.
        presenter.updateHead(
            avatarMaterialWrapper?.getTabMaterial(TabType.HEAD, dress.head, isLeft), needsCount
        )
        presenter.updateBody(
            avatarMaterialWrapper?.getTabMaterial(TabType.BODY, dress.skin, isLeft), needsCount
        )
        presenter.updateCloth(
            avatarMaterialWrapper?.getTabMaterial(TabType.CLOTH, dress.cloth, isLeft), needsCount
        )
        presenter.updateHand(
            avatarMaterialWrapper?.getTabMaterial(TabType.HAND, action?.hand, isLeft), needsCount
        )
        presenter.updateExpress(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.EXPRESS, action?.express, isLeft
            ), needsCount
        )
    }

    private fun showLastMessage(user: Friend, userAvatar: AAvatarView) {
        val last = user.lastMessage
        if (last == null) {
            userAvatar.updateTextPopStatus(TabType.MSG, false)
            userAvatar.updateText(null)
            return
        }
        // The text branch shows the content field of the parsed message JSON; the friend-request
        // branch picks its string by side. HQVC messages show audio, and unknown kinds hide and
        // clear the bubble like a missing message.
        if (last.objectName == "DR:FriendNtfMsg") {
            userAvatar.updateText(
                getStrRes(
                    if (userAvatar is LAvatarView) R.string.ta_apply_add_friend_request else R.string.im_apply_add_friend_request
                )
            )
            return
        }
        if (last.objectName == "RC:TxtMsg") {
            val contentJson = getJSONObject(last.messageContent)
            userAvatar.updateText(contentJson?.optString("content"))
            return
        }
        if (last.objectName == "RC:HQVCMsg") {
            userAvatar.updateAudio()
            return
        }
        userAvatar.updateTextPopStatus(TabType.MSG, false)
        userAvatar.updateText(null)
    }

    /**
     * runCatching drops any exception from color conversion or parsing, leaving the previous
     * background in place. The default color is used only when the material resolves to no color.
     */
    private fun showRoomBg(bgColor: String?, default: String = "#242528") = kotlin.runCatching {
        val bgWithMy = materialToColor(avatarMaterialWrapper?.getTabMaterial(TabType.BG_COLOR, bgColor))
            ?: Color.parseColor(default)
        val drawable = AvatarBgDrawable(bgWithMy)
        drawable.radius = if (needsRadius) getDp(22f) else 0f
        binding.ivBg.setImageDrawable(drawable)
    }

    private fun showSticker(cardBean: AvatarCardBean) {
        // Nothing was counted for stickers in calculateLoadImageCount, so clearing needs no count
        // change.
        if (cardBean.stickers.isNullOrEmpty()) {
            binding.stickerContainer.clearSticker()
            return
        }
        // Same list as last shown and no local edits: existing layers stay and no load callbacks
        // will arrive, so their share is removed. For example, loadCount 5 with 3 stickered
        // entries drops to 2, left for the avatars.
        if (avatarCardBean?.stickers == cardBean.stickers && !hasStickerChange) {
            if (needsCount) loadCount -= cardBean.stickers?.count { it.stickers?.lastOrNull() != null } ?: 0
            return
        }

        cardBean.stickers?.forEach { userSticker ->
            userSticker.stickers?.lastOrNull()?.let { sticker ->
                sticker.userId = userSticker.userId.toString()
                // Path comes from the wrapper, else the expert sticker cache, else an empty
                // string.
                sticker.realPath =
                    avatarMaterialWrapper?.getTabMaterial(
                        TabType.STICKER, sticker.resourceId
                    ) ?: getMaterialCacheManger().getExpertSticker(sticker.resourceId)
                            ?: ""
                // When counting, each layer's load callback feeds the countdown.
                if (!needsCount) addSticker(sticker)
                else addSticker(sticker) {
                    onImageLoad()
                }
            }
        }
        // Cleared after the rebuild, since addSticker set it to true for every layer added above.
        hasStickerChange = false
    }

    fun addSticker(url: Sticker, loadResult: () -> Unit = {}) {
        // Added unselected, unlike updateSticker.
        binding.stickerContainer.addLayer(url,false, loadResult)
        hasStickerChange = true
    }

    fun findTargetUser(senderUserId: String?): Friend? {
        // Matches on the string form of each member's userId.
        return avatarCardBean?.showMembers?.find { it.userId.toString() == senderUserId }
    }

    override val cardBean: AvatarCardBean? get() {
        return avatarCardBean
    }

    override val myAvatar: View get() {
        return binding.rAvatar
    }

    override val mySticker: Sticker? get() {
        // The first layer in the container, or null when it has none.
        return binding.stickerContainer.stickerList?.firstOrNull()
    }

    fun getStickerList(): List<Sticker>? {
        return binding.stickerContainer.stickerList
    }

    /**
     * Safe to reach through onAttachedToWindow repeatedly, because that call site checks that the
     * root has no parent first.
     */
    fun initLayout() {
        addView(binding.root)
        if (needsRadius) {
            binding.root.clipOutLine(getDp(22f))
        }
        // In counting mode the right avatar gets a 30 dp end margin.
        if (needsCount) {
            val rightView: RAvatarView = binding.rAvatar
            val layoutParams: ConstraintLayout.LayoutParams =
                rightView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = getDp(30)
            rightView.layoutParams = layoutParams
        }
        binding.stickerContainer.needsLoadedCount = needsCount
        initView()
        initListener()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (binding.root.parent == null) initLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, refresh passes a null wrapper, so materials resolve only through the
        // fallbacks in showSticker and showRoomBg.
        avatarMaterialWrapper = null
    }

    override fun refresh() {
        // The stored bean has the same sticker list, so stickers are re-added only when
        // hasStickerChange is true.
        setData(avatarCardBean, avatarMaterialWrapper)
    }

    override fun setData(
        cardBean: AvatarCardBean?, avatarMaterialWrapper: AvatarMaterialWrapper?
    ) {
        this.avatarMaterialWrapper = avatarMaterialWrapper
        if (cardBean == null) {
            avatarCardBean = null
            binding.stickerContainer.clearSticker()
            return
        }
        // Count must be set before showSticker, which may subtract from it or trigger loads.
        calculateLoadImageCount(cardBean)
        showSticker(cardBean)
        val my = cardBean.findMine()
        val other = cardBean.findOther()

        // The background follows the other user's dress, not the current user's.
        val bgColor = other?.dress?.bgColor
        showRoomBg(bgColor)
        showAvatar(my, binding.rAvatar, false)
        showAvatar(other, binding.lAvatar, true)
        // Stored after showSticker so that its comparison sees the previously shown bean.
        avatarCardBean = cardBean
        showAnimation()
    }

    override fun setInputChange(isInput: Boolean, type: TabType) {
        // The clear control shows only while input is active on the EXPRESS tab.
        binding.ivDecorate.isVisible = isInput && type == TabType.EXPRESS
    }

    fun setOnClearListener(onClear: () -> Unit) {
        this.onClear = onClear
    }

    fun setOnImageLoadCompleteListener(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    fun setOnStickerListener(onStickerClick: (Sticker?) -> Unit) {
        this.onStickerClick = onStickerClick
    }

    fun setStickerEditEnable(enable: Boolean) {

    }

    /**
     * 添加并选中
     */
    fun updateSticker(url: Sticker) {
        // No load callback is passed, so this layer never feeds onImageLoad.
        binding.stickerContainer.addLayer(url, true)
        hasStickerChange = true
    }

    fun updateStickerStatus(tabType: TabType, showBg: Boolean) {
        // Only showBg is forwarded to the sticker container.
        binding.stickerContainer.updateStickerStatus(showBg)
    }

    override fun updateTextPopStatus(tabType: TabType, show: Boolean) {
        // Forwards only to the right (own) avatar.
        binding.rAvatar.updateTextPopStatus(tabType, show)
    }

    companion object {
        @JvmStatic
        fun animateAvatars(view: PrivateCardView) {
            // 右侧 Avatar 动画
            view.binding.rAvatar.animate().translationY(0f).alpha(1f).setDuration(300L).start()

            // 左侧 Avatar 动画
            view.binding.lAvatar.animate().translationY(0f).alpha(1f).setDuration(300L).start()
        }
    }
}
