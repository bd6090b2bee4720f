/*
 * Drives a RecyclerView of stamp rows plus header, send-status, empty, destroyed-account and error
 * rows, picking each row's layout from the bean's type field. The fromType passed at construction
 * stays fixed and decides per-screen details: whether the edit and more buttons show, the header
 * title, the empty-row text and the placeholder row heights. setDestroyedView, setEmptyView and
 * setErrorView append a placeholder bean at the end of the list, and each one returns early if a
 * row of its type already exists. The mood card, approver list, like animation and more dialog
 * helpers are internal, so row binders outside this class body can reach them. Taps leave through
 * moreClickListener and onDubbleClick.
 */
package com.zenbenex.zhuamali.newmain.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.load
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.ItemMarkBinding
import com.zenbenex.zhuamali.databinding.ItemProfileHeaderViewBinding
import com.zenbenex.zhuamali.databinding.LayoutEmptyViewBinding
import com.zenbenex.zhuamali.databinding.LayoutErrorViewBinding
import com.zenbenex.zhuamali.databinding.ViewPostMarkBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.friend.getFriendRelationManager
import com.zenbenex.zhuamali.http.model.response.GenderType
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.bean.ApproverBean
import com.zenbenex.zhuamali.newmain.bean.MoodCenterBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment.Companion.FROM_TYPE_GUEST
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment.Companion.FROM_TYPE_MARK
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment.Companion.FROM_TYPE_MINE
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment.Companion.FROM_TYPE_MY_PROFILE
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.newmain.ui.my.viewmodel.ProfileInfoViewModel
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.MoodCardView
import com.zenbenex.zhuamali.widget.MoodFromType

/**
 * fromType should be one of the MarkFeedFragment FROM_TYPE constants. userId is turned into a
 * string and compared with UserInfoManager.userId to tell whether a guest page belongs to the
 * current user.
 */
