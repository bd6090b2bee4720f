/*
 * Renders one room: a background colored from the owner's dress, the owner's avatar in lAvatar,
 * guests laid out in flRContainer by an AvatarArrange, and each person's newest sticker in
 * stickerContainer. setData is the entry point. It skips repeated identical data, resets every
 * load flag and counter, then calls showRoomBg, showOwner, showGuest and showSticker in that
 * order. When needsLoadedCount is set, owner, guest and sticker loads each set a flag, and the
 * listener from setOnImageLoadedListener runs once checkImageLoadedResult sees all three set.
 * Material paths come from the AvatarMaterialWrapper given to setData, and that wrapper is dropped
 * when the view leaves the window.
 */
package com.zenbenex.zhuamali.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutRoomAvatarBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.AvatarArrange
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.RoomViewBean
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate

/**
 * 主要对动漫展示区域进行包装
 */
class RoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), IAvatarUpdate {

    /**
     * Must be set before setData, since it decides whether load listeners are registered. When it
     * is false, checkImageLoadedResult and checkStickerLoadResult return at once and the
     * completion listener is never called.
     */
    var needsLoadedCount = false
    /**
     * Number of sticker completions to wait for: one per guest plus one for the owner, set by
     * calculateStickerCount.
     */
    private var stickerTargetCount = 0
    /**
     * A person with no sticker is counted at once; anyone else is counted when their sticker layer
     * reports that it has loaded.
     */
    private var stickerLoadCount = 0
    private var needsRadius = true
    private var ownerAvatarHasLoadComplete = false
    private var guestAvatarHasLoadComplete = false
    private var stickerHasLoadComplete = false
    /**
     * Built on first use with the wrapper held at that moment, and built again when setData
     * supplies a different wrapper.
     */
    private var arrangeWrapper: AvatarMaterialWrapper? = null
    private var arrangeInstance: AvatarArrange? = null
    /**
     * The wrapper is compared by reference, so an equal but distinct wrapper still gets a new
     * AvatarArrange. After onDetachedFromWindow nulls the wrapper, the next access builds one
     * around null.
     */
    private val avatarArrange: AvatarArrange
        get() = arrangeInstance?.takeIf { arrangeWrapper === avatarMaterialWrapper }
            ?: AvatarArrange(avatarMaterialWrapper).also {
                arrangeInstance = it
                arrangeWrapper = avatarMaterialWrapper
            }
    private var binding: LayoutRoomAvatarBinding
    private var roomViewBean: RoomViewBean? = null
    private var avatarMaterialWrapper: AvatarMaterialWrapper? = null
    private val lastStickerList = mutableListOf<Sticker>()
    /**
     * Set when a sticker's material is found neither in the wrapper nor among expert stickers, so
     * the next setData redraws even with equal data.
     */
    private var forceRefresh = false
    private var onImageLoaded: (() -> Unit)? = null

