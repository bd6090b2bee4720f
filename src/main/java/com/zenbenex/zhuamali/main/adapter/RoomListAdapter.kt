/*
 * Renders a RecyclerView of GroupRoomBean items, choosing each row's layout from the item's own
 * type field: room cards, a header, a guide placeholder, a member-count row, and album,
 * anniversary, expert and appointment tool cards. The init block registers one listener per type
 * constant, and each listener builds its holder and passes binding to a private onBind helper or
 * binds inline. Dress colors and avatar parts are looked up through the AvatarViewModel set by
 * bindViewModel; that reference is dropped when the adapter leaves its RecyclerView, so lookups
 * then yield null until it is set again. Expert cards load their material asynchronously and use
 * the root view's tag to ignore results for a holder that has since been rebound. Every holder
 * extends BaseRoomVH and is handed this adapter on create, bind and window attach, and null on
 * window detach.
 */
package com.zenbenex.zhuamali.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.load
import coil.request.ImageRequest
import coil.request.onAnimationEnd
import coil.request.repeatCount
import coil.util.CoilUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.utils.changeToImageUrl
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.databinding.ItemToolsAppointmentBinding
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.ItemHomeAlbumToolBinding
import com.zenbenex.zhuamali.databinding.ItemRoomBinding
import com.zenbenex.zhuamali.databinding.ItemRoomCountBinding
import com.zenbenex.zhuamali.databinding.ItemRoomHeaderBinding
import com.zenbenex.zhuamali.databinding.ItemRoomHolderBinding
import com.zenbenex.zhuamali.databinding.ItemToolsExpertBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeInVisible
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.materialToColor
import com.zenbenex.zhuamali.grouptool.bean.Expert
import com.zenbenex.zhuamali.grouptool.widget.StyleContainerView
import com.zenbenex.zhuamali.main.bean.ExpertMaterialBean
import com.zenbenex.zhuamali.main.bean.GroupRoomBean
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.bean.convertToRoomViewBean
import com.zenbenex.zhuamali.main.bean.isMyRoom
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.main.viewHolder.BaseRoomVH
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.utils.TimeUtils
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.AvatarBgDrawable
import com.zenbenex.zhuamali.widget.GifTarget
import kotlin.random.Random

class RoomListAdapter : BaseMultiItemAdapter<GroupRoomBean>() {