class MarkListAdapter(
    val fromType:Int = 1,
    val avatarViewModel: AvatarViewModel,
    val userId:Long? = 0,
    val viewModel: ProfileInfoViewModel
) : BaseMultiItemAdapter<StampBean>() {


    /**
     * Tag backgrounds are picked in turn by tag index, so the colours repeat every four tags.
     */
    private val bgResList = mutableListOf(
        R.drawable.bg_tag_gradient1,
        R.drawable.bg_tag_gradient2,
        R.drawable.bg_tag_gradient3,
        R.drawable.bg_tag_gradient4
    )



    class ItemSendStatusVH(val binding: ViewPostMarkBinding) : QuickViewHolder(binding.root)

    class ItemMineHeader(val binding: ItemProfileHeaderViewBinding) :
        QuickViewHolder(binding.root)  //个人头信息

    class ItemVH(val binding: ItemMarkBinding) : QuickViewHolder(binding.root)  //印记item
    class ItemEmptyVH(val binding: LayoutEmptyViewBinding) : QuickViewHolder(binding.root)  //空view
    class ItemErrorVH(val binding: LayoutErrorViewBinding) : QuickViewHolder(binding.root)  //报错

    /**
     * Each addItemType call maps one view type to a listener that inflates and binds that row.
     * onItemViewType returns the bean's own type as the view type, so every bean must carry one of
     * the companion constants.
     */
    init {
        this.addItemType(ITEM_TYPE,
            object : OnMultiItemAdapterListener<StampBean, ItemVH> {

                @SuppressLint("ClickableViewAccessibility")
                override fun onBind(holder: ItemVH, position: Int, item: StampBean?) {

                    val binding = holder.binding
                    // The !! throws if a null bean reaches this row. bindMoodCard changes nothing
                    // unless the bean is a mood-center entry with data.
                    bindMoodCard(binding.moodCard, item!!)

                    //是否是自己 是自己的话显示编辑按钮
                    binding.ivMore.isInvisible = this@MarkListAdapter.fromType != FROM_TYPE_MINE

                    /** 设置收到的礼物 */
                    if (!item.approver.isNullOrEmpty()) {
                        // Each approver name becomes a tappable span. A tap opens that approver's
                        // profile on the current top activity, and does nothing if there is no top
                        // activity or the approver has no userId.
                        item.approver?.let { setTextViewWithClickableItems(binding.tvLikeMember, it) { approver ->
                            AppStateObservable.topActivity?.let { a -> approver.userId?.let { ProfileInfoActivity.start(a, it) } }
                        } }
                        binding.tvLikeMember.visibility = View.VISIBLE
                    } else {
                        binding.tvLikeMember.visibility = View.GONE
                    }

                    //处理点击更多
                    binding.ivMore.setOnSafeClickListener {
                        // layoutPosition is read when the tap happens, not when the row is bound,
                        // so the position stays right after rows are inserted or removed above it.
                        showMoreDialog(item, this@MarkListAdapter.fromType == FROM_TYPE_MINE, holder.layoutPosition)
                    }

                    // The like animation starts first and then the outside callback gets the row
                    // position. The animation only plays if the bean is already marked as
                    // approved.
                    binding.mpview.setOnDubbleClick {
                        startLikeGiftAnim(binding, item)
                        onDubbleClick?.invoke(holder.layoutPosition)
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemVH {
                    return ItemVH(
                        ItemMarkBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false
                        )
                    )
                }
            })
            .addItemType(
                ITEM_TYPE_SEND_STATUS,
                object : OnMultiItemAdapterListener<StampBean, ItemSendStatusVH> {
                    // The send-status row is inflated as it is and takes no data from the bean in
                    // this binder.
                    override fun onBind(holder: ItemSendStatusVH, position: Int, item: StampBean?) {
                    }

                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemSendStatusVH {
                        return ItemSendStatusVH(
                            ViewPostMarkBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                            )
                        )
                    }
                }
            )
            //头部信息
            .addItemType(ITEM_TYPE_MINE_HEADER,
                object : OnMultiItemAdapterListener<StampBean, ItemMineHeader> {
                    override fun onBind(holder: ItemMineHeader, position: Int, item: StampBean?) {
                        // The edit click listener is set again on every bind, but the button only
                        // shows on the user's own feed.
                        holder.binding.ivEdit.setOnSafeClickListener(PostMarkOpenClick)

                        holder.binding.tvMarkTitle.isVisible = this@MarkListAdapter.fromType != FROM_TYPE_MARK
                        //编辑器
                        holder.binding.ivEdit.isVisible = this@MarkListAdapter.fromType == FROM_TYPE_MINE


                        // For FROM_TYPE_MARK the title is hidden and cleared. For MINE, and for
                        // GUEST pages that belong to the current user, it reads all_imprints. Any
                        // other fromType, such as MY_PROFILE, leaves whatever text the view
                        // already has.
                        if (this@MarkListAdapter.fromType == FROM_TYPE_MARK){
                            holder.binding.tvMarkTitle.setText("")
                        }else if(this@MarkListAdapter.fromType == FROM_TYPE_MINE){
                            holder.binding.tvMarkTitle.setText(getStrRes(R.string.all_imprints))
                        }else if(this@MarkListAdapter.fromType == FROM_TYPE_GUEST){
                            // For example, userId 42 becomes "42" and matches a logged-in id of
                            // "42", so all_imprints is shown. A null userId becomes the string
                            // "null" and shows his_mark.
                            if (this@MarkListAdapter.userId.toString() == UserInfoManager.userId){
                                holder.binding.tvMarkTitle.setText(getStrRes(R.string.all_imprints))
                            }else{
                                holder.binding.tvMarkTitle.setText(getStrRes(R.string.his_mark))
                            }
                        }

                        //别人个人页面 才会存在这个用这个绑定

                        item?.profileInfoBean?.let {
                            // Profile details in the header are filled only on guest pages, and
                            // only when the header bean carries profileInfoBean.
                            if (this@MarkListAdapter.fromType == FROM_TYPE_GUEST){
                                bindHeaderCenter(it, holder.binding)
                            }
                        }
                    }

                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemMineHeader {
                        return ItemMineHeader(
                            ItemProfileHeaderViewBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                            )
                        )
                    }

                }
            )
            .addItemType(ITEM_TYPE_EMPTY, //空页面
                object : OnMultiItemAdapterListener<StampBean, ItemEmptyVH> {
                    override fun onBind(holder: ItemEmptyVH, position: Int, item: StampBean?) {

                        // A guest page gets 350dp and other feeds get 380dp. MY_PROFILE fills the
                        // second getScreenSizePair value minus 90dp, so with a value of 2000px and
                        // a density of 3 the row is 2000 - 270 = 1730px tall.
                        val height = when {
                            this@MarkListAdapter.fromType == FROM_TYPE_GUEST -> 350.dp
                            this@MarkListAdapter.fromType == FROM_TYPE_MY_PROFILE ->
                                getScreenSizePair().second - 90.dp
                            else -> 380.dp
                        }
                        // The changed params are assigned back through the setter because that
                        // setter requests a new layout. Changing the field in place would not
                        // apply to a row that is already laid out.
                        holder.binding.root.layoutParams = holder.binding.root.layoutParams.apply {
                            this.height = height
                        }

                        // The own feed and own profile share one empty text. Guest pages say the
                        // user has not posted, and every other fromType invites friends to share.
                        if (this@MarkListAdapter.fromType == FROM_TYPE_MINE || this@MarkListAdapter.fromType == FROM_TYPE_MY_PROFILE){
                            holder.binding.tvDataEmpty.setText(getStrRes(R.string.mine_mark_empty))
                        }else if (this@MarkListAdapter.fromType == FROM_TYPE_GUEST){
                            holder.binding.tvDataEmpty.setText(getStrRes(R.string.they_haven_t_released_the_imprint_yet))
                        }else{
                            holder.binding.tvDataEmpty.setText(getStrRes(R.string.invite_friends_to_share_mark))
                        }
                    }

                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemEmptyVH {

                        return ItemEmptyVH(
                            LayoutEmptyViewBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                            )
                        )
                    }
                }
            )
            .addItemType(     //用户是否注销
                ITEM_DESTROYED_VIEW,
                object : OnMultiItemAdapterListener<StampBean, ItemEmptyVH> {
                    // The destroyed-account row reuses the empty layout and holder with its own
                    // height and text.
                    override fun onBind(holder: ItemEmptyVH, position: Int, item: StampBean?) {

                        // The dp conversion applies to whichever number the if picks, so the row
                        // is 350dp on guest pages and 380dp elsewhere.
                        val height = (if (this@MarkListAdapter.fromType == FROM_TYPE_GUEST) 350 else 380).dp

                        holder.binding.root.layoutParams = holder.binding.root.layoutParams.apply {
                            this.height = height
                        }


                        holder.binding.tvDataEmpty.setText(getStrRes(R.string.he_has_canceled_his_account))

                    }

                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemEmptyVH {

                        return ItemEmptyVH(
                            LayoutEmptyViewBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                            )
                        )
                    }
                }
            )
            .addItemType(       //报错页面
                ITEM_ERROR_VIEW,
                object : OnMultiItemAdapterListener<StampBean, ItemErrorVH> {
                    override fun onBind(holder: ItemErrorVH, position: Int, item: StampBean?) {
                        // Heights match the empty row except that MY_PROFILE subtracts 88dp
                        // instead of 90dp. The error layout's text is not changed here.
                        val height = when {
                            this@MarkListAdapter.fromType == FROM_TYPE_GUEST -> 350.dp
                            this@MarkListAdapter.fromType == FROM_TYPE_MY_PROFILE ->
                                getScreenSizePair().second - 88.dp
                            else -> 380.dp
                        }
                        holder.binding.root.layoutParams = holder.binding.root.layoutParams.apply {
                            this.height = height
                        }
                    }

                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemErrorVH {

                        return ItemErrorVH(
                            LayoutErrorViewBinding.inflate(
                                LayoutInflater.from(context),
                                parent,
                                false
                            )
                        )
                    }
                }
            )
            .onItemViewType { position, list ->
                list[position].type
            }
        // The stamp row and the send-status row are bound by their own listeners.
        addItemType(ITEM_TYPE, MarkItemListener(this))
        addItemType(ITEM_TYPE_SEND_STATUS, SendStatusItemListener())
    }


    private var isRecyclerViewScrolling = false
    internal var moreClickListener: MoreClickListener? = null
    /**
     * Receives the tapped row's layoutPosition after a double tap.
     */
    internal var onDubbleClick: ((Int) -> Unit)? = null


    //绑定头像
    private fun bindHeaderAvatar(
        friendInfo: Friend?,
        userId: Long,
        isNeedLocalFriendDate: Boolean = false,
        viewBind: ItemProfileHeaderViewBinding
    ) {
        val bind = viewBind.mineInfo
        // With local data requested, the name comes from the friend relation record for userId, so
        // a name the user set for that friend wins. If no record is found, friendInfo's showName
        // is used.
        if (isNeedLocalFriendDate) {
            // The elvis branch runs only when getFriend returns null, because let returns Unit and
            // not null once the name is set.
            getFriendRelationManager().getFriend(userId)?.let {
                bind.tvName.text = it.showName
            } ?: bind.tvName.let { it.text = friendInfo?.showName }
        } else {
            bind.tvName.text = friendInfo?.showName
        }

        LogUtils.debug(
            "dev",
            "--->isNeedLocalFriendDate:$isNeedLocalFriendDate,${friendInfo?.showName},${friendInfo?.isDestroyed}   null() called"
        )
        // Coil shows the default avatar while loading and also when the load fails.
        bind.sivAvatar.load(friendInfo?.showAvatar){
            error(R.drawable.ic_avatar_default)
            placeholder(R.drawable.ic_avatar_default)
        }
    }


    /**
     * Binds a mood-center stamp into a reused MoodCardView. The tag acts as a key so that
     * scrolling back to the same stamp does not rebuild the card.
     */
    internal fun bindMoodCard(moodCard: MoodCardView, item: StampBean) {
        // Returning before the tag is set means a later bind tries again once the material data
        // has arrived.
        if (!avatarViewModel.hasMaterialData()) {
            return
        }
        if (item.isMoodCenter && item.moodCenter != null) {
            // The key joins the stamp id and the share timestamp as strings, so stampId 12 with
            // shareTimestamp 345 gives "12345".
            val cardId = "${item.stampId}${item.shareTimestamp}"
            // The same key on a recycled view means it already shows this stamp, so the listener,
            // size and mood setup are all skipped.
            if (moodCard.tag == cardId) return
            moodCard.setOnMoodCardClickListener(
                MoodCardListener(item, this)
            )
            // The card height follows the first getScreenSizePair value less 30dp. The params are
            // then set back so that the view lays out again.
            moodCard.layoutParams.apply {
                height = getScreenSizePair().first - 30.dp
            }.run(moodCard::setLayoutParams)
            moodCard.clipOutLine(8f.dp)

            // The second argument is true only when the stamp's author is the logged-in user,
            // compared as strings. The last argument marks the card as shown in the feed.
            moodCard.initMood(
                avatarViewModel,
                item.user?.userId.toString() == UserInfoManager.userId,
                false,
                0,
                8f.dp,
                MoodFromType.FEED
            )
            // On other people's cards the logged-in user's dress, if any, is set as the other
            // avatar.
            if (item.user?.userId.toString() != UserInfoManager.userId) {
                UserInfoManager.userInfo?.dress?.let { moodCard.setOtherAvatar(it) }
            }
            moodCard.setMoodCenter(item.moodCenter!!)
            // The key is stored only after setMoodCenter returns, so a failure earlier in setup
            // leaves the card free to be bound again.
            moodCard.tag = cardId
        }
    }



    /**
     * Builds one white 12sp label for the header tag layout, with a background chosen by its
     * index.
     */
    private fun createTagView(name:String?,postion:Int): TextView {

        val textView = TextView(context)
        // For example, postion 5 gives 5 % 4 = 1, which selects the second gradient. Tags 1 and 5
        // share a colour.
        val bg =  bgResList[postion%bgResList.size]
        // 设置TextView的属性
        textView.text = name
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        // 设置背景
        textView.setBackgroundResource(bg)

        textView.setPadding(10.dp, 0.dp, 10.dp, 0.dp)

        // MarginLayoutParams let the parent apply the 10dp right and bottom gaps between tags. The
        // height is fixed at 20dp and the width wraps the text.
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            20.dp // 这里指定TextView的高度
        )
        layoutParams.setMargins(0,0,10.dp,10.dp)
        textView.layoutParams = layoutParams
        return textView
    }



    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }


    /**
     * 获取图片标记
     */
    internal fun getPicTag(item: StampBean): String {
        // The tag is the first image URL, or nothing when images is null, followed by the first
        // getScreenSizePair value. For example, "a.png" and 1080 give "a.png1080".
        return "${item.images?.first()?.url ?: ""}${getScreenSizePair().first}"
    }



    /**
     * Opens the bottom menu for a stamp. MoreDialogInitializer fills the inflated menu view using
     * isSelf, the adapter, the item and the position.
     */
    internal fun showMoreDialog(item:StampBean,isSelf:Boolean,postion: Int) {
        // No dialog appears if there is no top FragmentActivity.
        AppStateObservable.getTopFragmentActivity()?.let { activity ->
            CommonDialog.Builder(activity)
                .setGravity(Gravity.BOTTOM)
                .setCanceledOnTouchOutside(true)
                .setLayoutRes(R.layout.dialog_mark_more_menu)
                .setBackgroundColor(getColor(R.color.color_1D1E21))
                .setWidthRatio(1.0f)
                .setRadius(16.dp, 16.dp, 0, 0)
                .onBindView { dialog, view ->
                    MoreDialogInitializer(isSelf, this@MarkListAdapter, item, postion).invoke(dialog, view)
                }
                .build()
                .show()
        }
    }



    internal fun startLikeGiftAnim(binding: ItemMarkBinding,item: StampBean) {
        // Only approved stamps play the animation. For other stamps the static icon is left as it
        // is.
        if (!item.isApprove.orFalse()) return
        binding.ivLikeGif.makeVisible()
        // INVISIBLE keeps the static icon's space, so the row does not shift while the GIF plays.
        binding.ivLike.visibility = View.INVISIBLE

        // The approve GIF is a raw resource loaded through Glide and cached on disk and in memory
        // across rows.
        val requestBuilder = Glide.with(context).asGif().load(R.raw.icon_approve)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .transition(GenericTransitionOptions<GifDrawable>().transition(DrawableCrossFadeFactory.Builder(300).build()))
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the GIF view is hidden. The static icon shows again only if the
                    // stamp is still approved at that moment.
                    binding.ivLikeGif.makeGone()
                    binding.ivLike.isVisible = item.isApprove.orFalse()
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // 动画只播放一次，结束后恢复点赞图标
                    resource.setLoopCount(1)
                    // The loop count of one makes the animation end after a single pass. The
                    // callback then restores the static icon using the approval state at that
                    // time.
                    resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            binding.ivLikeGif.makeGone()
                            binding.ivLike.isVisible = item.isApprove.orFalse()
                        }
                    })
                    // Returning false lets Glide put the GIF into ivLikeGif and start it itself.
                    return false
                }
            })
        requestBuilder
            .skipMemoryCache(false)
            .into(binding.ivLikeGif)

    }


    /**
     * 绑定头部View
     */
    fun bindHeaderCenter(moodCenter: MoodCenterBean, viewBind: ItemProfileHeaderViewBinding){
        // Fills the guest header from the profile's user. A destroyed account gets a reduced
        // layout, and any other account shows its school, tags and gender icon.
        val friendInfo = moodCenter.user
        val isDestroyed = friendInfo?.isDestroyed.orFalse()
        val bind = viewBind.mineInfo
        bind.root.makeVisible()
        // Local friend data is requested, so the friend record's name is preferred. A missing
        // userId is looked up as 0.
        bindHeaderAvatar(moodCenter.user, moodCenter.user?.userId.orDefault(0L), true, viewBind)
        if (isDestroyed) {
            // 注销状态显示以下信息
            val avatarLp = (bind.sivAvatar.layoutParams as ConstraintLayout.LayoutParams)
            avatarLp.topMargin = 4.dp
            bind.sivAvatar.layoutParams = avatarLp
            bind.tvSchool.makeGone()
            bind.flbTags.makeGone()
            bind.genderIcon.makeGone()
            viewBind.tvMarkTitle.makeGone()
            return
        }
        // The school line shows only when the school is neither null nor empty.
        bind.tvSchool.isVisible = friendInfo?.school.isNotNullOrEmpty()
        bind.tvSchool.text = friendInfo?.school

        //处理个人设置的标签
        val tags = friendInfo?.tags?.map { tag -> tag.tagText }

        //绑定标签
        bind.flbTags.apply {
            // The tag layout is cleared before tags are added, so binding the header again does
            // not double the labels. A null or empty tag list hides the layout.
            this.isVisible = tags?.isNotEmpty().orFalse()
            removeAllViews()
            tags?.forEachIndexed { index, name ->
                addView(createTagView(name,index))
            }
        }

        // 根据性别显示图标
        val genderIconRes = when (friendInfo?.gender) {
            GenderType.MAN.value -> R.drawable.icon_gender_boy
            GenderType.WOMAN.value -> R.drawable.icon_gender_girl
            GenderType.ALIEN.value -> R.drawable.icon_sex_alien
            else -> null
        }
        // A gender outside the three known values leaves whatever image the icon already had.
        genderIconRes?.let { res -> bind.genderIcon.setImageResource(res) }
    }


    /**
     * 设置DestroyedView样色
     */
    fun setDestroyedView(){
        // At most one destroyed row exists. An existing empty row is
        // removed so the destroyed row replaces it, and the new row is always added at the end.
        if (items.isNotEmpty() && items.any { it.type==ITEM_DESTROYED_VIEW })return
        // The destroyed row is built as a bare bean carrying only its type, and the list is
        // appended to at index items.size, that is, at the end.
        val destroyedItem = StampBean(type = ITEM_DESTROYED_VIEW)
        val emptyItem = items.firstOrNull { it.type==ITEM_TYPE_EMPTY }
        // The empty row is removed first, so the account-destroyed message takes its place and the
        // two never show together.
        if (items.isNotEmpty() && emptyItem != null)remove(emptyItem)
        add(items.size,destroyedItem)
    }


    fun setEmptyView(){
        // Only an existing empty row blocks a new one. Error or destroyed
        // rows are not checked or removed here.
        if (items.isNotEmpty() && items.any { it.type==ITEM_TYPE_EMPTY })return
        // The empty row goes at the end, after any stamps or header already present.
        val emptyItem = StampBean(type = ITEM_TYPE_EMPTY)
        add(items.size,emptyItem)
    }

    fun setErrorView(){
        // Only an existing error row blocks a new one, and the row is added
        // at the end.
        if (items.isNotEmpty() && items.any { it.type==ITEM_ERROR_VIEW })return
        // The error row is appended like the empty row and does not remove an empty or destroyed
        // row.
        val errorItem = StampBean(type = ITEM_ERROR_VIEW)
        add(items.size,errorItem)
    }


    /**
     * Shows approver names joined by "、", each name tappable on its own, followed by the
     * like_num_des suffix filled with the approver count. A null showName counts as an empty name,
     * which gives a zero-length span.
     */
    @SuppressLint("SetTextI18n")
    internal fun setTextViewWithClickableItems(textView: TextView, list: List<ApproverBean>, clickListener: (ApproverBean) -> Unit) {
        // 用于生成整个列表的文本
        val spannableString = SpannableString(list.joinToString("、") { approver -> approver.showName().orEmpty() })

        // 计算每个item的起始位置和结束位置，并设置点击事件
        var startIndex = 0
        // startIndex follows the join: each name starts one character past the end of the previous
        // one, which is the separator.
        list.forEach {
            val item = it
            val itemText = item.showName().orEmpty()

            // For example, names "Ann" and "Bo" give "Ann、Bo", with spans [0,3) and [4,6). The
            // separator at index 3 is not covered.
            val endIndex = startIndex + itemText.length
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickListener(item)
                }
            }
            // Exclusive bounds stop text typed at either edge from joining the span.
            spannableString.setSpan(
                clickableSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            startIndex = endIndex + 1 // 因为使用了分隔符，需要加1
        }

        // 将整个列表的文本和事件设置到 TextView 中
        val finalString = SpannableStringBuilder(spannableString)
        // 追加后缀
        finalString.append(String.format(getStrRes(R.string.like_num_des), list.size.toString()))
        // The suffix is appended after all spans are set, so it is plain text that cannot be
        // tapped.
        textView.text = finalString
        // Without LinkMovementMethod the TextView does not send taps to ClickableSpan, so no name
        // would respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Stores the listener for the more menu and replaces any listener set before.
     */
    fun setMoreClickListener(listener: MoreClickListener) {
        this.moreClickListener = listener
    }

    /**
     * Replaces any earlier double-tap listener. The listener gets the row's layoutPosition.
     */
    fun setOnDubbleClickListener(listener: (Int) -> Unit) {
        this.onDubbleClick = listener
    }

    /**
     * StampBean.type must hold one of these values, because onItemViewType returns it directly as
     * the view type. setDestroyedView, setEmptyView and setErrorView also compare against
     * these constants.
     */
    companion object {
        const val ITEM_TYPE = 0
        const val ITEM_TYPE_SEND_STATUS = 1
        const val ITEM_TYPE_MINE_HEADER = 2
        const val ITEM_TYPE_EMPTY = 3
        const val ITEM_DESTROYED_VIEW = 4
        const val ITEM_ERROR_VIEW = 5
    }
}
