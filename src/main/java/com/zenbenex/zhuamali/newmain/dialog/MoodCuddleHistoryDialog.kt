/*
 * Bottom-sheet fragment that shows a paged list of mood stickers for one user, loaded through
 * MoodCuddleHistoryViewModel. setupDialog reads the user id from the arguments, sizes the views,
 * asks for the first page and wires load-more. onCreate collects the view model's list and state
 * flows, and these drive the adapter contents and the refresh layout's header and footer. Tapping
 * an item whose user is set opens that profile and dismisses the sheet. Build instances with
 * create(userId) and display them with show(fragmentManager).
 */
package com.zenbenex.zhuamali.newmain.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.DialogMoodStickersBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.newmain.adapter.MoodStickAdapter
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MoodCuddleHistoryViewModel
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.RequestState
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.utils.LogUtils
import com.zenbenex.zhuamali.widget.FixedHeightBottomSheetDialog

/**
 * 心情贴纸弹窗
 */
class MoodCuddleHistoryDialog : BottomSheetDialogFragment() {



    companion object {
        const val USER_ID = "user_id"
        /**
         * The id goes into the fragment arguments so that it is still there when the fragment is
         * recreated. setupDialog reads it back.
         */
        fun create(userId: Long?) = MoodCuddleHistoryDialog().apply {
            arguments = bundleOf(
                USER_ID to userId,
            )
        }
    }

    private lateinit var bottomsheet: FixedHeightBottomSheetDialog
    private val adapter by lazy { MoodStickAdapter() }
    private val viewBind by lazy { DialogMoodStickersBinding.inflate(layoutInflater) }
    private val viewModel: MoodCuddleHistoryViewModel by viewModels()
    /**
     * Sheet height is the second value of the screen size pair minus getDp(250). For example, 2000
     * and 750 give 1250. The same value sizes the dialog, the root view and, with 66 dp taken off,
     * the list.
     */
    private val minHeight =
        getScreenSizePair().second - getDp(250)
    internal var userId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The pair's first flag chooses the update. True appends a further page with addAll. False
        // replaces the whole list and turns load-more back on, undoing what NO_DATA switches off.
        viewModel.list.collectMutableFlow(this) {
            LogUtils.d("dev", "--->MoodCuddleHistoryDialog:${it.second.size}   null() called")
            if (it.first) {
                adapter.addAll(it.second)
                return@collectMutableFlow
            }
            adapter.submitList(it.second)
            viewBind.refreshLayout.setEnableLoadMore(true)
        }
        viewModel.state.collectMutableFlow(this) {
            LogUtils.d("dev", "--->collectMutableFlow:$it   null() called")
            when (it) {
                RequestState.REFRESH_FINISH -> {
                    viewBind.refreshLayout.finishRefresh()
                }

                RequestState.LOAD_MORE_FINISH -> {
                    viewBind.refreshLayout.finishLoadMore()
                }

                RequestState.NO_MORE_DATA -> {
                    viewBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                // Both the refresh and the load-more indicator are finished because either request
                // may be the one that failed. The retry tap asks again without the paging flag,
                // and it does nothing while userId is null.
                RequestState.NETWORK_ERROR -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.finishLoadMore()
                    adapter.setNetWorkView()
                    adapter.stateView?.findViewById<TextView>(R.id.tv_error)
                        ?.setOnSafeClickListener {
                            viewModel.getMoodCuddleList(userId ?: return@setOnSafeClickListener)
                        }
                }

                // Load-more is disabled so that the footer cannot request pages for an empty list.
                RequestState.NO_DATA -> {
                    viewBind.refreshLayout.finishRefresh()
                    viewBind.refreshLayout.setEnableLoadMore(false)
                    adapter.setEmptyView()
                }

                else -> {

                }
            }
        }
        // Items whose user is null are ignored and leave the sheet open.
        adapter.setOnItemClickListener { _, _, position ->
            val cuddleBean =
                adapter.items[position]
            cuddleBean.user?.let {
                ProfileInfoActivity.start(
                    activity = requireActivity(),
                    userId = it.userId,
                )
                dismiss()
            }
        }
    }

    /**
     * The dialog is built on AppStateObservable.topActivity, not on the fragment's context, and
     * the !! throws when it is null. minHeight fixes the dialog height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomsheet = FixedHeightBottomSheetDialog(
            AppStateObservable.topActivity!!,
            R.style.MainTransBottomSheetDialogStyle,
            minHeight
        )
        return bottomsheet
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The window exists by the time onStart runs, so the transparent background and
        // FLAG_LAYOUT_NO_LIMITS are applied here each time the dialog starts.
        dialog?.let {
            it.window!!.apply {
                addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setCanceledOnTouchOutside(true)
        // The binding becomes the dialog content here, so every view setup and the first request
        // run from this point, not from onCreateView.
        dialog.setContentView(viewBind.root)
        dialog.window?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            ?.apply {
                setBackgroundColor(Color.BLACK)
            }
        viewBind.rvMoodStickers.adapter = adapter
        viewBind.root.layoutParams.height = minHeight
        viewBind.rvMoodStickers.layoutParams.height = minHeight - getDp(66)
        // A null stored by create(null) is read back as null, not as 0.
        // userId stays null when there are no arguments or no id was given.
        userId = arguments?.get(USER_ID) as? Long
        LogUtils.d("dev","--->MoodCuddleHistoryDialog:userId:${userId}   null() called")
        userId?.run {
            viewModel.getMoodCuddleList(this)
        }
        // With pull-to-refresh off, the only way to page is load-more. Its listener passes true as
        // the paging flag, which the list collector expects to append.
        viewBind.refreshLayout.setEnableRefresh(false)
        viewBind.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        viewBind.refreshLayout.setOnLoadMoreListener {
            userId?.run {
                viewModel.getMoodCuddleList(this, true)
            }
        }
    }

    /**
     * Every instance is shown under the same tag.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "mood_stickers_dialog")
    }

}
