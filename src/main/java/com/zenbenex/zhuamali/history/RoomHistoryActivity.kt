/*
 * Shows one room's history as a list, loads older pages by pull-to-refresh, lets the room owner
 * pick entries to share, and sells a VIP plan that raises how many entries may be picked. initView
 * reads the room id and owner flag from the intent, finishing at once if the id is not positive,
 * and wires the list. initData asks the view model for the first page. initListener collects the
 * view model's flows and reacts to payment results through the purchase dialog.
 */
package com.zenbenex.zhuamali.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityRoomHistoryBinding
import com.zenbenex.zhuamali.databinding.LayoutHistoryVipPurchaseBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.pay.IPayCallback
import com.zenbenex.zhuamali.pay.payManager
import com.zenbenex.zhuamali.store.bean.Sku
import com.zenbenex.zhuamali.store.view.StoreActivity
import com.zenbenex.zhuamali.store.viewmodel.StoreViewModel
import com.zenbenex.zhuamali.utils.SimplePAGImageListener
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.SpacingDecoration
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoomHistoryActivity : BaseToolBarActivity<ActivityRoomHistoryBinding>() {

    companion object {

        private const val ROOM_ID_KEY = "ROOM_ID_KEY"

        private const val IS_MY_ROOM_KEY = "IS_MY_ROOM_KEY"

        /**
         * Starts from the top activity, or from the app context if there is none, and does nothing
         * if both are null; FLAG_ACTIVITY_NEW_TASK is added only when the context is not an
         * Activity, since a non-Activity context cannot start an activity without it.
         */
        fun launch(roomId: Long, isMyRoom: Boolean = false) {
            val nonNullContext = AppStateObservable.topActivity
                ?: DramalyApp.context ?: return
            val intent = Intent(nonNullContext, RoomHistoryActivity::class.java)
            intent.putExtra(ROOM_ID_KEY, roomId)
            intent.putExtra(IS_MY_ROOM_KEY, isMyRoom)
            if (nonNullContext !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            nonNullContext.startActivity(intent)
        }

    }

    /**
     * Stays 0 when the extra is missing; initView finishes the screen for any value of 0 or below,
     * and initData skips loading in that case.
     */
    private var roomId: Long = 0
    private var isMyRoom = false
    /**
     * Set by showVipPurchaseDialog before the dialog binds, then read by bindDialogView for prices
     * and by toPurchase as the item to pay for.
     */
    private var skus: Sku? = null

    private val historyViewModel: HistoryViewModel by viewModels()

    /**
     * Lazy, so the adapter is first built in initView after isMyRoom has been read; touching it
     * earlier would build it with isMyRoom still false.
     */
    private val adapter: HistoryAdapter by lazy {
        HistoryAdapter(isMyRoom)
    }

    private var vipDialog: CommonDialog? = null

    /**
     * Clicking anywhere on the dialog root starts a purchase, the close button only dismisses, and
     * both tvH and ivMall open the store.
     */
    fun bindDialogView(dialog: CommonDialog, view: View) {
        val binding = LayoutHistoryVipPurchaseBinding.bind(view)
        binding.vBg.setPAGName("comic_pop_up.pag")
        binding.vBg.setRepeatCount(1)
        binding.vBg.play()
        binding.tvPriceTop.text = skus?.price
        binding.tvPriceB.text = skus?.description
        val bubble = skus?.bubble
        // A null or empty bubble hides the label instead of showing blank text.
        if (bubble.isNullOrEmpty()) {
            binding.tvBubble.makeGone()
        } else {
            binding.tvBubble.text = skus?.bubble
            binding.tvBubble.makeVisible()
        }
        binding.vRoot.setOnSafeClickListener {
            toPurchase()
        }
        binding.btnClose.setOnSafeClickListener {
            dialog.dismiss()
        }
        val onShop: (View) -> Unit = {
            StoreActivity.start(this@RoomHistoryActivity)
        }
        binding.tvH.setOnSafeClickListener(onShop)
        binding.ivMall.setOnSafeClickListener(onShop)
    }

    private val storeViewModel: StoreViewModel by viewModels()

    /**
     * Runs after a successful payment: it fetches the user again, writes it into the saved login
     * info, then plays the success animation. On failure it only hides the loading indicator.
     */
    private fun checkIsVip() {
        storeViewModel.getUserInfo({ user ->
            with(UserInfoManager) {
                val loginInfo = userLoginInfo
                loginInfo?.userInfo = user
                saveLoginInfo(loginInfo)
            }
            dismissLoading()
            // 播放动画
            showPurchaseSuccessAnimation()
        }) {
            dismissLoading()
        }
    }

    private fun showPurchaseSuccessAnimation() {
        viewBind.pagView.makeVisible()
        // Reuses a composition already loaded from an earlier purchase; otherwise it loads the
        // file first. The listener added in initListener hides the view when the animation ends.
        if (viewBind.pagView.composition != null) {
            viewBind.pagView.play()
        } else {
            viewBind.pagView.setPAGName("in_purchase_success.pag")
            viewBind.pagView.play()
        }
    }


    private fun showVipPurchaseDialog(skus: Sku) {
        this.skus = skus
        // Kept in vipDialog so the VIP flow collector can close it when VIP status emits.
        vipDialog = CommonDialog.Builder(this)
            .setLayoutRes(R.layout.layout_history_vip_purchase)
            .onBindView { dialog, view ->
                bindDialogView(dialog, view)
            }.setCanceledOnTouchOutside(false)
            .setWidthRatio(1f)
            .setHeightRatio(0.96f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }

    private fun toPurchase() {
        payManager.payAndSubscribe(skus, object : IPayCallback {
            // The loading indicator appears only once the payment result is being checked;
            // onFailed falls back to the generic failure text when no message is given.
            override fun onResultCheck() {
                showLoading()
            }

            override fun onFailed(msg: String?) {
                dismissLoading()
                ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
            }

            override fun onSuccess() {
                checkIsVip()
            }

            override fun onCancel() {
                ToastUtils.show(getStrRes(R.string.pay_cancel))
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (roomId <= 0) return
        historyViewModel.getHistory(roomId.toString())
    }

    override fun initListener() {
        // A pull loads older records, which the historyMoreFlow collector prepends.
        viewBind.historyRefresh.setOnRefreshListener { layout ->
            historyViewModel.loadMore()
        }
        collectMutableFlow(historyViewModel.historyFlow) { items ->
            if (items == null) {
                viewBind.emptyView.root.makeVisible()
                viewBind.historyList.makeGone()
                return@collectMutableFlow
            }
            viewBind.shareButton.isVisible = isMyRoom
            if (items.isEmpty()) {
                viewBind.emptyView.root.makeVisible()
                return@collectMutableFlow
            }
            adapter.submitList(items)
            viewBind.emptyView.root.makeGone()
            viewBind.historyList.makeVisible()
            // Jumps to the newest record at the bottom; with 20 items this is position 19.
            viewBind.historyList.scrollToPosition(adapter.itemCount - 1)
        }
        collectMutableFlow(historyViewModel.historyMoreFlow) { items ->
            viewBind.historyRefresh.finishRefresh()
            if (items.isNullOrEmpty()) {
                return@collectMutableFlow
            }
            viewBind.emptyView.root.makeGone()
            viewBind.historyList.makeVisible()
            // Inserted at index 0 so older records sit above the ones already shown.
            adapter.addAll(0, items)
        }
        viewBind.shareButton.setOnClickListener {
            val items = adapter.selectedItems
            // Sharing needs at least one selected entry; otherwise only a hint is shown.
            if (items.isEmpty()) {
                showToast(getString(R.string.history_choose_item_empty_tip))
                return@setOnClickListener
            }
            RoomHistoryPreviewActivity.launch(items)
        }
        collectMutableFlow(historyViewModel.subscribeFlow) { skus ->
            dismissLoading()
            if (skus == null) return@collectMutableFlow
            showVipPurchaseDialog(skus)
        }
        adapter.setOnVipPurchaseListener {
            showLoading()
            historyViewModel.getSubscription()
        }
        // for vip - max count 10
        collectMutableFlow(UserInfoManager.vipFlow) { isVip ->
            adapter.maxCount = if (isVip) 10 else 3
            vipDialog?.dismiss()
        }

        viewBind.pagView.addListener(object : SimplePAGImageListener() {
            override fun onAnimationEnd(iamgeView: PAGImageView?) {
                viewBind.pagView.makeGone()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Guarded because EventBus throws if the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        roomId = intent.getLongExtra(ROOM_ID_KEY, 0).orDefault()
        isMyRoom = intent.getBooleanExtra(IS_MY_ROOM_KEY, false).orFalse()
        if (roomId <= 0) {
            finish()
            return
        }
        setTitleText(getString(R.string.history_title))
        viewBind.emptyView.tvDataEmpty.text = getStrRes(R.string.empy)
        adapter.showSelected = isMyRoom
        // Item animations are turned off for this list.
        viewBind.historyList.itemAnimator = null
        viewBind.historyList.addItemDecoration(
            SpacingDecoration(0, getDp(12), true)
        )
        viewBind.historyList.adapter = adapter
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun needFinishButton() = false

    /**
     * Delivered on the main thread; it clears the adapter's current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(clearHistorySelectedEvent: ClearHistorySelectedEvent) {
        adapter.reset()
    }

}
