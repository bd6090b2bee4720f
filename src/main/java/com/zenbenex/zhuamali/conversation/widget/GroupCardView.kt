/*
 * Shows up to five group members as layered avatars over a colored background, with stickers drawn
 * on top. setData loads the members into the guests deque and draws the background, stickers and
 * avatars. updateOrAddAvatar moves a changed or new member to the front, and showAvatars maps
 * deque positions onto the avatar slots in the order initView registered them. While the local
 * user is typing, setInputChange builds a separate tempGuests order with the user's own entry
 * first, and updateAvatar and updateTextPopStatus resolve slots against that order until input
 * ends.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.conversation.bean.UserSticker
import com.zenbenex.zhuamali.databinding.LayoutGroupCardAvatarBinding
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
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.LAvatarView
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate
import kotlin.collections.ArrayDeque

class GroupCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAvatarUpdate {

    /**
     * Slot list: the guest at position i of the current order is drawn in avatars[i].
     */
    private val avatars by lazy { arrayListOf<AAvatarView>() }
    /**
     * Display order, newest first; only updateOrAddAvatar trims it to count, while setData may
     * load more entries than showAvatars can draw.
     */
    private val guests by lazy { ArrayDeque<Friend>() }
    /**
     * Non-empty only between a setInputChange(true) and the next setInputChange(false).
     */
    private val tempGuests by lazy { ArrayDeque<Friend>() }
    /**
     * Upper bound enforced after each addFirst in updateOrAddAvatar and setInputChange.
     */
    private var count = 5
    private lateinit var binding: LayoutGroupCardAvatarBinding
    private var avatarBean: AvatarCardBean? = null
    private var avatarMaterialWrapper: AvatarMaterialWrapper? = null
    private var needsRadius = true
    /**
     * Set by addSticker, updateSticker and updateStickerStatus(showBg = true); it forces
     * showSticker to redraw even when the bean's sticker list is unchanged, and it is cleared
     * after a non-empty list is drawn.
     */
    var hasStickerChange = false

    override fun updateAvatar(tabType: TabType, path: String?) =
        updateAvatar(UserInfoManager.userId, tabType, path)

    override val cardBean: AvatarCardBean? get() = avatarBean

    /**
     * Returns a copy, so callers cannot change the deque's order or contents.
     */
    fun getCurrentMembers(): List<Friend> = ArrayList(guests)

    /**
     * Example: with guests ids [7, 42, 9] and no typing, targetId "42" gives index 1, so slot
     * avatars[1] (r_avatar1) is updated.
     */
    override fun updateAvatar(targetId: String?, tabType: TabType, path: String?) {
        targetId ?: return
        // Slots are looked up by position in tempGuests while typing, otherwise in guests.
        // An unknown id gives -1, getOrNull gives null and nothing is updated.
        avatars.getOrNull((if (tempGuests.isEmpty()) guests else tempGuests)
            .indexOfFirst { it.userId.toString() == targetId })
            ?.updateAvatar(tabType, path)
    }

    private fun addSticker(sticker: Sticker, loadResult: () -> Unit = {}) {
        hasStickerChange = true
        binding.stickerContainer.addLayer(sticker, false, loadResult)
    }

    override val myAvatar: View get() = binding.lAvatar3

    /**
     * Null when the container's list is null or empty.
     */
    override val mySticker: Sticker? get() = binding.stickerContainer.stickerList?.firstOrNull()

    fun getStickerList(): List<Sticker>? = binding.stickerContainer.stickerList

    init {
        // The binding is inflated through its static inflate method looked up by reflection
        binding = LayoutGroupCardAvatarBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(context), this, false) as LayoutGroupCardAvatarBinding
        // setData replaces this wrapper and onDetachedFromWindow nulls it; after that, every
        // getTabMaterial call yields null materials.
        avatarMaterialWrapper = AvatarMaterialWrapper(materialCacheManger.getMaterialBean())
        needsRadius = true
        count = 5
        addView(binding.root)
        if (needsRadius) {
            // The card clips at 16dp, while showRoomBg rounds its background drawable at 22dp.
            binding.root.clipOutLine(16f.getDp())
        }
        initView()
        initListener()
    }

    private fun initListener() {
        binding.stickerContainer.setOnStickerTouchListener { stickerView ->
            onStickerClick?.invoke(stickerView?.sticker)
        }
    }

    /**
     * Order sets the slot index: position 0 is l_avatar3, which is also myAvatar, and the
     * remaining slots alternate between r_ and l_ views.
     */
    private fun initView() {
        with(avatars) {
            add(findViewById(R.id.l_avatar3))
            add(findViewById(R.id.r_avatar1))
            add(findViewById(R.id.l_avatar2))
            add(findViewById(R.id.r_avatar2))
            add(findViewById(R.id.l_avatar1))
        }
    }


    /**
     * The local user resolves to a fake entry built from the bean even when they are not among the
     * shown guests.
     */
    fun findTargetUser(userId: String?): Friend? {
        return guests.find { it.userId.toString() == userId }
            ?: if (userId == UserInfoManager.userId) {
                avatarBean?.fakeMine()
            } else {
                null
            }
    }

    /**
     * Does nothing when item or its dress is null; isLeft selects the per-side material, and hand
     * and expression become null when action is null.
     */
    private fun showAvatar(item: Friend?, avatar: AAvatarView, isLeft: Boolean) {
        val dress = item?.dress ?: return
        val action = item.action
        avatar.updateHead(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.HEAD,
                dress.head,
                isLeft
            )
        )
        avatar.updateBody(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.BODY,
                dress.skin,
                isLeft
            )
        )
        avatar.updateCloth(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.CLOTH,
                dress.cloth,
                isLeft
            )
        )
        avatar.updateHand(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.HAND,
                action?.hand,
                isLeft
            )
        )
        avatar.updateExpress(
            avatarMaterialWrapper?.getTabMaterial(
                TabType.EXPRESS,
                action?.express,
                isLeft
            )
        )
        showLastMessage(item, avatar)
    }

    /**
     * Example: with 3 entries, slots 3 and 4 are hidden and slots 0 to 2 are shown; entries past
     * the fifth are never drawn.
     */
    private fun showAvatars(list: List<Friend> = guests) {
        if (list.size < avatars.size) {
            avatars.forEachIndexed { index, aAvatarView ->
                if (index >= list.size) {
                    aAvatarView.makeGone()
                }
            }
        }
        list.forEachIndexed { index, item ->
            if (index >= avatars.size) {
                return
            }
            val avatarView = avatars[index]
            avatarView.makeVisible()
            showAvatar(item, avatarView, avatarView is LAvatarView)
        }
    }

    private fun showLastMessage(item: Friend, avatar: AAvatarView) {
        val lastMessage = item.lastMessage
        // Resets the message bubble before choosing what to show.
        avatar.updateTextPopStatus(TabType.MSG, false)
        if (lastMessage == null) {
            avatar.updateText(null)
            return
        }
        // Text messages carry JSON content whose "content" field is shown; the voice type shows
        // the audio indicator, and any other type clears the text.
        if (lastMessage.objectName == "RC:TxtMsg") {
            val jsonObject = lastMessage.messageContent.getJSONObject()
            avatar.updateText(jsonObject?.optString("content"))
            return
        }
        if (lastMessage.objectName == "RC:HQVCMsg") {
            avatar.updateAudio()
            return
        }
        avatar.updateText(null)
    }

    private fun showRoomBg(bgColor: String?, defaultColor: String = "#242528") {
        // runCatching swallows a color parse failure, leaving the current background in place; a
        // missing material falls back to defaultColor.
        runCatching {
            val color = (avatarMaterialWrapper?.getTabMaterial(TabType.BG_COLOR, bgColor))
                .materialToColor() ?: Color.parseColor(defaultColor)
            val avatarBgDrawable = AvatarBgDrawable(color)
            if (needsRadius) {
                avatarBgDrawable.setRadius(22f.getDp())
            } else {
                avatarBgDrawable.setRadius(0f)
            }
            binding.bgImage.setImageDrawable(avatarBgDrawable)
        }
    }

    /**
     * Example: with 5 guests and a new sixth, the newcomer goes first and the sixth (oldest) is
     * dropped; an existing guest is replaced in place by the new instance and moved to the front
     * without changing the size.
     */
    fun updateOrAddAvatar(guest: Friend?) {
        guest ?: return
        val exist = guests.find { it.userId == guest.userId }
        if (exist != null) {
            guests.remove(exist)
            guests.addFirst(guest)
            showAvatars()
        } else {
            guests.addFirst(guest)
            if (guests.size > count) {
                guests.removeLast()
            }
            showAvatars()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        avatarMaterialWrapper = null
    }

    override fun refresh() {
        showAvatars()
        showSticker(avatarBean?.stickers)
    }

    /**
     * A null bean hides every slot and clears the stickers, but it leaves the background and the
     * guests deque as they were.
     */
    override fun setData(bean: AvatarCardBean?, wrapper: AvatarMaterialWrapper?) {
        avatarMaterialWrapper = wrapper
        bean ?: run {
            avatarBean = null
            avatars.forEach {
                it.makeGone()
            }
            binding.stickerContainer.clearSticker()
            return
        }
        showRoomBg(bean.bgColor)
        // Must run before avatarBean is reassigned, because showSticker compares against the
        // previous bean's stickers to decide whether to redraw.
        showSticker(bean.stickers)
        guests.clear()
        bean.showMembers?.let { guests.addAll(it) }
        showAvatars()
        avatarBean = bean
    }

    private var onStickerClick: ((Sticker?) -> Unit)? = null

    private var lastInputStatus = false

    override fun setInputChange(isInput: Boolean, type: TabType) {
        // The own bubble is hidden before tempGuests is cleared, since the slot lookup needs the
        // typing order; once it is cleared, updateAvatar falls back to guests.
        if (!isInput) {
            lastInputStatus = false
            avatars.getOrNull(tempGuests.indexOfFirst { it.isMe() })
                ?.updateTextPopStatus(TabType.MSG, false)
            tempGuests.clear()
            return
        }
        // Guards against repeated true calls, which would otherwise append guests to tempGuests
        // again and duplicate entries.
        if (lastInputStatus) return
        lastInputStatus = true
        // While typing, the own avatar is shown first
        tempGuests.addAll(guests)
        val myBean = avatarBean?.fakeMine()
        myBean?.let {
            // If the user is already shown, their entry is swapped for the fake bean, keeping its
            // last message, and moved to the front; otherwise it is inserted first and the list is
            // trimmed back to count.
            if (tempGuests.any { it.userId == myBean.userId }) {
                val oldBean =
                    tempGuests.firstOrNull { guest -> guest.userId == myBean.userId } ?: return
                tempGuests.remove(oldBean)
                myBean.lastMessage = oldBean.lastMessage
                tempGuests.addFirst(myBean)
                showAvatars(tempGuests)
            } else {
                tempGuests.addFirst(myBean)
                if (tempGuests.size > count) {
                    tempGuests.removeLast()
                }
                showAvatars(tempGuests)
            }
        }
    }

    fun setOnStickerListener(onStickerClick: (Sticker?) -> Unit) {
        this.onStickerClick = onStickerClick
    }

    fun setStickerEditEnable(enable: Boolean) {
        binding.stickerContainer.isEditable = enable
    }

    private fun showSticker(stickers: List<UserSticker>?) {
        // Skips work when the list equals the current bean's and no local change is pending.
        if (avatarBean?.stickers == stickers && !hasStickerChange) return
        binding.stickerContainer.clearSticker()
        if (!stickers.isNullOrEmpty()) {
            stickers.forEach { userSticker ->
                userSticker.stickers?.lastOrNull()?.let {
                    it.userId = userSticker.userId.toString()
                    // The path comes from the wrapper first, then from the expert sticker cache,
                    // and is empty if neither has it.
                    val realPath = avatarMaterialWrapper?.getTabMaterial(TabType.STICKER, it.resourceId)
                        ?: materialCacheManger.getExpertSticker(it.resourceId)
                    it.realPath = realPath ?: ""
                    addSticker(it)
                }
            }
            // Cleared only when something was drawn; an empty list leaves the flag as it was.
            hasStickerChange = false
        }
    }

    fun updateSticker(url: Sticker) {
        // Marks the change so the next showSticker call redraws even when the bean's list is the
        // same.
        hasStickerChange = true
        binding.stickerContainer.addLayer(url, true)
    }

    fun updateStickerStatus(
        tabType: TabType,
        showBg: Boolean
    ) {
        // Only enabling the background marks a sticker change.
        if (showBg){
            hasStickerChange = true
        }
        binding.stickerContainer.updateStickerStatus(showBg)
    }

    override fun updateTextPopStatus(tabType: TabType, show: Boolean) {
        // Acts only while typing, on the slot holding the local user's id in tempGuests.
        if (!lastInputStatus) return
        avatars.getOrNull(tempGuests.indexOfFirst { it.userId.toString() == UserInfoManager.userId })
            ?.updateTextPopStatus(tabType, show)
    }

}
