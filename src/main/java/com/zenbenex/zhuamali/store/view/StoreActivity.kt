/*
 * Shows a paged store list of Sku items and runs purchases from it. initData shows the loading
 * dialog and calls loadFirstPage. For a user without login or subscription, loadFirstPage first
 * puts a subscription Sku marked itemType 1 at the head of the adapter, and then loadFirstPageSku
 * fetches page 1. onLoadMore appends later pages, and a footer Sku marked itemType 2 closes the
 * list once paging stops. The page field is shared by these paths and reset to 1 on each
 * first-page load. Purchases go through getPayManager with IPayCallback objects that toggle the
 * loading indicator, play a PAG animation on success, and then either refresh the stored user info
 * or reload the whole list.
 */
package com.zenbenex.zhuamali.store.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.chad.library.adapter4.BaseQuickAdapter
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityStoreBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.pay.IPayCallback
import com.zenbenex.zhuamali.pay.getPayManager
import com.zenbenex.zhuamali.store.adapter.StoreAdapter
import com.zenbenex.zhuamali.store.bean.Sku
import com.zenbenex.zhuamali.store.bean.StoreSku
import com.zenbenex.zhuamali.store.viewmodel.StoreViewModel
import com.zenbenex.zhuamali.utils.SimplePAGImageListener
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.libpag.PAGImageView

/**
 * 商城
 */
