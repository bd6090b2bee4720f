/*
 * Draws a two-person room card: a background color, the owner's avatar on the right, the first
 * guest's avatar on the left, and a sticker layer above them. setData stores the room and the
 * material wrapper. It then resolves every avatar part, the background color and each sticker path
 * through that wrapper, so the wrapper must be set before anything is drawn. IAvatarUpdate
 * callbacks go to the right avatar when the stored room is the user's own, otherwise to the left
 * one. Detaching clears the wrapper, so setData has to run again before materials can resolve.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenbenex.zhuamali.databinding.LayoutPrivateCardAvatarBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.RoomViewBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate

class ConversationCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAvatarUpdate {

    private var binding: LayoutPrivateCardAvatarBinding

    private var needsRadius = true

    private var roomViewBean: RoomViewBean? = null

    private var avatarMaterialWrapper: AvatarMaterialWrapper? = null

    init {

        // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection
        // with attachToParent false, so the addView below attaches the root exactly once.
        binding = LayoutPrivateCardAvatarBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        ).invoke(null, LayoutInflater.from(context), this, false) as LayoutPrivateCardAvatarBinding
        addView(binding.root)
        // needsRadius is set before this block runs, so the root is always clipped to a 22dp
        // rounded outline here.
        if (needsRadius) {
            binding.root.clipOutLine(getDp(22f))
        }
    }


    fun setData(data: RoomViewBean?, avatarViewModel: AvatarViewModel?) {
        setData(data, avatarViewModel?.beanWrapper)
    }

    fun setData(data: RoomViewBean?, beanWrapper: AvatarMaterialWrapper?) {
        roomViewBean = data
        avatarMaterialWrapper = beanWrapper

        // A null room clears only the stickers; the background and avatars from the previous data
        // stay drawn.
        if (data == null) {
            binding.stickerContainer.clearSticker()
            return
        }

        // Only the first guest is shown; with no guests the left avatar keeps whatever it showed
        // before.
        val guest = data.guests?.firstOrNull()
        val owner = data.owner
        showRoomBg(owner?.dress)

        showAvatar(data.owner, binding.rAvatar, false)
        showAvatar(guest, binding.lAvatar, true)

        showSticker(data)
    }

    override fun updateAvatar(tab: TabType, item: String?) {
        getAvatar().updateAvatar(tab, item)
    }

    override fun updateTextPopStatus(type: TabType, isShow: Boolean) {
        getAvatar().updateTextPopStatus(type, isShow)
    }

    /**
     * The user's own room maps to the right-hand owner avatar, any other room to the left-hand
     * guest avatar.
     */
    private fun getAvatar(): AAvatarView = if (roomViewBean.isMyRoom()) {
        binding.rAvatar
    } else {
        binding.lAvatar
    }

    private fun showAvatar(avatar: Guest?, myAvatar: AAvatarView, isLeft: Boolean) {
        // A guest without dress data leaves the avatar untouched. Hand, expression and text come
        // from the action and are passed as null when there is no action.
        avatar?.dress?.let { dress ->
            val action = avatar.action
            myAvatar.updateHead(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.HEAD, dress.head, isLeft
                )
            )
            myAvatar.updateBody(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.BODY, dress.skin, isLeft
                )
            )
            myAvatar.updateCloth(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.CLOTH, dress.cloth, isLeft
                )
            )

            myAvatar.updateHand(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.HAND, action?.hand, isLeft
                )
            )
            myAvatar.updateExpress(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.EXPRESS, action?.express, isLeft
                )
            )
            myAvatar.updateText(action?.text)
        }
    }


    private fun showGuestSticker(guestList: List<Guest>?) {
        // Both paths clear first, so each call rebuilds the sticker layer from scratch instead of
        // adding to it.
        if (guestList.isNullOrEmpty()) {
            binding.stickerContainer.clearSticker()
            return
        }
        binding.stickerContainer.clearSticker()
        guestList.forEach { avatar ->
            avatar.action?.stickers?.lastOrNull()?.let { sticker ->
                sticker.userId = avatar.userId
                // Only each person's last sticker is shown, tagged with that person's userId. Its
                // path comes from the wrapper, then the expert sticker cache, then an empty
                // string.
                sticker.realPath = avatarMaterialWrapper?.getTabMaterial(
                    TabType.STICKER, sticker.resourceId
                ) ?: getMaterialCacheManger().getExpertSticker(sticker.resourceId) ?: ""
                addSticker(sticker)

            }
        }
    }

    private fun showRoomBg(dress: Dress?) {

        // runCatching swallows any failure here, such as a color that cannot be parsed, and leaves
        // the previous background in place.
        runCatching {
            val bgColor = materialToColor(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.BG_COLOR, dress?.bgColor
                )
            ) ?: Color.parseColor("#242528")
            val avatarBgDrawable = AvatarBgDrawable(bgColor)
            if (needsRadius) {
                avatarBgDrawable.setRadius(getDp(22f))
            } else {
                avatarBgDrawable.setRadius(0f)
            }
            binding.ivBg.setImageDrawable(avatarBgDrawable)

        }

    }

    /**
     * A missing owner becomes an empty Guest with no action, so it adds no sticker. Stickers are
     * added in ascending time order: if the guest's sticker time is 5 and the owner's is 3, the
     * owner's sticker is added first.
     */
    private fun showSticker(data: RoomViewBean) {

        // Owner and guests ordered by their latest sticker time, falling back to the send time
        showGuestSticker(
            ((data.guests
                ?: listOf()) + (data.owner ?: Guest())).sortedBy { it.action?.stickers?.lastOrNull()?.updateTime.orDefault(it.sendTimestamp.orDefault()) }
        )
    }


    /**
     * Passes false to addLayer, while updateSticker passes true for the same call.
     */
    fun addSticker(url: Sticker, loadResult: () -> Unit = {}) {
        binding.stickerContainer.addLayer(url, false, loadResult)
    }

    fun getStickerList(): List<Sticker>? {
        return binding.stickerContainer.stickerList
    }

    fun setStickerEditEnable(enable: Boolean) {
        binding.stickerContainer.isEditable = enable
    }

    fun updateSticker(stickerUrl: Sticker) {
        binding.stickerContainer.addLayer(stickerUrl, true)
    }

    fun updateStickerStatus(type: TabType, status: Boolean) {
        binding.stickerContainer.updateStickerStatus(status)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach, every material lookup through the wrapper returns null until setData
        // supplies a new one.
        avatarMaterialWrapper = null
    }
}
