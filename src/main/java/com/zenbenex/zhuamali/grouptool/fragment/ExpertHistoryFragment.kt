/*
 * Shows the running conversation with an expert and drives a single ask button whose state comes
 * from the history bean held in ExpertViewModel.cache. The fragment reads its arguments in
 * initParams. initView loads the background, the expert's looping animation and up to two guest
 * avatars. initData fills the history list and sets the button, and shows any gift result still
 * pending in GiftResultCache. A click either opens the chat or starts QuestionSelectActivity with
 * shared-element transitions. A new ask result arrives as an EventBus event, which writes prizeId
 * into the shared cache, appends the talk items and shows the gift dialog when the list reports
 * the gift loaded.
 */
package com.zenbenex.zhuamali.grouptool.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.onAnimationEnd
import coil.request.repeatCount
import coil.transform.RoundedCornersTransformation
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.databinding.FragmentExpertHistoryBinding
import com.zenbenex.zhuamali.extend.clipOutLine
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.orTrue
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.GiftResultCache
import com.zenbenex.zhuamali.grouptool.QuestionSelectActivity
import com.zenbenex.zhuamali.grouptool.bean.ExpertAskResultBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertHistoryBean
import com.zenbenex.zhuamali.grouptool.bean.History
import com.zenbenex.zhuamali.grouptool.viewmodel.ExpertViewModel
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.MaterialCacheManger
import com.zenbenex.zhuamali.main.bean.ExpertMaterialBean
import com.zenbenex.zhuamali.main.bean.Guest
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.materialCacheManger
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.widget.AAvatarView
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.GifTarget
import com.zenbenex.zhuamali.widget.SuperPAGImageView
import io.rong.imlib.model.Conversation
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Hosts the expert history list and ask button. The todayLimit and prizeId fields of the cached
 * ExpertHistoryBean decide whether the button is disabled, opens the chat or starts a new
 * question.
 */
class ExpertHistoryFragment : BaseBindFragment<FragmentExpertHistoryBinding>() {

    /**
     * Scoped to the host activity when attached, so the cache it holds is shared with anything
     * else using that activity's provider; this fragment also mutates it (prizeId).
     */
    private val viewModel: ExpertViewModel by lazy {
        ViewModelProvider(activity ?: this).get(ExpertViewModel::class.java)
    }

