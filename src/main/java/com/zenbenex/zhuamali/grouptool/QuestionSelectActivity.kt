/*
 * Lets the user pick two question phrases from two looping pickers, by hand or with a random spin,
 * and then opens the ask screen with the matching resource ids. initView reads ids and a history
 * record from the intent and registers the result launcher. initData loads the expert's material
 * to fill both pickers and the background image, and collects unlock data whose animation pictures
 * are preloaded. Both buttons end in toAsk. An OK result with data, or an ExpertAskResultBean
 * arriving on EventBus, closes this screen with no exit animation; EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.zenbenex.zhuamali.grouptool

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionSet
import android.view.Gravity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.FragmentQuestionSelectBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.bean.ExpertAskResultBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertHistoryBean
import com.zenbenex.zhuamali.grouptool.bean.ExpertUnLockBean
import com.zenbenex.zhuamali.grouptool.viewmodel.ExpertViewModel
import com.zenbenex.zhuamali.grouptool.widget.SimplePickerItemBean
import com.zenbenex.zhuamali.main.AvatarMaterialWrapper
import com.zenbenex.zhuamali.main.MaterialCacheManger
import com.zenbenex.zhuamali.main.bean.ExpertMaterialBean
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.getMaterialCacheManger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QuestionSelectActivity : BaseToolBarActivity<FragmentQuestionSelectBinding>() {
    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    var expertMaterialBean: ExpertMaterialBean? = null
    var expertUnLockBean: ExpertUnLockBean? = null
    private val viewModel by viewModels<ExpertViewModel>()
    /**
     * askN and askV hold the last chosen picker texts; toAsk looks them up by pickerItemText to
     * get resource ids, so when two items share a text the first one wins.
     */
    var askN = ""
    var askV = ""
    private var activityId = 0L
    private var expertId = 0L
    private var targetId = ""
    /**
     * Stays 1 when the intent carries no conversation_type_key.
     */
    private var paramsType = 1
    private var history: ExpertHistoryBean? = null



    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Missing extras leave both ids at 0 and targetId empty; a null intent gives the same
        // defaults.
        activityId = intent?.getLongExtra("activity_id_key", 0L) ?: 0L
        expertId = intent?.getLongExtra("expert_id_key", 0L) ?: 0L
        targetId = intent?.getStringExtra("target_id_key") ?: ""
        paramsType = intent?.getIntExtra("conversation_type_key", 1).orDefault(1)
        // history may be null; it supplies the background scene for the image request and the
        // owner shown by showOwner.
        history = intent?.getParcelableExtra("history_key")
        showOwner()
        // toAsk returns without launching until this launcher is set.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                handleActivityResult(it)
            }
    }

    // Start position near the middle of the looping picker, aligned to the list size
    private fun getIndex(index: Int, list: List<SimplePickerItemBean>): Int {
        // An empty list starts at 0. midVal is the largest multiple of
        // the list size not above Int.MAX_VALUE / 2, so position % size equals the item index and
        // the looping list can scroll far either way. For size 5: 1073741823 / 5 * 5 = 1073741820,
        // and index 0 gives 1073741818.
        if (list.isEmpty()) return 0
        val midVal = (Int.MAX_VALUE / 2 / list.size) * list.size
        return midVal + index - 2
    }

    private fun handleActivityResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            // An OK result without data is ignored and this screen stays open; otherwise the data
            // is handed to this screen's caller.
            val data = result.data ?: return
            setResult(Activity.RESULT_OK, data)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.getExpertAnimations(expertId)
        // The callback fills the UI once the material is ready; a null bean leaves both pickers
        // unset.
        MaterialCacheManger.instance.getExpertMaterialAsync(expertId) {
            expertMaterialBean = it
            viewBind.ivAvatar.setCornerRadius(getDp(24f))
            val url = it?.getBg(history?.imgSceneBg)
            // A new ImageLoader with disk caching is built for each request, both here and in
            // preloadUnLockResource.
            ImageLoader.Builder(this@QuestionSelectActivity).diskCachePolicy(CachePolicy.ENABLED).build()
                .enqueue(ImageRequest.Builder(this@QuestionSelectActivity).data(url).target(viewBind.ivAvatar).build())
            it?.expertResources?.txtAskN?.let {
                // The subtitle starts at the first item whose isShowBtn is true; when none is,
                // indexOfFirst gives -1, which getIndex turns into the position just before index
                // 0's start.
                val index = it.indexOfFirst { it.isShowBtn == true }
                // The callback copies the picker's currentValue into tvTitleSub.
                viewBind.spvQuestionSubTitle.setData(it, getIndex(index, it)) {
                    viewBind.tvTitleSub.text = viewBind.spvQuestionSubTitle.currentValue
                }
            }
            it?.expertResources?.txtAskV?.let {
                // The title picker always starts at index 0.
                viewBind.spvQuestionTitle.setData(it, getIndex(0, it)) {
                    viewBind.tvTitle.text = viewBind.spvQuestionTitle.currentValue
                }
            }
        }

        collectMutableFlow(viewModel.expertAnimationsFlow) {
            it ?: return@collectMutableFlow
            // Keeps the entry for this expert, or null when no entry matches, and preloading then
            // does nothing.
            expertUnLockBean = it.firstOrNull { it?.expertId == expertId }
            preloadUnLockResource()
        }
    }

    private fun preloadUnLockResource() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The null check runs on the IO dispatcher before any request is built.
                if (expertUnLockBean == null) return@withContext
                expertUnLockBean?.longPressUnlock?.animationPics?.forEach {
                    // Memory caching is off and disk caching on, so the pictures are only fetched
                    // into the disk cache.
                    ImageLoader.Builder(this@QuestionSelectActivity).build().enqueue(
                        ImageRequest.Builder(this@QuestionSelectActivity).data(it).
                        memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.ENABLED).build()
                    )
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        viewBind.tvAskThis.setOnSafeClickListener {
            // A null currentValue becomes an empty text.
            askN = viewBind.spvQuestionSubTitle.currentValue.orEmpty()
            askV = viewBind.spvQuestionTitle.currentValue.orEmpty()
            toAsk()
        }
        viewBind.tvAskRandom.setOnSafeClickListener {
            // The random button does nothing until initData has stored the material.
            val expertResources = expertMaterialBean?.expertResources ?: return@setOnSafeClickListener
            askN = expertResources.txtAskN.orEmpty().getRandomItem()?.pickerItemText.orEmpty()
            askV = expertResources.txtAskV.orEmpty().getRandomItem()?.pickerItemText.orEmpty()
            // A picker with no current position is treated as sitting at Int.MAX_VALUE / 2, so the
            // target stays far from 0.
            val currentPostionN = viewBind.spvQuestionSubTitle.currentPostion.orDefault(Int.MAX_VALUE / 2)
            // Finds the picked text's index in its list; a null list falls back through orDefault.
            val indexN = expertResources.txtAskN?.indexOfFirst { it.pickerItemText == askN }.orDefault()
            val scrollIndexN = getScrollIndex(currentPostionN, indexN, expertResources.txtAskN.orEmpty())
            val currentPostionV = viewBind.spvQuestionTitle.currentPostion.orDefault(Int.MAX_VALUE / 2)
            val indexV = expertResources.txtAskV?.indexOfFirst { it.pickerItemText == askV }.orDefault()
            val scrollIndexV = getScrollIndex(currentPostionV, indexV, expertResources.txtAskV.orEmpty())
            scrollToPosition(scrollIndexN, viewBind.spvQuestionSubTitle)
            scrollToPosition(scrollIndexV, viewBind.spvQuestionTitle)
            // Both buttons are disabled for the spin: toAsk runs after 2500 ms and the buttons
            // return 1000 ms after that, and each delayed step first checks that the screen is
            // still alive.
            resetBtnView(false)
            viewBind.tvAskThis.postDelayed({
                if (isFinishing || isDestroyed) return@postDelayed
                toAsk()
                viewBind.tvAskRandom.postDelayed({
                    if (isFinishing || isDestroyed) return@postDelayed
                    resetBtnView(true)
                }, 1000)
            }, 2500)
        }
    }

    /**
     * Returns null on an empty list, which gives an empty askN or askV.
     */
    fun<T> List<T>.getRandomItem(): T? {
        if (isEmpty()) return null
        val index = indices.random()
        return this[index]
    }

    fun getScrollIndex(currentIndex: Int, index: Int, list: List<SimplePickerItemBean>) : Int
    {
        // Rounds the current position down to the start of its cycle, then applies the same -2
        // offset as getIndex. For current 1073741823, size 5 and index 3, the result is 1073741820
        // + 3 - 2 = 1073741821. An empty list keeps the current position.
        if (list.isEmpty()) return currentIndex
        val absCoverage = currentIndex / list.size
        return (absCoverage * list.size) + index - 2
    }

    fun scrollToPosition(position: Int, recyclerView: RecyclerView) {
        val smoothScroller = object : LinearSmoothScroller(this) {
            // Each scroll takes five times the default time for the same distance, so the spin is
            // visible.
            override fun calculateTimeForScrolling(dx: Int): Int {
                return super.calculateTimeForScrolling(dx) * 5
            }

            override fun getVerticalSnapPreference(): Int {
                // Snapping to the start places the target position at the top of the list.
                return SNAP_TO_START
            }
        }
        // Negative targets, for example from getScrollIndex with a small current position, clamp
        // to 0.
        smoothScroller.targetPosition = if (position < 0) 0 else position
        // Without a layout manager nothing scrolls.
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    fun resetBtnView(isEnable: Boolean) {
        viewBind.tvAskThis.isEnabled = isEnable
        viewBind.tvAskRandom.isEnabled = isEnable
        // Enabled buttons are white and disabled ones grey.
        val color = if (isEnable) getColor(R.color.white) else getColor(R.color.color_666666)
        viewBind.tvAskThis.setTextColor(color)
        viewBind.tvAskRandom.setTextColor(color)
    }

    fun toAsk() {
        val resources = expertMaterialBean?.expertResources
        // The elvis return inside the argument list leaves toAsk before launching when the
        // launcher is null; a text with no matching item passes an empty resource id.
        ExpertAskActivity.launch(
            activityResultLauncher ?: return, expertUnLockBean, this, expertId, activityId, targetId,
            paramsType,
            resources?.txtAskN?.firstOrNull { it.pickerItemText == askN }?.resourceId.orEmpty(),
            resources?.txtAskV?.firstOrNull { it.pickerItemText == askV }?.resourceId.orEmpty()
        )
    }

    override fun needFinishButton(): Boolean = false

    /**
     * Routes the toolbar back button through the dispatcher, the same path the system back takes.
     */
    override fun onBackButtonClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        window.statusBarColor = Color.TRANSPARENT
        setTranstion()
    }

    private fun setTranstion() {
        // ivBack may be null; when present it gets the shared transition name.
        ivBack?.transitionName = "iv_back"
        // The enter transition slides up from the bottom while fading in, both over 500 ms.
        val transition = Slide(Gravity.BOTTOM)
        transition.duration = 500
        val transitionSet = TransitionSet()
        transitionSet.addTransition(transition)
        val fadeTransition = CustomFadeTransition(0.0f, 1.0f)
        transitionSet.addTransition(fadeTransition)
        transitionSet.duration = 500
        window.enterTransition = transitionSet
        // The avatar alpha follows the fade's animated value plus 0.5; a value of 0.2 gives 0.7.
        fadeTransition.setListener { animation ->
            viewBind.ivAvatar.alpha = (animation.animatedValue as Float) + 0.5f
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the bus stops delivering to this finished
        // screen.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFinishEvent(askResult: ExpertAskResultBean) {
        finish()
        overridePendingTransition(0, 0)
    }

    private fun showOwner() {
        // A null history, an empty showUsers list or a null dress skips the avatar
        // entirely.
        val owner = history?.showUsers?.firstOrNull()?.dress ?: return
        // The head, body (from the skin field) and cloth materials come from the cached material
        // bean through the wrapper, each fetched with the same false flag.
        val magerialWrapper = AvatarMaterialWrapper(getMaterialCacheManger().getMaterialBean())
        val head = magerialWrapper.getTabMaterial(TabType.HEAD, owner.head, false)
        viewBind.rAvatar.updateHead(head)
        val body = magerialWrapper.getTabMaterial(TabType.BODY, owner.skin, false)
        viewBind.rAvatar.updateBody(body)
        val clothing = magerialWrapper.getTabMaterial(TabType.CLOTH, owner.cloth, false)
        viewBind.rAvatar.updateCloth(clothing)
    }



}
