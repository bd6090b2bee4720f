/*
 * Shows a private conversation card with a coloured background, a sticker layer and two avatar
 * slots: the left slot is for the other participant and the right slot is for the current user.
 * setData stores the material wrapper first, because showRoomBg, showSticker and showAvatar all
 * resolve material ids through it. It stores the bean last, so the next call's sticker check
 * compares against the previous bean. updateAvatar, myAvatar and updateTextPopStatus send per-user
 * updates to the matching slot, and the sticker methods forward to the sticker container.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.zenbenex.zhuamali.conversation.bean.AvatarCardBean
import com.zenbenex.zhuamali.databinding.LayoutPrivateCardAvatarBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.http.model.request.Sticker
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.bean.Action
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.listener.IAvatarUpdate

class ConversationPrivateCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
), IAvatarUpdate {


    /**
     * Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) through reflection
     * with attachToParent false, so the root is added only once, by addView in init.
     */
    private val binding: LayoutPrivateCardAvatarBinding =
        LayoutPrivateCardAvatarBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        ).invoke(null, LayoutInflater.from(context), this, false) as LayoutPrivateCardAvatarBinding
    private var avatarCardBean: AvatarCardBean? = null
    private var avatarMaterialWrapper: AvatarMaterialWrapper? = null

    /**
     * Set to true in init. It makes init clip the root with a 16dp radius and makes showRoomBg
     * round the background drawable to 22dp; when false, the drawable radius is 0.
     */
    private var needsRadius = false

    private var onClear: (() -> Unit)? = null

    override fun updateAvatar(tabType: TabType, path: String?) {
        updateAvatar(UserInfoManager.userId, tabType, path)
    }

    override fun updateAvatar(targetId: String?, tabType: TabType, path: String?) {

        // A null, empty or own id goes to the right slot, and any other id goes to the left. For
        // example, if the user id is "a", targetId "b" updates lAvatar, while "a" or null updates
        // rAvatar.
        if (!targetId.isNullOrEmpty() && targetId != UserInfoManager.userId) {
            binding.lAvatar.updateAvatar(tabType, path)
        } else {
            binding.rAvatar.updateAvatar(tabType, path)
        }
    }


    /**
     * The current user's avatar is the right-hand slot, which is where updateAvatar sends own-id
     * updates.
     */
    override val myAvatar: View get() {
        return binding.rAvatar

    }


     /**
      * Null when the container has no list or the list is empty; otherwise the first sticker.
      */
     override val mySticker: Sticker? get() {
         return binding.stickerContainer.stickerList?.firstOrNull()
    }



    /**
     * needsRadius is set just before the check, so every construction clips the root after adding
     * it and then applies the fixed sizes.
     */
    init {
        needsRadius = true

        addView(binding.root)

        if (needsRadius) {
            clipOutLine(binding.root, 16f.getDp())
        }
        initView()
    }

    /**
     * Gives the background and the sticker layer the same 136dp height and turns off sticker
     * editing on this card.
     */
    private fun initView() {
        binding.stickerContainer.isEditable = false
        binding.ivBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = 136.getDp()
        }
        binding.lAvatar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            leftMargin = 10.getDp()
        }

        binding.stickerContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = 136.getDp()
        }

    }


    /**
     * Drops the wrapper, so material lookups in showRoomBg, showSticker and showAvatar get null
     * until setData supplies a wrapper again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.avatarMaterialWrapper = null
    }

    override fun setData(bean: AvatarCardBean?, wrapper: AvatarMaterialWrapper?) {
        LogUtils.debug("hyj", "--->setData: ${bean?.bgColor} ,${bean?.showMembers?.size} null() called")
        this.avatarMaterialWrapper = wrapper
        // A null bean only clears the stickers and the remembered bean; the background and avatars
        // keep what they last showed.
        if (bean == null) {
            this.avatarCardBean = null
            binding.stickerContainer.clearSticker()
            // 清空数据
            return
        }
        showRoomBg(bean.bgColor)
        showSticker(bean)
        bean.findMine()
        val other: Friend? = bean.findOther()
        LogUtils.debug("hyj", "--->other:  ${other} null() called")

        // Only the other participant is drawn here, into the left slot with isLeft true; setData
        // never touches the right slot.
        showAvatar(other, binding.lAvatar, true)
        // Stored after showSticker, so that showSticker's equality check sees the previous bean's
        // stickers.
        avatarCardBean = bean
    }

    override fun setInputChange(isInput: Boolean, type: TabType) {
        binding.ivDecorate.visibility = if (isInput) View.VISIBLE else View.GONE
    }


    /**
     * Does nothing when the friend or its dress is null, so the slot keeps its previous parts.
     * Head, body and cloth come from the dress, and hand and expression come from the action; a
     * null action passes null ids to the lookups.
     */
    private fun showAvatar(item: Friend?, avatar: AAvatarView, isLeft: Boolean) {
        item?.dress?.let {
            val action: Action? = item.action
            val head =
                avatarMaterialWrapper?.getTabMaterial(TabType.HEAD, it.head, isLeft)
            LogUtils.debug("hyj", "--->head: $head  null() called")
            avatar.updateHead(
                head
            )
            avatar.updateBody(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.BODY, it.skin, isLeft
                )
            )
            avatar.updateCloth(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.CLOTH, it.cloth, isLeft
                )
            )


            avatar.updateHand(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.HAND, action?.hand, isLeft
                )
            )
            avatar.updateExpress(

                avatarMaterialWrapper?.getTabMaterial(
                    TabType.EXPRESS, action?.express, isLeft
                )
            )

        }
    }












    /**
     * A friend without a last message leaves the slot unchanged. For RC:TxtMsg, the content field
     * is parsed from the message JSON and shown. RC:HQVCMsg switches the slot to audio, and any
     * other type clears the text.
     */
    private fun showLastMessage(item: Friend, avatar: AAvatarView) {
        val message = item.lastMessage ?: return
        if (message.objectName == "RC:TxtMsg") {
            val jsonObject = getJSONObject(message.messageContent)
            avatar.updateText(jsonObject?.optString("content"))
        } else if (message.objectName == "RC:HQVCMsg") {
            avatar.updateAudio(
            )
        } else {

            avatar.updateText(
               null
            )
        }
    }

    /**
     * Resolves bgColor through the wrapper and parses default when the resolved colour is null.
     * runCatching swallows any exception, which leaves ivBg unchanged.
     */
    private fun showRoomBg(bgColor: String?, default: String = "#2D2D2D") {
        runCatching {
            var bgInt: Int = materialToColor(
                avatarMaterialWrapper?.getTabMaterial(
                    TabType.BG_COLOR, bgColor
                )
            )
                ?: Color.parseColor(default)

            val backgroundDrawable = AvatarBgDrawable(bgInt)
            if (needsRadius) {

                backgroundDrawable.radius = 22f.getDp().toFloat()
            } else {
                backgroundDrawable.radius = 0f
            }
            binding.ivBg.setImageDrawable(backgroundDrawable)
        }
    }

    private fun showSticker(stickers: AvatarCardBean) {
        // Skips the rebuild when the new list equals the previous bean's list by ==. Two null
        // lists also count as equal, so the container stays as it was.
        if(this.avatarCardBean?.stickers == stickers.stickers){
             return
        }
        binding.stickerContainer.clearSticker()
        if(stickers.stickers.isNullOrEmpty()){
            return
        }
         // Each entry contributes only its last sticker, tagged with the entry's userId, and
         // entries without stickers are skipped. The path comes from the wrapper, then from the
         // cache manager's getExpertSticker, and is an empty string if both give null.
         stickers.stickers?.forEach {
             val sticker =  it.stickers?.lastOrNull()?:return@forEach
             sticker.userId = it.userId.toString()
             sticker.realPath = avatarMaterialWrapper?.getTabMaterial(
                 TabType.STICKER, sticker.resourceId,
             ) ?: getMaterialCacheManger().getExpertSticker(sticker.resourceId)
                     ?: ""
             addSticker(sticker)

        }
    }

    /**
     * The text pop state applies only to the current user's right slot.
     */
    override fun updateTextPopStatus(tabType: TabType, show: Boolean) {
        binding.rAvatar.updateTextPopStatus(tabType, show)
    }


    /**
     * Passes false as addLayer's second argument; updateSticker passes true instead.
     */
    fun addSticker(url: Sticker, loadResult: ()->Unit={}) {
        binding.stickerContainer.addLayer(url, false, loadResult)
    }

    fun updateSticker(url: Sticker) {
        binding.stickerContainer.addLayer(
            url, true,
        )
    }

    fun updateStickerStatus(tabType: TabType, showBg: Boolean) {
        binding.stickerContainer.updateStickerStatus(showBg)
    }


    /**
     * Read from the container on each access rather than cached.
     */
    val stickerList: List<Sticker>?
        get() =  binding.stickerContainer.stickerList


    fun setStickerEditEnable(enable: Boolean) {
    }


}