class StoreActivity : BaseToolBarActivity<ActivityStoreBinding>(), OnLoadMoreListener {
    private val storeViewModel: StoreViewModel by viewModels()
    /**
     * Holds header, regular and footer Sku items in one list, told apart by itemType (1 for the
     * subscription header, 2 for the footer).
     */
    private val storeAdapter: StoreAdapter by lazy {
        StoreAdapter()
    }
    /**
     * Last page requested or confirmed by the server; onLoadMore advances it first and steps it
     * back on failure, and each successful response overwrites it with the server's current value
     * when one is given.
     */
    private var page: Int = 1
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The loading dialog is dismissed when the first page load succeeds or fails.
        loadingDialog.show()
        loadFirstPage()
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh reloads user info before the list, so the header choice in loadFirstPage
        // sees the latest subscription state.
        viewBind.drlRoot.setOnRefreshListener(::onPullRefresh)
        viewBind.drlRoot.setOnLoadMoreListener(this)
        // The cl_root listener opens the per-item buy dialog path, and the v_root listener opens
        // the subscription header path.
        storeAdapter.addOnItemChildClickListener(R.id.cl_root) { adapter, view, position ->
            onSkuItemClick(this, adapter, view, position)
        }
        storeAdapter.addOnItemChildClickListener(R.id.v_root) { adapter, view, position ->
            onPurchaseItemClick(this, adapter, view, position)
        }
        // Hides the animation view after each play; showPurchaseSuccessAnimation makes it visible
        // again.
        viewBind.pagView.addListener(object : SimplePAGImageListener() {
            override fun onAnimationEnd(iamgeView: PAGImageView?) {
                viewBind.pagView.makeGone()
            }
        })
    }

    private fun onPullRefresh(layout: RefreshLayout) {
        refreshUserInfoAndloadFirstPage()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.drama_store))
        viewBind.drlRoot.setEnableRefresh(true)
        viewBind.drlRoot.setEnableFooterFollowWhenNoMoreData(true)
        viewBind.drlRoot.setEnableScrollContentWhenRefreshed(true)
        viewBind.rvRoot.layoutManager = LinearLayoutManager(this)
        viewBind.rvRoot.adapter = storeAdapter
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun onLoadMore(layout: RefreshLayout) {
        // Advances the page before the request; the failure branch steps it back so the next
        // pull-up asks for the same page again.
        page++
        storeViewModel.getStoreSkuList(page, { data: StoreSku? ->
            layout.finishLoadMore(0)
            // An empty or missing skus list marks the end of data on the layout, and nothing is
            // added.
            if (!data?.skus.isNullOrEmpty()) {
                storeAdapter.addAll(data!!.skus!!)
            } else {
                viewBind.drlRoot.finishLoadMoreWithNoMoreData()
            }
            // The server's current page wins over the local counter; for example, a request for
            // page 4 answered with current 3 sets page to 3.
            this.page = data?.current ?: this.page
            // Load-more stays on only for a page past the first that came back with at least 20
            // items. Page 3 with 20 items returns here, while page 3 with 12 items, an empty or
            // null list, or a null response falls through to add the footer and stop paging.
            if (this.page != 1 && (data != null && (data.skus == null || data.skus?.isNotEmpty() == true) && ((data.skus?.size ?: 0) >= 20))) {
                return@getStoreSkuList
            }
            addFooterView()
            viewBind.drlRoot.setEnableLoadMore(false)
        }, {
            layout.finishLoadMore(0)
            page--
        })
    }

    private fun addFooterView() {
        // The footer is an ordinary Sku appended to the adapter, so each call adds one more item;
        // both callers pair it with switching load-more off.
        storeAdapter.add(Sku().apply {
            // footer item type
            itemType = 2
        })
    }

    private fun loadFirstPage() {
        val userInfo = UserInfoManager.getUserLoginInfo()
        // Users who are not logged in or not subscribed get the subscription header; subscribed
        // users go straight to the Sku list.
        if (userInfo == null || userInfo.userInfo?.isSubscribe != true) {
            storeViewModel.getStoreSubscription({ data: Sku? ->
                if (data == null) {
                    loadFirstPageSku()
                } else {
                    // subscription header item type
                    data.itemType = 1
                    val mutableListOf = mutableListOf<Sku>()
                    mutableListOf.add(data)
                    // submitList replaces the whole list with just the header, so loadFirstPageSku
                    // then sees one item of type 1 and appends after it.
                    storeAdapter.submitList(mutableListOf)
                    loadFirstPageSku()
                }
            }, {
                // A header failure aborts the load: the Sku list is not fetched and the error view
                // is shown.
                loadingDialog.dismiss()
                showErrorLayout()
            })
        } else {
            loadFirstPageSku()
        }
    }

    private fun loadFirstPageSku() {
        // Resets paging and re-enables load-more, since an earlier load may have switched it off
        // after reaching the end.
        page = 1
        viewBind.drlRoot.setEnableLoadMore(true)
        storeViewModel.getStoreSkuList(page, { storeSku: StoreSku? ->
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            // The empty view is shown only when the server sent an empty, non-null skus list and
            // the adapter holds nothing, not even a header.
            if (storeSku != null && (storeSku.skus?.isEmpty()
                    ?: false) && storeAdapter.items.isEmpty()
            ) {
                storeAdapter.setEmptyView(this, R.layout.layout_empty_view)
                storeAdapter.stateView?.findViewById<TextView>(R.id.tv_data_empty)
                    ?.setText(getString(R.string.empy))
            } else if (storeSku?.skus != null) {
                // A lone header from loadFirstPage is kept and the Sku list is appended after it;
                // any other content, such as a previous list, is replaced.
                if (storeAdapter.items.size == 1 && (storeAdapter.items[0] as Sku).itemType == 1) {
                    storeAdapter.addAll(storeSku.skus!!)
                } else {
                    storeAdapter.submitList(storeSku.skus!!)
                }
            }
            // With fewer than 20 items in total (e.g. total 15), everything fits on the first
            // page, so load-more is turned off at once and the footer is added unless the empty
            // view is showing. A null response is treated the same way.
            if (storeSku == null || (storeSku.total ?: 0) < 20) {
                if (storeSku?.skus?.isEmpty() != true || storeAdapter.items.isNotEmpty()) {
                    addFooterView()
                }
                viewBind.drlRoot.setEnableLoadMore(false)
            }
            // Falls back to 1 if the response or its current value is null, so the next onLoadMore
            // asks for page 2.
            page = storeSku?.current ?: 1
        }, {
            loadingDialog.dismiss()
            showErrorLayout()
        })
    }

    private fun refreshUserInfo() {
        // Copies the fresh UserInfo into the stored login info and saves it; the result of the
        // ?.apply chain, null when no login info is stored, is handed to saveLoginInfo as it is.
        // Errors are ignored, and the list is left unchanged.
        storeViewModel.getUserInfo({ user: UserInfo? ->
            UserInfoManager.getUserLoginInfo()?.apply {
                userInfo = user
            }.let(UserInfoManager::saveLoginInfo)
        }, {
        })
    }

    private fun refreshUserInfoAndloadFirstPage() {
        // Does the same user-info update as refreshUserInfo, then reloads from the header step so
        // a new subscription state changes whether the header appears.
        storeViewModel.getUserInfo({ userInfo: UserInfo? ->
            UserInfoManager.getUserLoginInfo()?.apply {
                this.userInfo = userInfo
            }.let(UserInfoManager::saveLoginInfo)
            loadFirstPage()
        }, {
            // On failure the retry button repeats this whole step, user info included, unlike
            // showErrorLayout, whose retry only calls loadFirstPage.
            loadingDialog.dismiss()
            viewBind.drlRoot.finishRefresh()
            storeAdapter.setEmptyView(this, R.layout.layout_error_view)
            storeAdapter.stateView?.findViewById<TextView>(R.id.tv_retry)
                ?.setOnSafeClickListener {
                    refreshUserInfoAndloadFirstPage()
                }
        })
    }

    private fun showErrorLayout() {
        // Ends any running pull-to-refresh and puts the error layout in the adapter's state view;
        // its retry reruns loadFirstPage without showing the loading dialog.
        viewBind.drlRoot.finishRefresh()
        storeAdapter.setEmptyView(this, R.layout.layout_error_view)
        storeAdapter.stateView?.findViewById<TextView>(R.id.tv_retry)
            ?.setOnSafeClickListener {
                loadFirstPage()
            }
    }

    private fun showPurchaseSuccessAnimation() {
        viewBind.pagView.makeVisible()
        // Reuses the composition loaded by an earlier play and loads the asset by name only the
        // first time.
        if (viewBind.pagView.composition != null) {
            viewBind.pagView.play()
        } else {
            viewBind.pagView.setPAGName("in_purchase_success.pag")
            viewBind.pagView.play()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StoreActivity::class.java))
        }

        private fun onPurchaseItemClick(
            activity: StoreActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            // Reads item 0 whatever position was clicked, and acts only when that item is the
            // subscription header of itemType 1; otherwise nothing happens.
            val sku: Sku = activity.storeAdapter.getItem(0) ?: return
            when (sku.itemType) {
                // subscription header item type
                1 -> {
                    // After a successful subscription the user info is reloaded and then the whole
                    // list, which leaves out the header once the stored user shows as subscribed.
                    getPayManager().payAndSubscribe(sku, object : IPayCallback {
                        override fun onCancel() {
                            ToastUtils.show(getStrRes(R.string.pay_cancel))
                        }

                        override fun onFailed(msg: String?) {
                            activity.dismissLoading()
                            ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
                        }

                        override fun onResultCheck() {
                            // Shows the loading indicator while the payment result is checked;
                            // onSuccess and onFailed dismiss it.
                            activity.showLoading()
                        }

                        override fun onSuccess() {
                            activity.dismissLoading()
                            activity.showPurchaseSuccessAnimation()
                            activity.refreshUserInfoAndloadFirstPage()
                        }
                    })
                }

                else -> {
                    return
                }
            }
        }

        private fun onSkuItemClick(
            activity: StoreActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            val sku = adapter.getItem(position) as Sku
            val userInfo = UserInfoManager.getUserLoginInfo()
            // The buy dialog opens only for a user without login or subscription and an item not
            // yet owned; every other case gets the unlock_set toast.
            if ((userInfo == null || userInfo.userInfo?.isSubscribe != true) && sku.owned != true) {
                activity.showBuyDialog(sku, position)
            } else {
                ToastUtils.show(activity.getString(R.string.unlock_set))
            }
        }
    }

    private fun showBuyDialog(skus: Sku, position: Int) {
        // Builds a bottom dialog at full width and 96% height that does not close on outside taps;
        // tv_buy buys this single Sku, and tv_vip subscribes instead.
        CommonDialog.Builder(this)
            .setLayoutRes(R.layout.dialog_mall_buy)
            .onBindView { dialog, view ->
                val backIv = view.findViewById<ImageView>(R.id.iv_bg_image)
                val img = skus.mate?.bgImage
                val imageLoader = Coil.imageLoader(backIv.context)
                // Loads the background with Coil; the listener hides the error views at start,
                // shows them on error, and drives the loading indicator for the life of the
                // request.
                val request = ImageRequest.Builder(backIv.context)
                    .data(img)
                    .target(backIv)
                request.placeholder(R.drawable.bg_343434_9)
                request.error(R.drawable.bg_343434_9)
                request.listener(object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) {
                        dismissLoading()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        view.findViewById<ImageView>(R.id.im_error).setVisibility(View.VISIBLE)
                        view.findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
                        dismissLoading()
                    }

                    override fun onStart(request: ImageRequest) {
                        view.findViewById<ImageView>(R.id.im_error).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tv_error).visibility = View.GONE
                        showLoading()
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        dismissLoading()
                    }
                })
                imageLoader.enqueue(request.build())

                view.findViewById<View>(R.id.btn_close).setOnSafeClickListener {
                    dialog.dismiss()
                }
                view.findViewById<TextView>(R.id.tv_vip).setText(skus.detailDescription)

                val buyAmount = getString(R.string.buy_current_assets, skus.price)
                val spannableString = SpannableString(buyAmount)
                // Underlines the whole formatted price text, from index 0 to its full length.
                spannableString.setSpan(
                    UnderlineSpan(),
                    0,
                    buyAmount.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                view.findViewById<TextView>(R.id.tv_buy).text = spannableString
                view.findViewById<View>(R.id.tv_buy).setOnSafeClickListener {
                    getPayManager().pay(skus, object : IPayCallback {
                        override fun onCancel() {
                            ToastUtils.show(getString(R.string.pay_cancel))
                        }

                        override fun onFailed(msg: String?) {
                            dismissLoading()
                            ToastUtils.show(msg ?: getString(R.string.pay_failed))
                        }

                        override fun onResultCheck() {
                            showLoading()
                        }

                        override fun onSuccess() {
                            dismissLoading()
                            dialog.dismiss()
                            showPurchaseSuccessAnimation()
                            // Marks the bought Sku as owned and moves it to the end of the
                            // adapter's list; position is the index captured when the dialog
                            // opened.
                            storeAdapter.apply {
                                val sku = items[position] as Sku
                                sku.owned = true
                                removeAt(position)
                                add(sku)
                            }
                            // Only user info is refreshed here, because the list was already
                            // updated locally above.
                            refreshUserInfo()
                        }
                    })
                }
                view.findViewById<View>(R.id.tv_vip).setOnSafeClickListener {
                    // Subscribing from the dialog reloads everything, as in onPurchaseItemClick,
                    // because it can change whether the header appears.
                    getPayManager().payAndSubscribe(skus, object : IPayCallback {
                        override fun onCancel() {
                            ToastUtils.show(getStrRes(R.string.pay_cancel))
                        }

                        override fun onFailed(msg: String?) {
                            dismissLoading()
                            ToastUtils.show(msg ?: getStrRes(R.string.pay_failed))
                        }

                        override fun onResultCheck() {
                            showLoading()
                        }

                        override fun onSuccess() {
                            dismissLoading()
                            dialog.dismiss()
                            showPurchaseSuccessAnimation()
                            refreshUserInfoAndloadFirstPage()
                        }
                    })
                }
            }
            .setCanceledOnTouchOutside(false)
            .setWidthRatio(1.00f)
            .setHeightRatio(0.96f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }
}
