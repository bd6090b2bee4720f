/*
 * Shows a fixed-height bottom sheet that lists a group's activity tools and lets the user bind a
 * tool to the group or remove it. The list is fetched through GroupToolsViewModel once the dialog
 * is set up, and a failed fetch shows an error view whose retry button fetches again. A click on a
 * row's icon is dispatched by activityType to one handler per tool kind. Each handler compares the
 * tool's bindGroupId and useBindStatus with groupId to choose between a delete confirmation, a
 * toast saying the tool is already bound elsewhere, or an add. Successful adds and deletes update
 * the same ActivityTool object in place and refresh the adapter.
 */
package com.zenbenex.zhuamali.grouptool

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.DialogGroupToolsBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.GroupToolsAdapter
import com.zenbenex.zhuamali.grouptool.bean.ActivityTool
import com.zenbenex.zhuamali.grouptool.bean.ActivityToolsBean
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import com.zenbenex.zhuamali.grouptool.viewmodel.GroupToolsViewModel
import com.zenbenex.zhuamali.im.RongIMGroupChatService
import com.zenbenex.zhuamali.push.PushHelper
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.CommonDialog
import com.zenbenex.zhuamali.widget.FixedHeightBottomSheetDialog
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo

/**
 * 群组工具弹框
 */
class GroupToolsDialog : BottomSheetDialogFragment() {

    companion object {
        const val GROUP_ID_KEY = "group_id_key"

        const val GROUP_CREATE = "create"

        const val GROUP_ACTIVITY = "activity"

        /**
         * Builds the dialog with groupId stored in its arguments, where onCreate reads it back; a
         * null groupId is read back as 0 because Bundle.getLong falls back to 0 for a null value.
         */
        fun create(groupId: Long?): GroupToolsDialog {
            return GroupToolsDialog().apply {
                arguments = bundleOf(GROUP_ID_KEY to groupId)
            }
        }
    }

    /**
     * Computed when the fragment is constructed: screen height minus getDp(80), so a screen height
     * of 2400 with a getDp(80) of 240 gives a sheet height of 2160.
     */
    private val minHeight: Int = DeviceInfo.getScreenHeight(DramalyApp.context) - getDp(80)
    private val viewModel: GroupToolsViewModel by viewModels()
    private lateinit var bottomsheet: FixedHeightBottomSheetDialog
    internal var groupId: Long? = null
    internal val adapter by lazy { GroupToolsAdapter() }
    /**
     * Inflated lazily on first use, which happens in setupDialog.
     */
    private val viewBind by lazy { DialogGroupToolsBinding.inflate(layoutInflater) }
    /**
     * Result launcher handed to CreateAppointmentActivity.launch; registerForActivityResult has to
     * be called in onCreate, before the fragment is started.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null only when the fragment has no arguments at all.
        groupId = arguments?.getLong(GROUP_ID_KEY)
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result that carries this flag set to true closes the sheet, so a
                // cancelled or unflagged return leaves it open.
                if (result.data?.getBooleanExtra("create_or_update_sucess", false) == true) {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built on AppStateObservable.topActivity instead of the fragment's own context; the !!
        // throws if no top activity is recorded. minHeight is passed as the fixed height.
        bottomsheet = FixedHeightBottomSheetDialog(
            AppStateObservable.topActivity!!, R.style.TransBottomSheetDialogStyle, minHeight
        )
        return bottomsheet
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets only the sheet's own black background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Sets groupId directly and returns this so the call can be chained before show.
     */
    fun setParams(groupId: Long): GroupToolsDialog {
        this.groupId = groupId
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Allows dismissing by a tap outside the sheet.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(viewBind.root)

        // Paints the Material bottom-sheet container black; the safe call skips this when that
        // view is not found.
        dialog.window?.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.BLACK)

        viewBind.rvGroupTools.adapter = adapter
        // The adapter receives groupId before loadData so rows can be drawn against it; a null
        // groupId becomes the orDefault value.
        adapter.setGroupId(groupId.orDefault())
        loadData()

        // Pins the content to the same height given to FixedHeightBottomSheetDialog. It comes
        // after setContentView, which attaches the root to a parent.
        viewBind.root.layoutParams.height = this.minHeight

