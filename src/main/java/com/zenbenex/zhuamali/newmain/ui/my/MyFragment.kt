/*
 * Shows the signed-in user's "my" page: a header with name, gender icon, school, tags, avatar,
 * subscription state and ID, above a list of setting entries. initView fills the header from the
 * cached user and attaches the settings adapter, initData gives the adapter its items, and
 * initListener subscribes to login-info changes. Each emission rebuilds the header, reloads the
 * avatar when its URL changes, and refreshes the subscription and ID views. The tag row is rebuilt
 * from scratch each time, and after layout the "more" button is dropped if every tag already fits.
 */
package com.zenbenex.zhuamali.newmain.ui.my

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.databinding.FragmentMyBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.isDestroy
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.removeFromParent
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.view.MyCardShareActivity
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.http.model.response.GenderType
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.adapter.MineSettingAdapter
import com.zenbenex.zhuamali.newmain.dialog.MyTagsDialog
import com.zenbenex.zhuamali.setting.bean.mineSettingData
import com.zenbenex.zhuamali.setting.view.EditAvatarActivity
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.setting.view.MyDataActivity
import com.zenbenex.zhuamali.setting.view.SettingActivity
import com.zenbenex.zhuamali.setting.view.WidgetGuideActivity
import com.zenbenex.zhuamali.store.view.BuyHistoryActivity
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.SpacingDecoration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MyFragment : BaseBindFragment<FragmentMyBinding>() {

    companion object {
        val IS_FULL_SCREEN = "is_full_screen"
        /**
         * Stores the flag in the arguments bundle under IS_FULL_SCREEN; when called with no
         * argument it stores false.
         */
        fun newInstance(isFullScreen: Boolean = false): MyFragment {
            return MyFragment().apply {
                arguments = bundleOf(IS_FULL_SCREEN to isFullScreen)
            }
        }
    }

    /**
     * Declared inside the fragment, so it can only be called from here; it places the text on the
     * system clipboard as plain text labelled "label".
     */
    fun Context.addToClipboard(text: String) {
        val clipboard = getSystemService(ClipboardManager::class.java)
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }


    /**
     * Runs after layout through post, so the container has already measured its children. allCount
     * is the number of user tags; when the container reports the same number of visible views, the
     * button with id tags_more is looked up and removed.
     */
    private fun onTagsVisibilityChanged(allCount: Int) {
        val visibleCount = viewBind.mineHeader.tagsContainer.visibleOtherViewsCount

        if (visibleCount == allCount) {
            // 如果所有 tag 都显示，找到并移除“更多”按钮
            viewBind.mineHeader.tagsContainer.findViewById<ImageView>(R.id.tags_more)
                ?.removeFromParent()
        }
    }


    private val adapter by lazy {
        MineSettingAdapter()
    }

    /**
     * The parameter named adapter shadows the field, so the item is read through this.adapter.
     * Nothing happens if there is no item at that position or the host activity is gone or
     * destroyed.
     */
    private fun onSettingItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val item = this.adapter.getItem(position) ?: return
        val activity = activity ?: return
        if (activity.isDestroy()) return
        // Each setting id opens one screen; any id outside 0 to 6 is ignored.
        when (item.ids) {
            0 -> MyProfileInfoActivity.start(activity)
            1 -> MyDataActivity.start(activity)
            2 -> MyCardShareActivity.start(activity)
            3 -> StoreActivity.start(activity)
            4 -> BuyHistoryActivity.start(activity)
            5 -> {
                // If the protocol map has no "widgetGuide" entry, the click does nothing.
                val userProtocol = ProtocolUrlHelper.agreementMap["widgetGuide"]
                userProtocol?.let {
                    WidgetGuideActivity.start(activity, it.url, true)
                }
            }
            6 -> SettingActivity.start(activity)
        }
    }


    /**
     * Background drawables used in turn for the tag chips.
     */
    private val bgResList = mutableListOf(
        R.drawable.bg_tag_gradient1,
        R.drawable.bg_tag_gradient2,
        R.drawable.bg_tag_gradient3,
        R.drawable.bg_tag_gradient4
    )

    private fun createAddTagView(): View {
        return ImageView(requireContext()).apply {
            setImageResource(R.drawable.icon_tag_add)
            // The add button and the more button carry the same "mustShow" tag string.
            tag = "mustShow"
            // A fixed square of 20 dp on each side.
            layoutParams = ViewGroup.MarginLayoutParams(
                20.getDp(),
                20.getDp()
            )
            setOnSafeClickListener {
                //添加标签
                LabelActivity.start(requireContext())
            }
        }
    }


    private fun createMoreView(): View {
        return ImageView(requireContext()).apply {
            // This id is what onTagsVisibilityChanged searches for when it removes the button.
            id = R.id.tags_more
            setImageResource(R.drawable.icon_tag_more)
            tag = "mustShow"
            layoutParams = ViewGroup.MarginLayoutParams(
                20.getDp(),
                20.getDp()
            )
            setOnSafeClickListener {
                // Passes null to the dialog factory and shows the dialog through this fragment's
                // child fragment manager.
                MyTagsDialog.create(null).show(childFragmentManager)
            }

        }
    }

    private fun createTagView(tag: String, index: Int): TextView {
        return TextView(requireContext()).apply {
            text = tag
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            // The index wraps around the four backgrounds: tag 5 gets 5 % 4 = 1, the second
            // gradient.
            setBackgroundResource(bgResList[index % bgResList.size])
            setPadding(10.getDp(), 0.getDp(), 10.getDp(), 0.getDp())
            // Wraps its text horizontally, with a fixed height of 20 dp to match the two icon
            // buttons.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                20.getDp()
            )
        }
    }

    fun initMineHeader(userInfo: UserInfo) {
        viewBind.mineHeader.apply {
            tvName.text = userInfo.nickname

            // A gender value that matches none of the three types hides the icon instead of
            // showing a default.
            val gender = userInfo.appendInfo?.gender
            val resId = when {
                gender == GenderType.MAN.value -> R.drawable.icon_gender_boy
                gender == GenderType.WOMAN.value -> R.drawable.icon_gender_girl
                gender == GenderType.ALIEN.value -> R.drawable.icon_sex_alien
                else -> null
            }

            ivGender.apply {
                visibility = if (resId != null) View.VISIBLE else View.GONE
                resId?.let { setImageResource(it) }
            }
            // School is shown only when it is non-null and non-empty; the text is set either way.
            tvSchool.visibility = if (userInfo.appendInfo?.school?.isNotNullOrEmpty().orFalse())
                View.VISIBLE else View.GONE
            tvSchool.text = userInfo.appendInfo?.school
            // Clearing first keeps repeated calls, one per login-info emission, from stacking
            // duplicate chips.
            tagsContainer.removeAllViews()
            val tags = userInfo.tags
            // Counts only the user tags, not the add and more buttons, falling back through
            // orDefault when tags is null.
            val count = tags?.size.orDefault()
            // Children go in as the add button, then the more button, then one chip per tag in
            // list order.
            tagsContainer.addView(createAddTagView())
            tagsContainer.addView(createMoreView())
            tags?.forEachIndexed { index, element ->
                tagsContainer.addView(createTagView(element.tagText,index))
            }

            tagsContainer.post {
                onTagsVisibilityChanged(count)
            }

            //加载最新头像
            sivAvatar.load(userInfo.showAvatar) {
                error(R.drawable.ic_avatar_default)
                placeholder(R.drawable.ic_avatar_default)
            }

        }
        // Called with no argument, so it reads UserInfoManager.userInfo rather than the userInfo
        // passed to this method.
        updateVipAndId()

    }


    private fun initMineSettingClick() {
        adapter.setOnItemClickListener(::onSettingItemClick)

    }

    /**
     * A null user counts as not subscribed: the non-VIP icon shows, the expiry line is hidden and
     * the ID text is cleared.
     */
    fun updateVipAndId(userInfo: UserInfo? = UserInfoManager.userInfo) {
        val ivVip = viewBind.mineHeader.ivVip
        val tvExpiredTime = viewBind.mineHeader.tvExpiredTime

        if (userInfo?.isSubscribe == true) {
            ivVip.setImageResource(R.drawable.icon_setting_vip)

            val expiredTimeMillis = userInfo.subscribeExpiresDate

            // A missing or non-positive expiry timestamp hides the line; any other value is
            // formatted as year/month/day in the device locale.
            if (expiredTimeMillis != null && expiredTimeMillis > 0) {
                tvExpiredTime.visibility = View.VISIBLE
                val expiredTime =
                    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(expiredTimeMillis))
                tvExpiredTime.text = getString(R.string.will_expired_by, expiredTime)
            } else {
                tvExpiredTime.visibility = View.GONE
            }
        } else {
            ivVip.setImageResource(R.drawable.icon_setting_non_vip)
            tvExpiredTime.visibility = View.GONE
        }

        viewBind.mineHeader.tvDramaId.text = userInfo?.dramaId

        // Each call replaces the earlier listener. The copy action uses the userInfo captured in
        // that call and does nothing if its dramaId is null.
        viewBind.mineHeader.llDramaId.setOnSafeClickListener {
            userInfo?.dramaId?.let { id ->
                viewBind.mineHeader.llDramaId.context.addToClipboard(id)
                ToastUtils.show(getString(R.string.id_copied_successfully))
            }
        }
        ivVip.setOnSafeClickListener {
            // Reads the manager's current state at click time. Non-subscribers are sent to the
            // store; for subscribers the click does nothing.
            val isSubscribed = UserInfoManager.userInfo?.isSubscribe == true
            if (!isSubscribed) {
                StoreActivity.start(it.context)
            }
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The adapter is lazy, so this may be where it is first created.
        adapter.submitList(mineSettingData)

    }

    override fun initListener() {
        viewBind.mineHeader.ivEditAvatar.setOnSafeClickListener {
            activity?.let { EditAvatarActivity.start(it) }
        }

        // Rebuilds the whole header for each emission that carries a user; emissions without one
        // leave the header unchanged.
        lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange().collect { loginInfo ->
                loginInfo?.userInfo?.let { userInfo ->
                    initMineHeader(userInfo)
                }
            }
        }

        // Reloads the avatar only when the URL actually changes, and collectLatest drops a pending
        // reload once a newer URL arrives. initMineHeader also loads the avatar when it runs.
        lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange()
                .map { it?.userInfo?.showAvatar }
                .distinctUntilChanged()
                .collectLatest { showAvatar ->
                    showAvatar?.let { viewBind.mineHeader.sivAvatar.load(it) {
                        error(R.drawable.ic_avatar_default)
                        placeholder(R.drawable.ic_avatar_default)
                    } }
                }
        }


        // Unlike the header collector, this one also passes a null user, which resets the VIP and
        // ID views.
        lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange().collect {
                updateVipAndId(it?.userInfo    )
            }
        }
        initMineSettingClick()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Fills the header straight away from any cached user, without waiting for a login-info
        // emission.
        UserInfoManager.userInfo?.let {
            initMineHeader(it)
        }
        viewBind.rvMineSetting.itemAnimator = null // 禁用动画
        // Adds spacing between setting rows, with both spacing values given in dp.
        viewBind.rvMineSetting.addItemDecoration(
            SpacingDecoration(10.getDp(), 25.getDp(), true)
        )
        viewBind.rvMineSetting.adapter = adapter

    }
}
