/*
 * Shows the signed-in user's own profile page: a collapsing header with name, gender icon, school,
 * tag chips and avatar sits above a child feed fragment placed in a container. initView reads the
 * full-screen flag, builds and attaches the feed fragment, fills the header from cached user info
 * and waits for the first layout to push the toolbar below the status bar. initListener then
 * subscribes to login-info, avatar, feed-state, mood-center and reward flows, so later emissions
 * refresh the header, the background and how the header collapses. initListener reads the lateinit
 * feedFragment, so it depends on initView having assigned it first.
 */
package com.zenbenex.zhuamali.newmain.ui.my

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil.load

import com.google.android.material.appbar.AppBarLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.databinding.FragmentMyBackupBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.removeFromParent
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.http.model.response.Dress
import com.zenbenex.zhuamali.http.model.response.GenderType
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.dialog.MyTagsDialog
import com.zenbenex.zhuamali.newmain.ui.mark.MarkFeedFragment
import com.zenbenex.zhuamali.newmain.ui.mark.getPostTaskHelper
import com.zenbenex.zhuamali.newmain.ui.mark.updateMoodCardMarginBg
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MarkViewModel
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState
import com.zenbenex.zhuamali.setting.view.EditAvatarActivity
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.widget.MoodFromType

import kotlin.math.abs

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyFragmentBackup : BaseBindFragment<FragmentMyBackupBinding>() {
    companion object {
        /**
         * 用户自己的个人中心。用户查看自己的点滴列表
         */
        val IS_FULL_SCREEN = "is_full_screen"

        /**
         * The flag is stored under IS_FULL_SCREEN, and initView reads it back with false as the
         * fallback when arguments are absent.
         */
        fun newInstance(isFullScreen: Boolean = false): MyFragmentBackup {
            return MyFragmentBackup().apply {
                arguments = bundleOf(IS_FULL_SCREEN to isFullScreen)
            }
        }
    }

    /**
     * 点滴
     */
    private lateinit var feedFragment: MarkFeedFragment

    /**
     * avatarViewModel is scoped to this fragment, while markViewModel comes from the host
     * activity's provider, so it is the same instance that any other code getting MarkViewModel
     * from that activity sees.
     */
    private val avatarViewModel by viewModels<AvatarViewModel>()
    private val markViewModel by lazy {
        ViewModelProvider(requireActivity())[MarkViewModel::class.java]
    }
    private val bgResList = mutableListOf(
        R.drawable.bg_tag_gradient1,
        R.drawable.bg_tag_gradient2,
        R.drawable.bg_tag_gradient3,
        R.drawable.bg_tag_gradient4,
    )

    private fun createAddTagView(): View {
        return ImageView(requireContext()).apply {
            setImageResource(R.drawable.icon_tag_add)
            tag = "mustShow"
            val lp = ViewGroup.MarginLayoutParams(20.getDp(), 20.getDp())
            layoutParams = lp
            setOnSafeClickListener {
                LabelActivity.start(requireContext())
            }
        }
    }

    private fun createMoreView(): View {
        return ImageView(requireContext()).apply {
            // This id is what lets the post-layout check in initMineHeader find this button and
            // remove it.
            id = R.id.tags_more
            setImageResource(R.drawable.icon_tag_more)
            tag = "mustShow"
            layoutParams = ViewGroup.MarginLayoutParams(20.getDp(), 20.getDp())
            setOnSafeClickListener {
                MyTagsDialog.create(null).show(childFragmentManager)
            }
        }
    }

    private fun createTagView(tagName: String, count: Int): TextView {
        return TextView(requireContext()).apply {
            text = tagName
            gravity = Gravity.CENTER
            setTextColor(
                Color.WHITE
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // The second parameter is the tag's index, used to cycle the backgrounds; for example
            // index 5 with four backgrounds gives 5 rem 4 = 1, so bg_tag_gradient2.
            setBackgroundResource(bgResList[count.rem(bgResList.size)])
            setPadding(10.getDp(), 0.getDp(), 10.getDp(), 0.getDp())
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                20.getDp()
            )
        }
    }

    /**
     * replace rather than add, so running this again swaps in the current feedFragment instead of
     * stacking a second one in the container.
     */
    private fun initMark() {
        with(childFragmentManager) {
            beginTransaction()
                .replace(R.id.fragment_my_container, feedFragment)
                .commit()
        }
    }

    private fun initToolbar() {
        viewBind.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            val percent = abs(verticalOffset).toFloat() / viewBind.appBarLayout.totalScrollRange
            // percent runs from 0 when fully expanded to 1 when collapsed; with a scroll range of
            // 300, an offset of -150 gives alpha 0.5, and -280 gives about 0.93, so the image is
            // hidden outright instead of fading further.
            viewBind.ivBg.alpha = if (percent > 0.9f) 0f else 1 - percent
        }
    }

    private fun updateHeadBg(userInfo: UserInfo? = UserInfoManager.userInfo) {
    }

    private fun updateMoodCardView(dress: Dress) {
        viewBind.ivBg.updateMoodCardMarginBg(avatarViewModel, dress.bgColor, null, null)
    }

    @SuppressLint("DiscouragedApi")
    private fun onFragmentViewDrawn() {
        // If the toolbar's top edge sits within 10 px of the screen top, it lies under the status
        // bar, so a top margin of the platform's status_bar_height dimension is added, or 0 when
        // that resource is not found. The cast requires the toolbar's parent to be a FrameLayout.
        val location = IntArray(2)
        viewBind.toolbar.getLocationOnScreen(location)
        val y = location[1]
        if (y <= 10) {
            val statusBarHeight: Int
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            } else {
                statusBarHeight = 0
            }
            val lp = viewBind.toolbar.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, statusBarHeight, 0, 0)
            viewBind.toolbar.layoutParams = lp
        }
        // The toolbar is shown in both cases, only once its position has been measured, so it
        // never appears before the margin is applied.
        viewBind.toolbar.makeVisible()
    }

    /**
     * Called from initView with the cached user and again for each login-info emission, so every
     * step rebuilds its view state rather than adding to it.
     */
    internal fun initMineHeader(userInfo: UserInfo) {
        viewBind.mineHeader.tvName.text = userInfo.nickname
        viewBind.mineHeader.ivGender.run {
            // A null appendInfo or an unrecognised gender value gives null, which hides the icon
            // instead of leaving an old image in place.
            val genderIconId = when (userInfo.appendInfo?.gender) {
                GenderType.MAN.value -> R.drawable.icon_gender_boy
                GenderType.WOMAN.value -> R.drawable.icon_gender_girl
                GenderType.ALIEN.value -> R.drawable.icon_sex_alien
                else -> null
            }
            visibility = if (genderIconId != null) View.VISIBLE else View.GONE
            genderIconId?.let {
                viewBind.mineHeader.ivGender.setImageResource(it)
            }
        }
        viewBind.mineHeader.tvSchool.run {
            isVisible = userInfo.appendInfo?.school?.isNotNullOrEmpty().orFalse()
        }
        viewBind.mineHeader.tvSchool.text = userInfo.appendInfo?.school
        // Clearing first keeps repeated calls from duplicating chips; the add button and the more
        // button are always inserted ahead of the tag chips.
        viewBind.mineHeader.tagsContainer.removeAllViews()
        val tags = userInfo.tags
        val originTagCount = tags?.size.orDefault()
        viewBind.mineHeader.tagsContainer.run {
            addView(createAddTagView())
            addView(createMoreView())
            tags?.forEachIndexed { index, tag ->
                addView(createTagView(tag.tagText, index))
            }
        }
        // The check is posted so it runs after the container has laid out its children and
        // visibleOtherViewsCount reflects how many chips fit. With 3 tags and 3 visible, the more
        // button is removed; with 3 tags and 2 visible, it stays so the dialog can show the rest.
        viewBind.mineHeader.tagsContainer.post(
            Runnable {
                // 标签全部可见时移除“更多”按钮
                if (viewBind.mineHeader.tagsContainer.visibleOtherViewsCount == originTagCount) {
                    viewBind.mineHeader.tagsContainer.findViewById<ImageView>(R.id.tags_more)
                        ?.removeFromParent()
                }
            }
        )

        with(viewBind.mineHeader.sivAvatar) {
            load(userInfo.showAvatar) {
                error(R.drawable.ic_avatar_default)
                placeholder(R.drawable.ic_avatar_default)
            }
        }

        userInfo.dress?.let {
            updateMoodCardView(it)
        }
    }

    override fun initListener() {
        viewBind.ivMall.setOnSafeClickListener {
            activity?.let { StoreActivity.start(it) }
        }
        viewBind.ivSetting.setOnSafeClickListener {
            activity?.let { SettingActivity.start(it) }
        }
        viewBind.mineHeader.ivEditAvatar.setOnSafeClickListener {
            activity?.let { EditAvatarActivity.start(it) }
        }

        // Each non-null userInfo emission rebuilds the whole header, while a null login info or
        // user leaves the current header as it is.
        viewLifecycleOwner.lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange().collect { loginInfo ->
                loginInfo?.userInfo?.let { userInfo ->
                    initMineHeader(userInfo)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // This second collector reloads only the avatar, and distinctUntilChanged skips
            // emissions whose avatar URL is unchanged; collectLatest drops the handling of a URL
            // once a newer one arrives, and a null URL is ignored.
            UserInfoManager.obLoginInfoChange().map { it?.userInfo?.showAvatar }
                .distinctUntilChanged().collectLatest {
                    it?.let {
                        viewBind.mineHeader.sivAvatar.load(it){
                            error(R.drawable.ic_avatar_default)
                        }
                    }
                }
        }

        // Only a true result triggers updateHeadBg; false is ignored.
        viewLifecycleOwner.collectMutableFlow(avatarViewModel.dataResult) {
            if (it) {
                updateHeadBg()
            }
        }

        viewLifecycleOwner.collectMutableFlow(feedFragment.feedState) {
            with(viewBind.collapsingToolbar) {
                // With NO_DATA the scroll flags are cleared, so the header stays expanded over the
                // empty feed and ivMarginBg is shown; otherwise scroll plus exit-until-collapsed
                // let the header shrink down to the toolbar and ivMarginBg is hidden. The params
                // are reassigned so the changed flags are applied to the view.
                val lp = layoutParams as AppBarLayout.LayoutParams
                if (it == RequestState.NO_DATA) {
                    lp.scrollFlags= 0
                    viewBind.ivMarginBg.makeVisible()
                } else {
                    lp.scrollFlags=AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    viewBind.ivMarginBg.makeGone()
                }
                layoutParams = lp
            }
        }

        // A mood-center result with a dress repaints the background, while a null bean or dress
        // leaves it unchanged.
        viewLifecycleOwner.collectMutableFlow(markViewModel.moodCenterBean) {
            it?.dress?.let {
                updateMoodCardView(it)
            }
        }

        // Any emission refreshes the avatar cache, whatever reward value it carries.
        viewLifecycleOwner.collectMutableFlow(getPostTaskHelper().rewardResult) {
            avatarViewModel.updateCache()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The response arrives through markViewModel.moodCenterBean, which initListener collects.
        markViewModel.getMoodCenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initToolbar()
        // In full-screen mode the back button is shown and finishes the host activity, and the
        // feed is created with the my-profile source type instead of the mine type, with the
        // current user's id as a Long.
        with(arguments?.getBoolean(IS_FULL_SCREEN) ?: false) {
            if (this) {
                viewBind.ivBack.makeVisible()
                viewBind.ivBack.setOnSafeClickListener { activity?.finish() }
            }
            feedFragment =
                MarkFeedFragment.newInstance(
                    if (this) MarkFeedFragment.FROM_TYPE_MY_PROFILE else MarkFeedFragment.FROM_TYPE_MINE,
                    UserInfoManager.userId?.toLong().orDefault()
                )
        }
        initMark()
        UserInfoManager.userInfo?.let { userInfo ->
            initMineHeader(userInfo)
        }
        viewBind.moodCard.initMood(
            avatarViewModel,
            true,
            false,
            from = MoodFromType.MINE
        )

        // 监听布局绘制
        viewBind.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself before doing anything else, so onFragmentViewDrawn runs
            // only once, on the first layout, when the toolbar's position on screen can be read.
            override fun onGlobalLayout() {
                viewBind.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                onFragmentViewDrawn()
            }
        })
    }
}