        // Reacts only to clicks on the row's icon button, not the whole row. A position with no
        // item is ignored.
        adapter.addOnItemChildClickListener(R.id.ibtn_tool_icon_select) { _, _, position ->
            val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
            // Album and anniversary return early; the expert and appointment checks have no
            // return, but one item has a single activityType, so at most one handler runs.
            if (item.activityType == ActivityType.ALBUM.type) {
                onAddAlbum(item)
                return@addOnItemChildClickListener
            }

            if (item.activityType == ActivityType.ANNIVERSARY.type) {
                onAddAnniversary(item)
                return@addOnItemChildClickListener
            }

            if (item.activityType == ActivityType.EXPERT.type) {
                onAddExpert(item)
            }

            if (item.activityType ==  ActivityType.APPOINTMENT.type) {
                onAddAppointment(item)
            }
        }


    }

    private fun onAddAppointment(item: ActivityTool) {
        // Tool already bound to this group: confirm deletion. Otherwise a null or nonzero
        // useBindStatus means it is bound elsewhere; for example bindGroupId 5, groupId 7 and
        // useBindStatus 1 give the "already added" toast.
        if (item.bindGroupId == groupId) {
            item.activityType?.let { showAppointDelToolDialog(item, it) }
        } else {
            if (item.useBindStatus == null || item.useBindStatus != 0) {
                ToastUtils.show(
                    getString(
                        R.string.group_have_added_tool, item.bindGroupName, item.activityName
                    )
                )
            } else {
                item.activityType?.let {
                    // Only useBindStatus 0 reaches here. A nonzero result from the server check
                    // means an appointment tool already exists for the group; zero opens the
                    // creation screen, and the launcher callback closes this sheet on success.
                    viewModel.activityToolExist(groupId, item.activityType) {
                        if (it != 0L) {
                            ToastUtils.show(R.string.group_have_added_appointment)
                            return@activityToolExist
                        }

                        CreateAppointmentActivity.launch(
                            launcher, requireActivity(), null, 1, groupId.orDefault(),null, null
                        )
                    }
                }

            }
        }
    }

    private fun onAddAlbum(item: ActivityTool) {
        if (item.bindGroupId == groupId) {
            item.activityType?.let { showDelToolDialog(item, it) }
        } else {
            // Same three-way choice as onAddAppointment, but an album is added directly with no
            // existence check and no extra screen.
            if (item.useBindStatus == null || item.useBindStatus != 0) {
                ToastUtils.show(
                    DramalyApp.context.getString(
                        R.string.group_have_added_tool, item.bindGroupName, item.activityName
                    )
                )
            } else {
                item.activityType?.let {
                    viewModel.activityToolAdd(groupId.orDefault(), it) {
                        ToastUtils.show(
                            DramalyApp.context.getString(
                                R.string.activity_tool_add_success, item.activityName
                            )
                        )
                        // Mirrors the server change on the local item, so a reopened row would
                        // take the delete branch.
                        item.bindGroupId = groupId
                        item.useBindStatus = 1
                        adapter.notifyDataSetChanged()
                        // Checks notification permission after binding, before the sheet is
                        // dismissed.
                        PushHelper.isDeniedNotificationsPermissionAndShowDialog()
                        dismiss()
                    }
                }
            }
        }
    }

    private fun onAddExpert(item: ActivityTool) {
        if (item.bindGroupId == groupId) {
            item.activityType?.let { showDelExpertToolDialog(item, it) }
        } else {
            // Same bind-state test as the album flow; an expert tool is also added without an
            // existence check.
            if (item.useBindStatus == null || item.useBindStatus != 0) {
                ToastUtils.show(
                    DramalyApp.context.getString(
                        R.string.group_have_added_tool, item.bindGroupName, item.activityName
                    )
                )
            } else {
                item.activityType?.let {
                    viewModel.activityToolAdd(groupId.orDefault(), it) {
                        ToastUtils.show(
                            DramalyApp.context.getString(
                                R.string.activity_tool_expert_add_success
                            )
                        )
                        item.bindGroupId = groupId
                        item.useBindStatus = 1
                        adapter.notifyDataSetChanged()
                        PushHelper.isDeniedNotificationsPermissionAndShowDialog()
                        dismiss()
                    }
                }
            }
        }
    }

    private fun onAddAnniversary(item: ActivityTool?) {
        if (item == null) return
        if (item.bindGroupId == groupId) {
            // A missing activityType is passed to the delete call as an empty string.
            showDelAnniversaryDialog(item, item.activityType ?: "")
        } else {
            if (item.useBindStatus == null || item.useBindStatus != 0) {
                ToastUtils.show(
                    DramalyApp.context.getString(
                        R.string.group_have_added_tool, item.bindGroupName, item.activityName
                    )
                )
            } else {
                // Same existence check as for appointments: a nonzero result stops with a toast,
                // and zero opens AnniversaryActivity for this group.
                viewModel.activityToolExist(groupId, item.activityType) {
                    if (it != 0L) {
                        ToastUtils.show(R.string.group_have_added_anniversary)
                        return@activityToolExist
                    }

                    // The intent is sent only while the fragment has an activity, but dismiss
                    // below runs in both cases.
                    activity?.let { safeActivity ->
                        val intent = Intent(safeActivity, AnniversaryActivity::class.java).apply {
                            putExtra("groupId", groupId)
                            putExtra("itemType", item.activityType ?: "")
                        }

                        safeActivity.startActivity(intent)
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * First of two album delete steps: Delete opens the stronger confirmation in
     * showDelToolSubDialog, and Think About It just closes.
     */
    private fun showDelToolDialog(item: ActivityTool, type: String) {
        CommonDialog.Builder(requireActivity()).setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setTitle(R.string.del_group_album_tool_title)
            .setContent(R.string.del_group_album_tool_content)
            .setNegativeTextColor(getColor(R.color.color_FF4E4E)).setNegativeButton(R.string.delete) {
                showDelToolSubDialog(item, type)
                it.dismiss()
            }.setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setPositiveButton(R.string.think_about_it) {
                it.dismiss()
            }.build().show()
    }

    /**
     * First of two appointment delete steps, built the same way as the album one.
     */
    private fun showAppointDelToolDialog(item: ActivityTool, type: String) {
        CommonDialog.Builder(requireActivity()).setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setTitle(R.string.del_group_appointment_tool_title)
            .setContent(R.string.del_group_appointment_tool_content)
            .setNegativeTextColor(getColor(R.color.color_FF4E4E)).setNegativeButton(R.string.delete) {
                showAppointDelToolSubDialog(item, type)
                it.dismiss()
            }.setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setPositiveButton(R.string.think_about_it) {
                it.dismiss()
            }.build().show()
    }

    /**
     * Second appointment confirmation, which uses the custom dialog_group_album_tool_sub_del
     * layout on a transparent background.
     */
    private fun showAppointDelToolSubDialog(tool: ActivityTool, type: String) {
        CommonDialog.Builder(requireActivity()).setBackgroundColor(getColor(R.color.transparent))
            .onBindView { dialog, view ->
                val title = view.findViewById<TextView>(R.id.common_dialog_content)
                // onBindView recolors the content text and wires the layout's close button, which
                // the builder methods do not cover.
                title.setTextColor(getColor(R.color.color_000000_80))
                val btnClose = view.findViewById<View>(R.id.btn_close)
                btnClose.setOnSafeClickListener {
                    dialog.dismiss()
                }
            }.setTitle(getString(R.string.del_group_appointment_tool_sub_title))
            .setContent(getString(R.string.del_group_appointment_tool_sub_content))
            .setLayoutRes(R.layout.dialog_group_album_tool_sub_del).setNegativeButton(
                getString(
                    R.string.delete_confirm
                )
            ) {
                // The deletion runs only after the server call reports success.
                viewModel.activityToolDel(groupId.orDefault(), type) {
                    // 清空历史消息
                    RongIMGroupChatService.cleanHistoryMessages("", 0L) {}
                    ToastUtils.show(getString(R.string.appointment_tool_delete_success))
                    // Setting bindGroupId to null and useBindStatus to 0 puts the row back into
                    // the add branch of the click handlers.
                    tool.bindGroupId = null
                    tool.useBindStatus = 0
                    adapter.notifyDataSetChanged()
                    it.dismiss()
                }
            }.setPositiveButton(getString(R.string.think_about_it)) {
                it.dismiss()
            }.build().show()
    }

    /**
     * Second album confirmation; it has the same layout and steps as the appointment one, with
     * album strings.
     */
    private fun showDelToolSubDialog(tool: ActivityTool, type: String) {
        CommonDialog.Builder(requireActivity()).setBackgroundColor(getColor(R.color.transparent))
            .onBindView { dialog, view ->
                val title = view.findViewById<TextView>(R.id.common_dialog_content)
                title.setTextColor(getColor(R.color.color_000000_80))
                val btnClose = view.findViewById<View>(R.id.btn_close)
                btnClose.setOnSafeClickListener {
                    dialog.dismiss()
                }
            }.setTitle(DramalyApp.context.getString(R.string.del_group_album_tool_sub_title))
            .setContent(DramalyApp.context.getString(R.string.del_group_album_tool_sub_content))
            .setLayoutRes(R.layout.dialog_group_album_tool_sub_del).setNegativeButton(
                DramalyApp.context.getString(
                    R.string.delete_confirm
                )
            ) {
                // After success the tool is reset to unbound, the adapter is refreshed and only
                // this sub-dialog is closed, so the sheet stays open.
                viewModel.activityToolDel(groupId.orDefault(), type) {
                    ToastUtils.show(
                        DramalyApp.context.getString(
                            R.string.album_tool_delete_success
                        )
                    )
                    tool.bindGroupId = null
                    tool.useBindStatus = 0
                    adapter.notifyDataSetChanged()
                    it.dismiss()
                }
            }.setPositiveButton(
                DramalyApp.context.getString(
                    R.string.think_about_it
                )
            ) {
                it.dismiss()
            }.build().show()
    }

    /**
     * Anniversary removal takes a single confirmation; Delete calls the server straight away and
     * the dialog closes only on success.
     */
    private fun showDelAnniversaryDialog(item: ActivityTool, type: String) {
        CommonDialog.Builder(requireActivity()).setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setTitle(R.string.del_group_anniversary_tool_title)
            .setContent(R.string.del_group_anniversary_tool_content)
            .setNegativeTextColor(getColor(R.color.color_FF4E4E)).setNegativeButton(R.string.delete) {
                viewModel.activityToolDel(groupId.orDefault(), type) {
                    item.bindGroupId = null
                    item.useBindStatus = 0
                    adapter.notifyDataSetChanged()
                    ToastUtils.show(
                        DramalyApp.context.getString(
                            R.string.group_tool_anniversary_del_success
                        )
                    )
                    it.dismiss()
                }
            }.setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setPositiveButton(R.string.think_about_it) {
                it.dismiss()
            }.build().show()
    }

    /**
     * Expert removal also takes one step, and its message is formatted with bindGroupName.
     */
    private fun showDelExpertToolDialog(item: ActivityTool, type: String) {
        CommonDialog.Builder(requireActivity()).setBackgroundColor(getColor(R.color.color_2D2D2D))
            .setTitle(R.string.del_group_expert_tool_title)
            .setContent(getString(R.string.del_group_expert_tool_content, item.bindGroupName))
            .setNegativeButton(R.string.activity_tool_take_back) {
                viewModel.activityToolDel(groupId.orDefault(), type) {
                    item.bindGroupId = null
                    item.useBindStatus = 0
                    adapter.notifyDataSetChanged()
                    ToastUtils.show(getString(R.string.group_tool_expert_del_success))
                    it.dismiss()
                }
            }.setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setPositiveButton(R.string.think_about_it) {
                it.dismiss()
            }.build().show()
    }

    /**
     * Shows the sheet under a fixed tag, so callers need only a FragmentManager.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "group_tools_dialog")
    }

    /**
     * Nothing loads while groupId is null. On failure the adapter's empty view is replaced by the
     * error layout, and its retry button calls loadData again, which can repeat any number of
     * times.
     */
    internal fun loadData() {
        groupId?.let { groupId ->
            viewModel.getActivityToolsList(groupId, {
                showToolsData(it)
            }, {
                adapter.setEmptyView(requireContext(), R.layout.layout_error_view)
                adapter.stateView?.findViewById<TextView?>(R.id.tv_retry)?.setOnSafeClickListener {
                    loadData()
                }
            })
        }
    }

    private fun showToolsData(data: ActivityToolsBean) {
        // Replaces the adapter's whole list with the fetched activityTools.
        adapter.submitList(data.activityTools)
    }
}