    init {
        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection
        // with attachToParent false, which is why the root is added by addView below.
        binding = LayoutRoomAvatarBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        ).invoke(null, LayoutInflater.from(context), this, false) as LayoutRoomAvatarBinding
        // Must run before the needsRadius check, which would otherwise always see the default
        // true.
        obtainAttrs(attrs)
        addView(binding.root)
        if (needsRadius) {
            clipOutLine(binding.root, radius = 22f.getDp())
        }
    }

    /**
     * Example: two guests give a target of 3, because showSticker also feeds the owner into the
     * sticker list.
     */
    private fun calculateStickerCount(groupRoomBean: RoomViewBean?) {
        if (groupRoomBean == null) return
        val size = if (groupRoomBean.guests.isNullOrEmpty()) 0 else groupRoomBean.guests!!.size
        stickerTargetCount = size + 1
    }

    private fun checkImageLoadedResult() {
        if (!needsLoadedCount) {
            return
        }
        if (stickerHasLoadComplete && ownerAvatarHasLoadComplete && guestAvatarHasLoadComplete) {
            onImageLoaded?.invoke()
        }
    }

    private fun checkStickerLoadResult() {
        if (!needsLoadedCount) {
            return
        }
        // Only an exact match completes; a count that passes the target never does.
        if (stickerLoadCount != stickerTargetCount) {
            return
        }
        stickerHasLoadComplete = true
        checkImageLoadedResult()
    }

    /**
     * Returns null when flRContainer is empty or when its avatar_mine view is not an RAvatarView.
     */
    private fun getRAvatar(): RAvatarView? {
        val childCount = binding.flRContainer.childCount
        if (childCount == 0) {
            return null
        }
        return binding.flRContainer.findViewById<View>(R.id.avatar_mine) as? RAvatarView
    }

    /**
     * Elements are compared pairwise with equals, so the same stickers in another order count as a
     * change.
     */
    private fun hasChange(temp: MutableList<Sticker>, lastStickerList: MutableList<Sticker>): Boolean {
        if (temp.size != lastStickerList.size) return true
        for (i in temp.indices) {
            if (temp[i] != lastStickerList[i]) {
                return true
            }
        }
        return false
    }

    /**
     * 自定义属性
     */
    private fun obtainAttrs(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.RoomView).apply {
            // needsRadius defaults to true when the attribute is absent.
            getBoolean(R.styleable.RoomView_needsRadius, true).let {
                needsRadius = it
            }
            recycle()
        }
    }

    private fun showGuest(guest: List<Guest>?) {

        if (guest.isNullOrEmpty()) {
            makeGone(binding.flRContainer)
            // 没有guest时不会有加载完成的回调，这里直接标记完成
            guestAvatarHasLoadComplete = true
            checkImageLoadedResult()
            return
        }
        // Old guest views are removed before AvatarArrange adds the new ones.
        binding.flRContainer.removeAllViews()
        makeVisible(binding.flRContainer)
        if (needsLoadedCount) {
            // Registered before arrangeAvatar starts the guest loads.
            avatarArrange.setOnImageLoadListener {
                guestAvatarHasLoadComplete = true
                checkImageLoadedResult()
            }
        }
        avatarArrange.needsLoadedCount = needsLoadedCount
        avatarArrange.showGif = showGif
        avatarArrange.arrangeAvatar(binding.flRContainer, guest)
    }

    private fun showGuestSticker(guests: List<Guest>?) {
        if (guests.isNullOrEmpty()) {
            binding.stickerContainer.clearSticker()
            lastStickerList.clear()
            // An empty list still completes the sticker stage if the counts already match.
            if (stickerLoadCount == stickerTargetCount) {
                checkStickerLoadResult()
            }
            return
        }
        val stickList = mutableListOf<Sticker>()
        guests.forEach {
            // Only the newest sticker of each person is shown; a person without one counts as
            // loaded right away.
            val lastSticker = it.action?.stickers?.lastOrNull()
            if (lastSticker == null) {
                stickerLoadCount++
                checkStickerLoadResult()
                return@forEach
            }
            lastSticker.userId = it.userId
            //从avatarMaterialWrapper取素材
            val stickerPath = avatarMaterialWrapper?.getTabMaterial(TabType.STICKER, lastSticker.resourceId)
                //取不到再从专家区取
                ?: materialCacheManger.getExpertSticker(lastSticker.resourceId)
            if (stickerPath == null) {
                // 两处都取不到素材，标记下次需要刷新
                forceRefresh = true
            }
            // With no path found, realPath becomes empty and the sticker is still added.
            lastSticker.realPath = stickerPath ?: ""
            stickList += lastSticker
        }
        // When nothing changed, the existing layers stay and no load callbacks run.
        if (!hasChange(stickList, lastStickerList)) {
            return
        }
        binding.stickerContainer.clearSticker()
        lastStickerList.clear()
        lastStickerList.addAll(stickList)
        stickList.forEach {
            // Example: with a target of 3 and one guest without a sticker, the count starts at 1,
            // and two layer callbacks bring it to 3, which sets stickerHasLoadComplete.
            addSticker(it) {
                stickerLoadCount++
                checkStickerLoadResult()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showOwner(owner: Guest?) {
        // Without an owner or an owner dress, nothing is drawn and no owner listener is set.
        owner ?: return
        val ownerDress = owner.dress ?: return
        val ownerAction = owner.action
        binding.lAvatar.showGif = showGif
        binding.tvRoomName.text = "@${owner.nickName}"
        // The load count is reset and the listener set before the five material updates, so only
        // this round's loads are counted.
        binding.lAvatar.resetLoadCount()
        if (needsLoadedCount) {
            binding.lAvatar.setOnImageLoadedListener {
                ownerAvatarHasLoadComplete = true
                checkImageLoadedResult()
            }
        }
        // A part whose material the wrapper lacks is passed on as null.
        val imagePath = avatarMaterialWrapper?.getTabMaterial(TabType.HEAD, ownerDress.head)
        binding.lAvatar.updateHead(imagePath, needsLoadedCount)
        binding.lAvatar.updateBody(avatarMaterialWrapper?.getTabMaterial(TabType.BODY, ownerDress.skin), needsLoadedCount)
        binding.lAvatar.updateCloth(avatarMaterialWrapper?.getTabMaterial(TabType.CLOTH, ownerDress.cloth), needsLoadedCount)
        binding.lAvatar.updateHand(avatarMaterialWrapper?.getTabMaterial(TabType.HAND, ownerAction?.hand), needsLoadedCount)
        binding.lAvatar.updateExpress(avatarMaterialWrapper?.getTabMaterial(TabType.EXPRESS, ownerAction?.express), needsLoadedCount)
        binding.lAvatar.updateText(ownerAction?.text)
    }

    private fun showRoomBg(dress: Dress?) {
        // runCatching discards any exception from the color lookup or drawable setup, which leaves
        // the previous background in place.
        runCatching {
            // Falls back to a fixed dark color when no background material resolves to a color.
            val color = avatarMaterialWrapper?.getTabMaterial(TabType.BG_COLOR, dress?.bgColor).materialToColor()
                ?: Color.parseColor("#242528")
            val drawable = AvatarBgDrawable(color)
            // Matches the 22dp clip applied in init.
            if (needsRadius) {
                drawable.setRadius(22f.getDp())
            } else {
                drawable.setRadius(0f)
            }
            binding.ivBg.setImageDrawable(drawable)
        }
    }

    private fun showSticker(groupOnlineRoomBean: RoomViewBean) {
        val stickerList = mutableListOf<Guest>().apply {
            addAll(groupOnlineRoomBean.guests ?: listOf())
            // A missing owner is replaced by an empty Guest, so the list always has guests+1
            // entries to match stickerTargetCount.
            add(groupOnlineRoomBean.owner ?: Guest())
        }.sortedBy {
            // Sorted ascending by the newest sticker's updateTime, or by sendTimestamp when that
            // is missing, so later stickers are added last.
            it.action?.stickers?.lastOrNull()?.updateTime.orDefault(it.sendTimestamp.orDefault())
        }
        showGuestSticker(stickerList)
    }

    override fun updateAvatar(tabType: TabType, path: String?) {
        // For another user's room with no guest avatar, avatar is null and nothing happens.
        avatar?.updateAvatar(tabType, path)
    }

    override fun updateTextPopStatus(tabType: TabType, show: Boolean) {
        avatar?.updateTextPopStatus(tabType, show)
    }

    fun addSticker(url: Sticker, loadResult: () -> Unit = {}) {
        // Passes false where updateSticker passes true; loadResult is how showGuestSticker counts
        // completions.
        binding.stickerContainer.addLayer(url, false, loadResult)
    }

    fun getStickerList(): List<Sticker>? {
        return binding.stickerContainer.getStickerList()
    }

    fun hideTvRoomName() {
        makeGone(binding.tvRoomName)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The wrapper comes back only through a setData call that gets past its equality check.
        avatarMaterialWrapper = null
    }

    fun setData(roomViewBean: RoomViewBean?, avatarViewModel: AvatarViewModel?) {
        setData(roomViewBean, avatarViewModel?.beanWrapper)
    }

    fun setData(roomViewBean: RoomViewBean?, beanWrapper: AvatarMaterialWrapper?) {
        // Beans are compared with equals; forceRefresh lets identical data through once.
        if (this.roomViewBean == roomViewBean && !forceRefresh) {
            return
        }
        forceRefresh = false
        this.roomViewBean = roomViewBean
        avatarMaterialWrapper = beanWrapper
        stickerLoadCount = 0
        stickerTargetCount = 0
        ownerAvatarHasLoadComplete = false
        guestAvatarHasLoadComplete = false
        stickerHasLoadComplete = false
        // Stickers track their loading when counting is on or when GIFs are off.
        binding.stickerContainer.needsLoadedCount = needsLoadedCount || !showGif
        calculateStickerCount(roomViewBean)
        // A null bean clears only the stickers; the background, owner and guests keep their last
        // content.
        if (roomViewBean == null) {
            binding.stickerContainer.clearSticker()
            lastStickerList.clear()
        }
        roomViewBean?.let {
            showRoomBg(it.owner?.dress)
            showOwner(it.owner)
            showGuest(it.guests)
            showSticker(it)
        }
    }

    fun setOnImageLoadedListener(onImageLoaded: () -> Unit) {
        this.onImageLoaded = onImageLoaded
    }

    fun setStickerEditEnable(enable: Boolean) {
        binding.stickerContainer.isEditEnable = enable
    }

    fun showTvRoomName() {
        makeVisible(binding.tvRoomName)
    }

    /**
     * Read by showOwner and showGuest, so it must be set before setData.
     */
    var showGif: Boolean = true
    fun updateSticker(url: Sticker) {
        binding.stickerContainer.addLayer(url, true)
    }

    fun updateStickerStatus(tabType: TabType, showBg: Boolean) {
        binding.stickerContainer.updateStickerStatus(showBg)
    }

    val avatar: AAvatarView?
        get() {
            // isMyRoom on the current bean selects the owner's lAvatar; otherwise the guest
            // RAvatarView is used.
            return if (roomViewBean.isMyRoom()) {
                binding.lAvatar
            } else {
                getRAvatar()
            }
        }
}
