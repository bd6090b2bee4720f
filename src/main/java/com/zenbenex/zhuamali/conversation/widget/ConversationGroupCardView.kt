/*
 * A group conversation card that draws a coloured background, a read-only sticker layer and up to
 * four avatar slots for the group's members. setData feeds in the card model: it draws the
 * background and stickers and fills the guests queue, and showAvatars maps that queue onto the
 * slots by index. While the current user is typing, setInputChange builds a second queue,
 * tempGuests, with the current user moved or inserted at its head. updateAvatar and
 * updateTextPopStatus look members up in that queue, so they only reach a slot while it is filled.
 * The material wrapper set in init or setData resolves every head, body, cloth, expression,
 * sticker and background resource.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.conversation.bean.UserSticker
import com.zenbenex.zhuamali.databinding.LayoutConversationGroupCardAvatarBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate

class ConversationGroupCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAvatarUpdate {
    private var binding: LayoutConversationGroupCardAvatarBinding
    private var onStickerClick: ((Sticker) -> Unit)? = null

    /**
     * Avatar slots in layout order, filled by initView; index i shows the member at index i of
     * whichever queue was last passed to showAvatars.
     */
    private val avatars: ArrayList<AAvatarView> by lazy { ArrayList<AAvatarView>() }

    /**
     * Members from the last setData, newest first after updateOrAddAvatar; capped at count only
     * when updateOrAddAvatar adds someone.
     */
    private val guests: ArrayDeque<Friend> by lazy { ArrayDeque() }
    private var avatarMaterialWrapper: AvatarMaterialWrapper? = null

    //设置 圆角半径 true设置为 16dp
    private var needsRadius = true

    private var avatarBean: AvatarCardBean? = null
    /**
     * Cap applied when a member is pushed onto the head of guests or tempGuests; it is one more
     * than the four slots, so the fifth entry is kept but never drawn.
     */
    private var count: Int = 5
    /**
     * Copy of guests used only during input mode; empty otherwise.
     */
    private val tempGuests: ArrayDeque<Friend> by lazy { ArrayDeque() }


    init {
        // The binding's static inflate(LayoutInflater, ViewGroup, Boolean) is called with
        // attachToParent false, so the root has to be added by hand below.
        binding = LayoutConversationGroupCardAvatarBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
            .invoke(null, LayoutInflater.from(context), this, false)
                as LayoutConversationGroupCardAvatarBinding

        avatarMaterialWrapper = AvatarMaterialWrapper(materialCacheManger.getMaterialBean())
        addView(binding.root)
        if (needsRadius) {
            binding.root.clipOutLine(getDp(16f))
        }

        initView()
        // Draws the initial background before any data arrives, using the darker default shown
        // here whenever the material lookup yields no colour.
        showRoomBg(null, "#2D2D2D")
    }

    override fun updateAvatar(
        tabType: TabType,
        path: String?
    ) {
        updateAvatar(UserInfoManager.userId, tabType, path)
    }

    override fun updateAvatar(
        targetId: String?,
        tabType: TabType,
        path: String?
    ) {
        Log.e("TAG", "dbg GroupCardView updateAvatar " + targetId)
        if (targetId == null) return

        // indexOfFirst gives -1 when the user is absent, and getOrNull(-1) is null, so outside
        // input mode this call does nothing.
        val index= tempGuests.indexOfFirst { friend ->
            friend.userId.toString() == targetId
        }

        avatars.getOrNull(index)?.updateAvatar(tabType, path)
    }


    /**
     * Fixes the background and sticker area at 136dp and registers the four slots; their order
     * sets which member each slot shows.
     */
    private fun initView() {
        binding.ivBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = 136.getDp()
        }
        binding.stickerContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = 136.getDp()
        }
        binding.stickerContainer.isEditable = false

        avatars.add(findViewById(R.id.l_avatar1))
        avatars.add(findViewById(R.id.l_avatar2))
        avatars.add(findViewById(R.id.l_avatar3))
        avatars.add(findViewById(R.id.l_avatar4))
    }

    private fun showAvatar(item: Friend?, avatar: AAvatarView, isLeft:Boolean) {
        if (item == null) {
            return
        }
        // A member without dress data leaves the slot showing whatever it drew before; the slot
        // stays visible.
        val dress = item.dress ?: return
        val action = item.action
        avatar.updateHead(avatarMaterialWrapper?.getTabMaterial(TabType.HEAD, dress.head, isLeft))
        avatar.updateBody(avatarMaterialWrapper?.getTabMaterial(TabType.BODY, dress.skin, isLeft))
        avatar.updateCloth(avatarMaterialWrapper?.getTabMaterial(TabType.CLOTH, dress.cloth, isLeft))
        avatar.updateExpress(avatarMaterialWrapper?.getTabMaterial(TabType.EXPRESS, action?.express, isLeft)
        )
    }

    /**
     * Slots past the end of the list are hidden and the rest are filled in order; with 2 members,
     * slots 0 and 1 are shown and slots 2 and 3 are gone.
     */
    private fun showAvatars(list: List<Friend> = guests) {
        val avatarCount = list.size
        if (avatarCount < avatars.size){
            avatars.forEachIndexed { index, view ->
                if (index >= list.size){
                    view.makeGone()
                }
            }
        }

        list.forEachIndexed { index, guest ->
            // more members than avatar slots: extra ones are not shown
            val avatar = avatars.getOrNull(index) ?: return@forEachIndexed
            avatar.makeVisible()
            showAvatar(guest, avatar, true)
        }
    }

    private fun showLastMessage(item: Friend, avatar: AAvatarView) {
        val message = item.lastMessage ?: return
        if (message.objectName == "RC:TxtMsg") {
            val jsonObject = message.messageContent.getJSONObject()
            avatar.updateText(jsonObject?.optString("content"))
        } else if (message.objectName == "RC:HQVCMsg") {
            avatar.updateAudio()
        } else {
            avatar.updateText(null)
        }
    }

    private fun showRoomBg(bgColor: String?, defaultColor: String = "#242528") {
        // runCatching swallows any failure, such as Color.parseColor rejecting a malformed colour
        // string, leaving the previous background in place.
        runCatching {
            val bgPath = materialToColor(avatarMaterialWrapper?.getTabMaterial(TabType.BG_COLOR, bgColor)) ?: Color.parseColor(defaultColor)
            val avatarBgDrawable = AvatarBgDrawable(bgPath)
            if (needsRadius) {
                avatarBgDrawable.setRadius(getDp(22f))
            } else {
                avatarBgDrawable.setRadius(0f)
            }
            binding.ivBg.setImageDrawable(avatarBgDrawable)
        }
    }

    private fun showSticker(stickers: List<UserSticker>?) {
        android.util.Log.d("tmp","--->stickers:${stickers}   null() called")
        // avatarBean still holds the previous bean here, because setData assigns it last, so an
        // unchanged sticker list is not torn down and rebuilt.
        if (avatarBean?.stickers == stickers) {
            return
        }
        binding.stickerContainer.clearSticker()
        if (!stickers.isNullOrEmpty()){
            LogUtils.debug("tmp","--->stickers00000:${stickers.size}   null() called")

            stickers?.forEach { userSticker ->
                LogUtils.debug("tmp","--->stickers1112:${userSticker.stickers}   null() called")
                // Only the last sticker of each user is placed, tagged with that user's id.
                userSticker.stickers?.lastOrNull()?.let { sticker ->
                    LogUtils.debug("tmp","--->stickers1111:$sticker   null() called")
                    sticker.userId = userSticker.userId.toString()

                    val material = avatarMaterialWrapper?.getTabMaterial(TabType.STICKER, sticker.resourceId)
                    LogUtils.debug("tmp","--->stickers2222:$material   null() called")
                    // A wrapper material takes priority; otherwise the expert sticker cache is
                    // used, and an empty path is stored when both miss.
                    val path = material ?: materialCacheManger.getExpertSticker(sticker.resourceId)
                    LogUtils.debug("tmp","--->stickers3333:$path   null() called")
                    sticker.realPath = path ?: ""

                    addSticker(sticker)
                }
            }

        }
    }

    fun addSticker(
        url: Sticker, loadResult: () -> Unit = {}
    ) {
        binding.stickerContainer.addLayer(url, false,loadResult)
    }

    fun findTargetUser(userId: String?): Friend? {
        // Matches by the string form of userId; the current user, if absent from guests, falls
        // back to a member built by avatarBean.fakeMine().
        return guests.firstOrNull { it.userId.toString() == userId }
            ?: if (userId == UserInfoManager.userId) {
                avatarBean?.fakeMine()
            } else {
                null
            }
    }

    fun getCurrentMembers(): List<Friend> {
        // Returns a copy, so callers cannot change the queue the slots are drawn from.
        return ArrayList(guests)
    }

    override val myAvatar: View get() {
        // The current user's avatar is always reported as the third slot, whatever member it
        // currently shows.
        return binding.lAvatar3
    }

    override val mySticker: Sticker? get() {
        return binding.stickerContainer.stickerList?.firstOrNull()
    }

    fun getStickerList(): List<Sticker>? {
        return binding.stickerContainer.stickerList
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the wrapper makes every later material lookup return null until setData
        // supplies a new one.
        avatarMaterialWrapper = null
    }

    override fun refresh() {
        showAvatars()
    }

    override fun setData(bean: AvatarCardBean?, wrapper: AvatarMaterialWrapper?) {
        avatarMaterialWrapper = wrapper
        // A null bean empties the card: all slots hidden and stickers cleared; guests is left as
        // it was.
        if (bean == null) {
            this.avatarBean = null
            avatars.forEach {
                it.makeGone()
            }
            binding.stickerContainer.clearSticker()
            return
        }

        showRoomBg(bean.bgColor)
        showSticker(bean.stickers)
        guests.clear()
        bean.showMembers?.let {
            guests.addAll(it)
        }
        showAvatars()

        this.avatarBean = bean
    }

    override fun setInputChange(isInput: Boolean, type: TabType) {
        // Leaving input mode only empties the queue; the slots keep showing it until the next
        // showAvatars call.
        if (!isInput) {
            tempGuests.clear()
            return
        }


        // guests is appended to whatever tempGuests already holds.
        tempGuests.addAll(guests)

        val fakeM = avatarBean?.fakeMine()

        if (fakeM == null) {
            return
        }

        fun update() {
            // The previous entry's lastMessage is carried over to the new current-user member
            // before it replaces that entry at the head.
            val findGuest =
                tempGuests.firstOrNull { it.userId == fakeM.userId } ?: return
            tempGuests.remove(findGuest)
            fakeM.lastMessage = findGuest.lastMessage
            //复制在队列头
            tempGuests.addFirst(fakeM)
            showAvatars(tempGuests)
        }

        // Both this check and update() match the current user by userId.
        if (tempGuests.any { it.userId == fakeM.userId }) {
            //仅仅更高在头部
            update()
        } else {
            //添加, 超出部分移除
            tempGuests.addFirst(fakeM)
            // Example: 5 guests plus the current user make 6 entries, so the last one is dropped
            // to keep 5, and the first 4 are drawn.
            if (tempGuests.size > count) {
                tempGuests.removeLast()
            }
            showAvatars(tempGuests)
        }
    }

    override fun updateTextPopStatus(tabType: TabType, show: Boolean) {
        // Same lookup as updateAvatar, fixed to the current user; it does nothing outside input
        // mode.
        val index= tempGuests.indexOfFirst { friend ->
            friend.userId.toString() == UserInfoManager.userId
        }
        avatars.getOrNull(index)?.updateTextPopStatus(tabType,show)
    }

    fun setStickerEditEnable(enable: Boolean) {
        binding.stickerContainer.isEditable = enable
    }

    fun updateOrAddAvatar(guest: Friend?) {
        guest ?: return

        // An existing member is replaced by the new object at the head, so the queue never grows
        // in this branch and no trim is needed.
        val friend = guests.firstOrNull {
            it.userId == guest.userId
        }

        if (friend != null) {
            guests.remove(friend)
            guests.addFirst(guest)
            showAvatars()
            return
        }

        guests.addFirst(guest)
        // A new member goes on the head and the oldest one is dropped past count; with 5 members,
        // adding a sixth removes the fifth.
        if (guests.size > count) {
            guests.removeLast()
        }
        showAvatars()
    }

    fun updateSticker(url: Sticker) {
        // Adds the sticker with the container's addLayer flag set to true, where addSticker passes
        // false.
        binding.stickerContainer.addLayer(url,true)
    }

    fun setOnStickerListener(onStickerClick: (Sticker) -> Unit) {
        this.onStickerClick = onStickerClick
    }

    fun updateStickerStatus(tabType: TabType, showBg: Boolean) {
        binding.stickerContainer.updateStickerStatus(showBg)
    }

}
