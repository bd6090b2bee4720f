/*
 * Shows a bottom-sheet dialog that lists a conversation's activity tools and lets the user switch
 * each one on or off. show() stores the target id and conversation type in the arguments, initView
 * reads them back, and initData asks GroupToolsViewModel for the tool list. That list is filtered
 * to three activity types before the adapter shows it. Tapping an item's enable icon flips its
 * status through the view model, with a confirmation prompt first for an album tool whose status
 * is nonzero. If any icon was tapped, dismissal posts a ChatToolsChangeEvent on EventBus with the
 * adapter items whose isEnable is true.
 */
package com.zenbenex.zhuamali.chatTools

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.chatTools.adapter.ChatToolsAdapter
import com.zenbenex.zhuamali.databinding.DialogGroupToolsBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool
import com.zenbenex.zhuamali.grouptool.bean.ActivityToolsBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.viewmodel.GroupToolsViewModel
import com.zenbenex.zhuamali.main.event.ChatToolsChangeEvent
import com.zenbenex.zhuamali.utils.dialog.CommonDialogBean
import com.zenbenex.zhuamali.utils.dialog.getDialogHelper
import com.zenbenex.zhuamali.widget.dialog.ABottomSheetDialog
import org.greenrobot.eventbus.EventBus

class ChatToolsDialog:ABottomSheetDialog() {
    internal val adapter by lazy { ChatToolsAdapter() }
    internal var targetId: String = ""
    /**
     * Holds 1 only until initView overwrites it from the arguments.
     */
    internal var paramsType: Int =1
    /**
     * Set as soon as an enable icon is tapped, before the request finishes, so onDismiss posts the
     * event even when the toggle request did not succeed.
     */
    private var hasStatusChange = false
    private val viewBind by lazy {
        DialogGroupToolsBinding.inflate(layoutInflater)
    }

    internal val viewModel: GroupToolsViewModel by viewModels()

    /**
     * Only these three activity types are listed; any other type in the loaded data is dropped in
     * showToolsData.
     */
    private val toolsType by lazy {
        listOf(ActivityType.ALBUM.type, ActivityType.ANNIVERSARY.type, ActivityType.EXPERT.type)
    }

    companion object{
        fun show(fragmentManager: FragmentManager,targetId: String,paramsType: Int){
            val dialog = ChatToolsDialog()
            dialog.arguments = bundleOf(
                "target_id_key" to targetId,
                "conversation_type_key" to paramsType
            )
            dialog.show(fragmentManager)
        }
    }

    /**
     * Looks up the retry button inside the adapter's state view. Any exception from the lookup
     * yields null, so the caller just skips wiring the click.
     */
    private fun getRetryView(): View? {
        return try {
            adapter.stateView?.findViewById<TextView>(R.id.tv_retry)
        } catch (e: Throwable) {
            return null
        }
    }

    internal fun loadData(){
        // Both callbacks check isAdded because the response can arrive after the dialog is
        // detached, when requireContext would throw.
        viewModel.getActivityToolsList(targetId, paramsType, onSuccess = {
            if (isAdded) showToolsData(it)
        }, onFail = {
            if (isAdded) {
                // On failure the error layout replaces the list's empty state, and its retry
                // button calls loadData again, so the user can retry any number of times.
                adapter.setEmptyView(requireContext(), R.layout.layout_error_view)
                // 获取重试按钮，并在其点击时重新加载数据
                val retryView = getRetryView()
                retryView?.setOnSafeClickListener {
                    loadData()
                }
            }
        })
    }

    private fun onItemClick(item: ActivityTool,position: Int) {
        if (item.activityType == ActivityType.ALBUM.type && item.enableStatus != 0) {
            showConfirmDialog {
                // Alternates between 0 and 1: a status of 1 becomes 0 and 0 becomes 1.
                val nextStatus = (item.enableStatus + 1) % 2
                viewModel.operationToolsEnable(targetId, paramsType, item.activityType ?: "", nextStatus) {
                    // The item and its row change only in the view model's success callback, so a
                    // failed request leaves the switch as it was.
                    item.enableStatus = nextStatus
                    adapter.notifyItemChanged(position)
                }
            }
        } else {
            val nextStatus = (item.enableStatus + 1) % 2
            viewModel.operationToolsEnable(targetId, paramsType, item.activityType ?: "", nextStatus) {
                item.enableStatus = nextStatus
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Runs function only when the positive button is pressed; closing the prompt any other way
     * leaves the status unchanged.
     */
    private fun showConfirmDialog(function: () -> Unit) {
        CommonDialogBean(
            getStrRes(R.string.memory_album_prompt_content),
            R.string.confirm,
            R.string.conversation_clear_positive,
            getStrRes(R.string.memory_album_prompt_title),
            positiveTextColorRes = R.color.color_A31E1B,
            negativeTextColorRes = R.color.color_FFFFFF_80
        ).let {
            getDialogHelper().showDialog(it, onPositiveClick = {
                function.invoke()
            })
        }
    }

    private fun showToolsData(data: ActivityToolsBean) {
        // Because the filter uses a safe call, a null activityTools passes null to submitList.
        data.activityTools?.filter { toolsType.contains(it.activityType) }.let {
            adapter.submitList(it)
        }
    }


    override fun initData() {
        loadData()
    }

    override fun initListener() {
        // If the position has no item, the click is ignored and hasStatusChange stays as it was.
        adapter.addOnItemChildClickListener(R.id.iv_enable){_,_,position ->
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            hasStatusChange = true
            onItemClick(item, position)
        }
    }

    override fun initView(dialog: Dialog, style: Int) {
        targetId = arguments?.getString("target_id_key") ?: ""
        paramsType = arguments?.getInt("conversation_type_key").orDefault()
        setBackgroundColor(Color.BLACK)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(viewBind.root)
        // With no item animator, notifyItemChanged redraws the toggled row without the default
        // change animation.
        viewBind.rvGroupTools.itemAnimator = null
        viewBind.rvGroupTools.adapter = adapter
        viewBind.root.layoutParams.height = minHeight
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!hasStatusChange) return
        // Filters the adapter's current items, so the event reflects only toggles whose requests
        // succeeded.
        val event = ChatToolsChangeEvent(targetId,adapter.items.filter { it.isEnable }.toMutableList())
        EventBus.getDefault().post(event)
    }

}