    private var expertId: Long = 0
    private var targetId: String = ""
    /**
     * 1 selects a private conversation; any other value selects a group conversation when the chat
     * is opened.
     */
    private var paramsType: Int = 1

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Loads the cached history into the list and sets the initial button state.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewBind.llExpertHistory.expertId = expertId
        val history = viewModel.cache
        formatData(history) { dataList, lastItem ->
            if (GiftResultCache.giftResult != null) {
                val addData = mutableListOf<History>()
                addData.addAll(dataList)
                addData.addAll(lastItem)
                viewBind.llExpertHistory.addData(addData, true)
            } else {
                viewBind.llExpertHistory.addData(dataList, false)
                viewBind.llExpertHistory.addData(lastItem, needsAnimation(history))
            }
        }
        // The result callback is empty; ask results reach this fragment through onShowAskEvent
        // instead.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            }
        // When the current log animates, the button starts disabled and is enabled by the list's
        // animation-end listener set in initListener.
        if (needsAnimation(history)) {
            updateBtnStatus()
        } else {
            updateBtnStatus(true)
        }
        if (GiftResultCache.giftResult != null) {
            showAskPage(GiftResultCache.giftResult)
        }
    }

    /**
     * Splits the bean into past history (flattened from its groups) and the current log, flagging
     * the first item of each group with showName when its direction is 1.
     */
    private fun formatData(
        history: ExpertHistoryBean?,
        onResult: (dataList: List<History>, lastItem: List<History>) -> Unit
    ) {
        // No cached bean gives two empty lists, so nothing is added to the view.
        if (history == null) {
            onResult(listOf(), listOf())
            return
        }
        val dataList = mutableListOf<History>()
        val currentLog = mutableListOf<History>()
        history.historyList?.forEach { list ->
            list.firstOrNull()?.let { item ->
                if (item.direction == 1) {
                    item.showName = true
                }
            }
            dataList.addAll(list)
        }
        history.currentLog?.firstOrNull()?.let { first ->
            if (first.direction == 1) {
                first.showName = true
            }
        }
        currentLog.addAll(history.currentLog.orEmpty())
        // A null todayLimit counts as false here. With asks left and no prize yet, a placeholder
        // text item carrying the user's nickname is appended after the current log.
        if (!history.todayLimit.orFalse() && history.prizeId?.isNotEmpty() != true) {
            val nickName = UserInfoManager.userInfo?.nickname
            currentLog.add(History("🤔️", 1, nickName, "txt", showName = true))
        }
        onResult(dataList, currentLog)
    }

    override fun initListener() {
        viewBind.llAsk.setOnClickListener {
            onAskClick(it)
        }
        viewBind.llExpertHistory.setOnAnimationEndListener {
            updateBtnStatus(true)
        }
    }

    private fun onAskClick(view: View) {
        val history = viewModel.cache ?: return
        // orTrue treats a missing todayLimit as reached. So the chat opens only when the limit is
        // explicitly false and a prize exists; every other case starts question selection.
        if (!history.todayLimit.orTrue() && history.prizeId?.isNotEmpty() == true) {
            conversationLauncher.launch(
                targetId,
                "",
                if (paramsType == 1) Conversation.ConversationType.PRIVATE else Conversation.ConversationType.GROUP,
                bundleOf("show_sticker_key" to true),
            )
        } else {
            showQuestionSelectView()
        }
    }

    // Plays a random clip once, then picks the next one when it ends.
    private fun loadExpertGif(iv: ImageView, dataList: List<String>) {
        if (dataList.isEmpty()) return
        // The pick is independent each time, so the same clip can play twice in a row. With one
        // entry it simply repeats forever.
        val data = dataList[Random.nextInt(dataList.size)]
        val request = ImageRequest.Builder(iv.context)
            .data(data)
            .target(GifTarget(iv))
            .diskCachePolicy(CachePolicy.ENABLED)
            .allowHardware(false)
            .repeatCount(0)
            .onAnimationEnd {
                // Reloading from the end callback keeps the animation running for as long as
                // requests complete; an empty list stops the chain at the guard above.
                loadExpertGif(iv, dataList)
            }.build()
        iv.context.imageLoader.enqueue(request)
    }

    /**
     * Whether the current log should animate in. todayLimit true gives false; no prizeId gives
     * true; a prizeId gives true only while a gift result is pending. Example: todayLimit=false,
     * prizeId="p1", no cached gift gives false.
     */
    private fun needsAnimation(bean: ExpertHistoryBean?): Boolean {
        val prizeId = bean?.prizeId
        if (bean?.todayLimit.orFalse()) {
            return false
        }
        if (prizeId.isNullOrEmpty()) {
            return true
        }
        return GiftResultCache.giftResult != null
    }

    /**
     * Bundle.getInt and getLong return 0 for a missing key, so arguments without
     * conversation_type_key give paramsType 0 (group), not the field's initial 1. Only null
     * arguments fall back to orDefault.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        expertId = arguments?.getLong("expert_id_key")
            .orDefault()
        targetId = arguments?.getString("target_id_key") ?: ""
        paramsType = arguments?.getInt("conversation_type_key").orDefault()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        viewBind.clContent.clipOutLine(24f.dp)
        viewBind.llAsk.clipOutLine(16f.dp)

        // Runs in a coroutine because the expert material lookup is synchronous. It stops silently
        // when there is no cached bean or no material for the expert.
        lifecycleScope.launch {
            val expert = viewModel.cache ?: return@launch
            val materialBean = materialCacheManger.getExpertMaterialSync(expert.expertId) ?: return@launch
            val loader = ImageLoader.Builder(requireContext())
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
            // The 24dp rounding matches the clip applied to clContent above.
            val request = ImageRequest.Builder(requireContext())
                .data(materialBean.getBg(expert.imgSceneBg))
                .transformations(RoundedCornersTransformation(24f.dp))
                .target(viewBind.ivBg)
                .build()
            loader.enqueue(request)

            showMasterData(viewBind.ivMaster, expert.expertUrls, materialBean)

            val users = expert.showUsers
            // Only the first two guests are drawn, index 0 into avatar1 and index 1 into avatar2;
            // any further guests are ignored.
            users?.forEachIndexed { index, guest ->
                if (index < 2) {
                    if (index == 0) {
                        updateAvatar(viewBind.avatar1, guest)
                    } else {
                        updateAvatar(viewBind.avatar2, guest)
                    }
                }
            }
        }
    }

    /**
     * Shows the gift dialog for an ask result. It does nothing for a null result or when the
     * fragment is no longer attached, since requireActivity would throw.
     */
    private fun showAskPage(askResult: ExpertAskResultBean?) {
        askResult ?: return
        if (!isAdded) return
        CommonDialog.Builder(requireActivity()).setLayoutRes(R.layout.dialog_expert_ask_gift)
            .setBackgroundColor(Color.TRANSPARENT)
            .onBindView { dialog, view ->
                val pagView = view.findViewById<SuperPAGImageView>(R.id.pag_view)
                pagView.setOnSafeClickListener {
                    dialog.dismiss()
                }
                val ivGif = view.findViewById<ImageView>(R.id.iv_gif)
                val giftName = view.findViewById<TextView>(R.id.tv_gift_name)
                val title = view.findViewById<TextView>(R.id.tv_divination_name)
                val desc = view.findViewById<TextView>(R.id.tv_divination_desc)

                pagView.setPAGName("get_gift_bg.pag")
                pagView.play()
                pagView.setRepeatCount(-1)
                // The gift image loads asynchronously from the expert's material. If no image
                // resolves, the view keeps whatever the layout shows.
                MaterialCacheManger.instance.getExpertMaterialAsync(viewModel.cache?.expertId) {
                    val iamge = it?.getImage(askResult.giftInfo?.resourceType, askResult.giftInfo?.gift)
                    if (iamge != null) {
                        ivGif.context.imageLoader.enqueue(
                            ImageRequest.Builder(ivGif.context)
                                .data(iamge)
                                .target(ivGif)
                                .build()
                        )
                    }
                }
                // Null fields print literally, so a gift named Rose with count 3 reads "Rose x3",
                // and a missing count reads "Rose xnull".
                giftName.text = "${askResult.giftInfo?.giftName} x${askResult.giftInfo?.count}"
                title.text = askResult.giftInfo?.divinationName
                desc.text = askResult.giftInfo?.divinationDesc
            }
            .addOnDismissListener {
                // Clearing the cache on dismiss stops initData from reopening the same dialog the
                // next time the view is built.
                GiftResultCache.removeGiftResult()
            }
            .build().show(childFragmentManager, "page_dialog")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids a double registration, which EventBus rejects; the subscription lasts
        // from onCreate to onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackEvent(): Boolean {
        // Hands the caller an OK result tagged requestToExpert before finishing the host activity.
        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("requestCodeKey", "requestToExpert")
        })
        requireActivity().finish()
        return super.onBackEvent()
    }

    /**
     * Wraps the posted bean in an OK ActivityResult so that event delivery goes through the same
     * path as an activity result.
     */
    @Subscribe
    fun onShowAskEvent(askResult: ExpertAskResultBean) {
        showAskSuccess(
            ActivityResult(
                Activity.RESULT_OK, Intent().apply {
                    putExtra("ask_result_key", askResult)
                })
        )
    }

    private fun showAskSuccess(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return
            val askResult = data.getParcelableExtra<ExpertAskResultBean>("ask_result_key")
            // The first non-text talk item is treated as the prize, and its content becomes
            // prizeId in the shared cache. With no such item, prizeId becomes null.
            val normalItem = askResult?.talkInfo?.firstOrNull {
                it.type != "txt"
            }
            viewModel.cache?.prizeId = normalItem?.content
            // Called with enable=false, so the button stays disabled until the list's
            // animation-end listener re-enables it.
            updateBtnStatus()
            // The gift dialog waits for the list to signal that the gift item has loaded, rather
            // than opening immediately.
            viewBind.llExpertHistory.setLoadGiftListener {
                showAskPage(askResult)
            }
            viewBind.llExpertHistory.addData(formatAskResult(askResult?.talkInfo), true)

        }
    }

    /**
     * Mutates the incoming items in place. A direction-1 item gets showName, plus a nickname from
     * the user info if it has none, only when the preceding item's direction differs. Example:
     * list ends with direction 2 and talk directions are [1,1,2]; only the first item is flagged.
     */
    private fun formatAskResult(talkInfo: List<History>?): List<History>? {
        if (talkInfo.isNullOrEmpty()) return null
        val list = mutableListOf<History>()
        var direction =
            viewBind.llExpertHistory.dataList.lastOrNull()?.direction.orDefault()
        talkInfo.forEach {
            if (it.direction == 1 && it.direction != direction) {
                it.showName = true
                if (it.nickName.isNullOrEmpty()) {
                    it.nickName = UserInfoManager.userInfo?.nickname
                }
            }
            list.add(it)
            direction = it.direction
        }
        return list
    }

    private fun showQuestionSelectView() {
        // Views without a transition name get an empty name in their pair.
        val clShareContent = Pair.create<View, String>(
            viewBind.clContent, ViewCompat.getTransitionName(viewBind.clContent).orEmpty()
        )
        val avatar1Pair = Pair.create<View, String>(
            viewBind.avatar1, ViewCompat.getTransitionName(viewBind.avatar1).orEmpty()
        )
        val rlTranstionPair = Pair.create<View, String>(
            viewBind.rlTranstionView, ViewCompat.getTransitionName(viewBind.rlTranstionView).orEmpty()
        )
        val askView = Pair.create<View, String>(
            viewBind.llAskEmpty, ViewCompat.getTransitionName(viewBind.llAskEmpty).orEmpty()
        )
        // The back button lives in the activity layout, so it is looked up on the decor view and
        // named before joining the shared elements.
        val backView = requireActivity().window.decorView.findViewById<AppCompatImageView>(R.id.iv_back).apply {
            this.transitionName = "iv_back"
        }
        val backPair = Pair.create<View, String>(backView, ViewCompat.getTransitionName(backView).orEmpty())
        val options =
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), clShareContent, avatar1Pair,
                rlTranstionPair, askView, backPair
            )
        // Fades the page while the next activity opens; the end listener restores full alpha so
        // the page is visible again on return.
        startAlphaAnimation()
        val intent = Intent(requireActivity(), QuestionSelectActivity::class.java)
        val data = Bundle()
        // Missing ids are forwarded as 0; the cached history bean is passed so the next screen has
        // the same data.
        data.putLong("activity_id_key", arguments?.getLong("activity_id_key") ?: 0L)
        data.putLong("expert_id_key", arguments?.getLong("expert_id_key") ?: 0L)
        data.putLong("group_id_key", arguments?.getLong("group_id_key") ?: 0L)
        data.putString("target_id_key", targetId)
        data.putInt("conversation_type_key", paramsType)
        data.putParcelable("history_key", viewModel.cache)
        intent.putExtras(data)
        activityResultLauncher?.launch(intent, options)
    }

    /**
     * The background dims to half over 1000ms while the list and button vanish over 500ms. Alpha
     * resets only when the whole set ends, after the longer animator.
     */
    private fun startAlphaAnimation() {
        val animatorSet = AnimatorSet()
        val bgAnimator = ObjectAnimator.ofFloat(viewBind.ivBg, View.ALPHA, 1f, 0.5f).apply {
            duration = 1000
        }
        val historyAnimator =
            ObjectAnimator.ofFloat(viewBind.llExpertHistory, View.ALPHA, 1f, 0f).apply {
                duration = 500
            }
        val askAnimator = ObjectAnimator.ofFloat(viewBind.llAsk, View.ALPHA, 1f, 0f).apply {
            duration = 500
        }
        animatorSet.playTogether(bgAnimator, historyAnimator, askAnimator)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                viewBind.ivBg.alpha = 1f
                viewBind.llExpertHistory.alpha = 1f
                viewBind.llAsk.alpha = 1f
            }
        })
    }

    private fun updateAvatar(view: AAvatarView, user: Guest?) {
        user ?: return
        // Guests without dress data stay hidden, because the view is made visible only after both
        // checks pass.
        val dress = user.dress ?: return
        val materialBean = AvatarMaterialWrapper(materialCacheManger.getMaterialBean())
        view.makeVisible()
        view.updateHead(
            materialBean.getTabMaterial(TabType.HEAD, dress.head, false)
        )
        view.updateBody(
            materialBean.getTabMaterial(TabType.BODY, dress.skin, false)
        )
        view.updateCloth(
            materialBean.getTabMaterial(TabType.CLOTH, dress.cloth, false)
        )
    }

    /**
     * Paths with no matching expert image are skipped. If none match, loadExpertGif returns at
     * once and nothing plays.
     */
    private fun showMasterData(iv: ImageView, imagePaths: List<String>?, material: ExpertMaterialBean) {
        val images = mutableListOf<String>()
        imagePaths?.forEach {
            val expertImage = material.getExpertImage(it) ?: return@forEach
            images.add(expertImage)
        }
        loadExpertGif(iv, images)
    }

    /**
     * Three states: the limit is reached (a null todayLimit or null cache counts as reached) and
     * the button is disabled regardless of enable; a prize exists and the button offers to use it
     * with its sticker; otherwise the daily-ask text shows. Enablement in the last two follows the
     * parameter, default false.
     */
    private fun updateBtnStatus(enable: Boolean = false) {
        val history = viewModel.cache
        if (history?.todayLimit.orTrue()) {
            viewBind.llAsk.isEnabled = false
            viewBind.ivAsk.makeGone()
            viewBind.tvAsk.text = getString(R.string.already_asked_today)
            viewBind.tvAsk.isEnabled = false
        } else if (viewModel.cache?.prizeId?.isNotEmpty() == true) {
            viewBind.llAsk.isEnabled = enable
            viewBind.tvAsk.text = getString(R.string.today_s_answer_go_use)
            viewBind.tvAsk.isEnabled = enable
            viewBind.ivAsk.visibility = if (viewModel.cache?.prizeId?.isNotEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewModel.cache?.prizeId?.let {
                // The sticker is resolved with expertId from the arguments, not the cached bean's
                // expertId; a null material passes null data to the request.
                materialCacheManger.getExpertMaterialAsync(expertId) { bean ->
                    val ivAsk = viewBind.ivAsk
                    ivAsk.context.imageLoader.enqueue(
                        ImageRequest.Builder(ivAsk.context)
                            .data(bean?.getSticker(it))
                            .target(ivAsk)
                            .build()
                    )
                }
            }
        } else {
            viewBind.llAsk.isEnabled = enable
            viewBind.ivAsk.makeGone()
            viewBind.tvAsk.text = getString(R.string.ask_every_day)
            viewBind.tvAsk.isEnabled = enable
        }
    }
}