    init {
        // Room cards are type 0; the same listener serves every item whose type field is 0.
        addItemType(ITEM_TYPE, object : OnMultiItemAdapterListener<GroupRoomBean, ItemVH>{
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: ItemVH, position: Int, item: GroupRoomBean?) {
                onBindRoom(item,holder)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemVH {
                // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean)
                // reflectively with a null receiver; Boolean::class.java resolves to the primitive
                // boolean class, which that signature needs, and false leaves attaching to
                // RecyclerView.
                val binding = ItemRoomBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemRoomBinding
                return ItemVH(binding)
            }
        })
        addItemType(ITEM_HEADER_TYPE,headerListener())
        addItemType(ITEM_HOLDER_TYPE,holderListener())

        addItemType(ITEM_COUNT_TYPE,countListener())

        addItemType(ITEM_TOOL_ALBUM,object : OnMultiItemAdapterListener<GroupRoomBean, ItemAlbumToolVH>{
            override fun onBind(holder: ItemAlbumToolVH, position: Int, item: GroupRoomBean?) {
                onBindAlbum(item, holder)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemAlbumToolVH {
                val binding = ItemHomeAlbumToolBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemHomeAlbumToolBinding
                return ItemAlbumToolVH(binding)
            }
        })
        addItemType(ITEM_TOOL_ANNIVERSARY,object : OnMultiItemAdapterListener<GroupRoomBean, ItemAnniversaryToolVH>{
            override fun onBind(holder: ItemAnniversaryToolVH, position: Int, item: GroupRoomBean?) {
               onBindAnniversary(item, holder)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemAnniversaryToolVH {
                // The anniversary view is built in code rather than inflated, so its full-width
                // params and 20dp side margins must be set here.
                val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = getDp(20)
                params.marginEnd = getDp(20)
                val view = StyleContainerView(context).apply {
                    layoutParams = params
                }
                return ItemAnniversaryToolVH(view)
            }
        })
        addItemType(ITEM_TOOL_EXPERT,object : OnMultiItemAdapterListener<GroupRoomBean, ItemExpertToolVH>{
            override fun onBind(holder: ItemExpertToolVH, position: Int, item: GroupRoomBean?) {
                onBindExpert(holder, item)

            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemExpertToolVH {
                val binding = ItemToolsExpertBinding::class.java
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, LayoutInflater.from(context), parent, false) as ItemToolsExpertBinding
                return ItemExpertToolVH(binding)
            }
        })

        addItemType(ITEM_TOOL_APPOINTMENT,appointmentListener())
    }
    /**
     * Plays one randomly picked gif once, then re-enqueues itself from onAnimationEnd with a fresh
     * pick, so the view cycles without end; with three URLs each round draws index 0, 1 or 2, and
     * a repeat is possible. An empty list returns without touching the view.
     */
    private fun loadExpertGif(imgMaster: ImageView,imgExpert: List<String>){
        if (imgExpert.isEmpty()) return
        val url = imgExpert.get(Random.nextInt(imgExpert.size))
        val request = ImageRequest.Builder(imgMaster.context)
            .data(url)
            .allowHardware(false)
            .repeatCount(0)
            .onAnimationEnd {
                // Replay with another randomly picked gif once the current one finishes
                loadExpertGif(imgMaster,imgExpert)
            }
            .target(GifTarget(imgMaster))
            .build()
        val imageLoader = Coil.imageLoader(imgMaster.context)
        imageLoader.enqueue(request)
    }
    /**
     * A null item leaves the recycled row as it was last bound.
     */
    private fun onBindRoom(item: GroupRoomBean?, holder: ItemVH) {
        if (item == null) return
        // The decoration shows only when isMyRoom is true.
        holder.binding.decorate.visibility = if (item.isMyRoom()) View.VISIBLE else View.GONE
        holder.binding.roomAvatar.setStickerEditEnable(false)
        holder.binding.roomAvatar.setData(item.convertToRoomViewBean(), avatarModel)
        holder.binding.roomAvatar.showTvRoomName()
        // Invisible rather than gone keeps the badge's space, so the layout does not shift between
        // rooms with and without history.
        if (item.historyCount > 0) {
            holder.binding.historyRead.makeVisible()
        } else {
            holder.binding.historyRead.makeInVisible()
        }
        // Avatar background takes the owner's dress color, falling back to a dark default
        runCatching {
            // Any exception from the lookup or conversion is swallowed by runCatching, and the
            // holder then keeps its previous background; a null result falls back to the dark
            // #242528.
            val bgColor = avatarModel?.getTabMaterial(TabType.BG_COLOR, item.owner?.dress?.bgColor)
                .materialToColor() ?: Color.parseColor("#242528")
            val drawable = AvatarBgDrawable(bgColor)
            drawable.setRadius(getDp(22f))
            holder.binding.backgroundHolder.setImageDrawable(drawable)
        }
    }
    /**
     * Nothing is rebound when the item or its album is null.
     */
    private fun onBindAlbum(item: GroupRoomBean?, holder: ItemAlbumToolVH) {
        item?.album?.let { data ->
            if (data.photoUrl.isNotNullOrEmpty()){
                holder.binding.albumCover.root
                    .makeVisible()
                holder.binding.albumDefault.root
                    .makeGone()
                holder.binding.albumCover.sivCard
                    .load(data.photoUrl)
                holder.binding.albumCover.ivMemberIcon
                    .load(data.avatar) {
                        // A failed avatar load shows the bundled default avatar instead.
                        error(R.drawable.icon_album_default_avatar)
                    }
                holder.binding.albumCover.tvMemberName
                    .text = data.nickname
                holder.binding.albumCover.tvContent
                    .text = data.contentTxt
                holder.binding.albumCover.tvTime
                    .text = TimeUtils.long2Str(data.publishAt ?: 0, "yyyy.MM.dd")
                holder.binding.albumCover.tvContent.apply {
                    // The content line collapses when there is no text so the card has no blank
                    // gap.
                    visibility = if (data.contentTxt.isNotNullOrEmpty()) View.VISIBLE else View.GONE
                }
            } else {
                holder.binding.albumCover.root
                    .makeGone()
                holder.binding.albumDefault.root
                    .makeVisible()
            }
        }
    }
    private fun onBindAnniversary(
        item: GroupRoomBean?,
        holder: ItemAnniversaryToolVH
    ) {
        item?.let { it ->
            it.anniversary?.let {
                // Style ids below 1 are clamped, so a styleId of 0 or -3 renders style 1.
                holder.view.setStyle(it.styleId.coerceAtLeast(1))
                holder.view.setDay(it.anniversaryDays,it.memoryTimeSeconds,true)
                holder.view.setPicture(it.photoUrl)
                holder.view.setTitle(it.content)
                holder.view.hideShadow()
            }
        }
    }
    /**
     * Binds the expert card once its material arrives from materialCacheManger, which may be after
     * the holder was recycled.
     */
    private fun onBindExpert(
        holder: ItemExpertToolVH,
        item: GroupRoomBean?
    ) {
        val binding = holder.binding

        binding.containerLayout.clipOutLine(getDp(20f))

        // The tag is written before the null check, so rebinding to an item without an expert sets
        // it to null and any pending callback for the earlier expert fails its check below.
        binding.root.tag = item?.expert
        val expertBean = item?.expert ?: return

        materialCacheManger.getExpertMaterialAsync(expertBean.expertId){
            val bean = it?:return@getExpertMaterialAsync
            // Identity, not equality, is compared: an equal but distinct Expert from a newer bind
            // also counts as stale.
            if (binding.root.tag !== expertBean) return@getExpertMaterialAsync
            showExpertData(binding, bean, expertBean)
        }
    }
    /**
     * View type ids stored in GroupRoomBean.type; getItemViewType returns that field as is, so
     * each item's value should be one of these.
     */
    companion object{
        const val ITEM_TYPE = 0
        const val ITEM_HEADER_TYPE = 1
        const val ITEM_HOLDER_TYPE = 2
        const val ITEM_COUNT_TYPE = 3
        const val ITEM_TOOL_ALBUM = 4
        const val ITEM_TOOL_ANNIVERSARY = 5
        const val ITEM_TOOL_EXPERT = 6
        const val ITEM_TOOL_APPOINTMENT = 7
    }
    /**
     * Read by onBindRoom and updateAvatar on every bind; lookups through it yield null while it is
     * unset.
     */
    var avatarModel:AvatarViewModel? = null
    fun bindViewModel(avatarModel: AvatarViewModel){
        this.avatarModel = avatarModel
    }

    /**
     * Thin holders that keep their binding or view; sharing BaseRoomVH lets the adapter hooks
     * below pass them this adapter.
     */
    class ItemHeaderVH(val binding: ItemRoomHeaderBinding) : BaseRoomVH(binding.root)
    class ItemCountVH(val binding: ItemRoomCountBinding) : BaseRoomVH(binding.root)
    class ItemVH(val binding: ItemRoomBinding) : BaseRoomVH(binding.root)
    class ItemHolderVH(val binding: ItemRoomHolderBinding) : BaseRoomVH(binding.root)
    class ItemAlbumToolVH(val binding: ItemHomeAlbumToolBinding) : BaseRoomVH(binding.root)
    class ItemAnniversaryToolVH(val view: StyleContainerView) : BaseRoomVH(view)
    class ItemExpertToolVH(val binding: ItemToolsExpertBinding) : BaseRoomVH(binding.root)
    class ItemAppointmentToolVH(val binding: ItemToolsAppointmentBinding) : BaseRoomVH(binding.root)

    private fun headerListener() = object : OnMultiItemAdapterListener<GroupRoomBean, ItemHeaderVH> {
        override fun onBind(holder: ItemHeaderVH, position: Int, item: GroupRoomBean?) {
            holder.binding.indicator.load("file:///android_asset/gif/asset_add_widget.gif")
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemHeaderVH {
            return ItemHeaderVH(ItemRoomHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    private fun holderListener() = object : OnMultiItemAdapterListener<GroupRoomBean, ItemHolderVH> {
        override fun onBind(holder: ItemHolderVH, position: Int, item: GroupRoomBean?) {
            // orDefault stands in when the item or its count is null.
            holder.binding.tvRoomName.text =
                DramalyApp.context.getString(R.string.main_room_guide_name, item?.count.orDefault())
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemHolderVH {
            return ItemHolderVH(ItemRoomHolderBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    private fun countListener() = object : OnMultiItemAdapterListener<GroupRoomBean, ItemCountVH> {
        override fun onBind(holder: ItemCountVH, position: Int, item: GroupRoomBean?) {
            // Fills both format arguments: the room's count and the configured maximum group size.
            holder.binding.roomCount.text = DramalyApp.context.getString(
                R.string.main_room_friends_count,
                item?.count.orDefault(),
                GlobalConfig.maxGroupMemberCount
            )
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemCountVH {
            return ItemCountVH(ItemRoomCountBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    private fun appointmentListener() = object : OnMultiItemAdapterListener<GroupRoomBean, ItemAppointmentToolVH> {
        override fun onBind(holder: ItemAppointmentToolVH, position: Int, item: GroupRoomBean?) {
            // Without an appointment the background keeps whatever image the recycled holder last
            // showed.
            val appointment = item?.appointment ?: return
            holder.binding.ivBg.load(appointment.photoUrl.changeToImageUrl())
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemAppointmentToolVH {
            return ItemAppointmentToolVH(ItemToolsAppointmentBinding.inflate(LayoutInflater.from(context), parent, false))
        }
    }

    // 工具类条目的类型
    private fun buildToolsList() = listOf(ITEM_TOOL_ALBUM, ITEM_TOOL_ANNIVERSARY, ITEM_TOOL_EXPERT, ITEM_TOOL_APPOINTMENT)
    /**
     * Every optional view is reset here because holders are recycled, and then only the parts this
     * expert needs are revealed.
     */
    private fun showExpertData(binding: ItemToolsExpertBinding,materialBean: ExpertMaterialBean,item: Expert){
        binding.ivBg.load(materialBean.getBg(item.imgcard))
        binding.tvMasterDesc.makeGone()
        binding.ivMasterSticker.makeGone()
        // A null or empty lastGift shows the text description; otherwise the gift sticker replaces
        // it.
        if (item.lastGift.isNullOrEmpty()){
            binding.ivRightBg.makeGone()
            binding.tvMasterDesc.makeVisible()
            binding.tvMasterDesc.text = materialBean.getExpertDesc(item.expertDesc)
        } else {
            binding.ivMasterSticker.makeVisible()
            binding.ivMasterSticker.load(materialBean.getSticker(item.lastGift))
        }
        showMasterData(binding,item.imgexpert,materialBean)
        // Hides both avatars and the random-gift views and shows the container and arrow;
        // showRandom or updateAvatar then reveal what applies.
        binding.apply {
            avatar1.makeGone()
            avatar2.makeGone()
            ivRandom.makeGone()
            tvRandomDesc.makeGone()
            flContainer.makeVisible()
            vTvArrow.makeVisible()
            ivRightBg.makeGone()
        }
        val users = item.users
        // No users means the random-gift panel; otherwise avatars fill at most two slots. The
        // return inside forEachIndexed exits this whole method, which is harmless only because the
        // loop is the last step.
        if (users.isNullOrEmpty()){
            showRandom(binding,materialBean,item)
        }else{
            // Only the first two users get an avatar slot
            users.forEachIndexed { index, user ->
                if (index >= 2) return
                if (index == 0) updateAvatar(binding.avatar1,user,materialBean)
                else updateAvatar(binding.avatar2,user,materialBean)
            }
        }
    }
    /**
     * Clears the image and disposes any request Coil tracks for the view before a new gif cycle
     * starts, and leaves it empty when there are no images.
     */
    private fun showMasterData(binding: ItemToolsExpertBinding,imgExpert: List<String>?,materialBean: ExpertMaterialBean){
        if (imgExpert.isNullOrEmpty()){
            CoilUtils.dispose(binding.ivMaster)
            binding.ivMaster.setImageDrawable(null)
            return
        }
        val imgMaster = binding.ivMaster
        imgMaster.setImageDrawable(null)
        CoilUtils.dispose(imgMaster)

        // Names that getExpertImage cannot resolve are dropped; if none resolve, loadExpertGif
        // returns and the view stays empty.
        val expert = imgExpert.mapNotNull { materialBean.getExpertImage(it) }

        loadExpertGif(imgMaster,expert)
    }
    /**
     * The right background always shows here, while the description and the gift image each appear
     * only when their field is non-empty.
     */
    private fun showRandom(binding: ItemToolsExpertBinding,materialBean: ExpertMaterialBean,item: Expert){
       binding.ivRightBg.makeVisible()
       if (item.randomGiftDesc.isNotNullOrEmpty()){
           binding.tvRandomDesc.makeVisible()
           binding.tvRandomDesc.text = materialBean.getRandomDesc(item.randomGiftDesc)

       }
       if (item.randomGift.isNotNullOrEmpty()){
           binding.ivRandom.makeVisible()
           binding.ivRandom.load(materialBean.getRandom(item.randomGift))
       }
    }
    /**
     * The type comes straight from the item, with no mapping or fallback.
     */
    override fun getItemViewType(position: Int, list: List<GroupRoomBean>): Int {
        return list[position].type
    }
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Handing the adapter over on create, bind and attach keeps a holder that was detached and
        // then reused pointing at this adapter again.
        val holder = super.onCreateViewHolder(context, parent, viewType)
        (holder as? BaseRoomVH)?.setAdapter(this)
        return holder
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: GroupRoomBean?) {
        (holder as? BaseRoomVH)?.setAdapter(this)
        super.onBindViewHolder(holder, position, item)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // After a detach, bindViewModel must be called again or room backgrounds fall back to the
        // default color and avatar parts get null materials.
        avatarModel = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? BaseRoomVH)?.setAdapter(this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Clearing the reference while off screen means a detached holder does not keep this
        // adapter reachable through it.
        super.onViewDetachedFromWindow(holder)
        (holder as? BaseRoomVH)?.setAdapter(null)
    }
    /**
     * A null user or dress returns early, leaving that slot hidden by showExpertData; with one
     * user only avatar1 appears.
     */
    private fun updateAvatar(avatar: AAvatarView, user: Guest?, materialBean: ExpertMaterialBean){
        val user = user ?: return
        val dress = user.dress ?: return
        avatar.makeVisible()
        avatar.updateHead(avatarModel?.getTabMaterial(TabType.HEAD, dress.head, false))
        avatar.updateBody(avatarModel?.getTabMaterial(TabType.BODY, dress.skin, false))
        avatar.updateCloth(avatarModel?.getTabMaterial(TabType.CLOTH, dress.cloth, false))
        // The message bubble state is on only when lstMsg is non-empty.
        avatar.updateTextPopStatus(TabType.MSG, !user.lstMsg.isNullOrEmpty())
        avatar.updateText(materialBean.getTextNormal(user.lstMsg))
    }

    /**
     * The four tool type ids in ascending order, built once on first access and shared for the
     * adapter's lifetime.
     */
    val toolsList by lazy {
        buildToolsList()
    }

}
