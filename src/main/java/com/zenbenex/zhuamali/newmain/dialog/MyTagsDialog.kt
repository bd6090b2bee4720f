/*
 * Shows the signed-in user's tags as white rounded chips in a black bottom sheet, with an edit
 * action that opens the label screen. onCreateDialog builds a fixed-height sheet on the current
 * top activity, and setupDialog then fills that dialog from the view binding. The sheet height,
 * screen height minus 250dp, is passed to the dialog and also applied to the root layout. Callers
 * get an instance from create() and call show(fragmentManager).
 */
package com.zenbenex.zhuamali.newmain.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.databinding.DialogMyTagsBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.adapter.MoodStickAdapter
import com.zenbenex.zhuamali.setting.view.LabelActivity
import com.zenbenex.zhuamali.widget.FixedHeightBottomSheetDialog
import com.ralvifen.yac.ftintegrity.core.utils.DeviceInfo

/**
 * My tags dialog
 *
 * @constructor Create empty My tags dialog
 */
class MyTagsDialog : BottomSheetDialogFragment() {
    private var bottomsheet: FixedHeightBottomSheetDialog? = null
    /**
     * Computed once when the fragment is constructed; for example, a 2400 px screen where 250.dp
     * yields 750 px gives 1650 px.
     */
    private val minHeight = DeviceInfo.getScreenHeight(DramalyApp.context) - 250.dp
    private val adapter: MoodStickAdapter by lazy {
        MoodStickAdapter()
    }
    private val viewBind by lazy {
        DialogMyTagsBinding.inflate(layoutInflater)
    }

    /**
     * Builds one chip 32dp tall and as wide as its text, with 8dp right and 12dp bottom margins
     * spacing it from neighbouring chips.
     */
    private fun createTagView(tag: String): TextView {
        val tagView: TextView = TextView(requireContext())
        tagView.text = tag
        tagView.gravity = Gravity.CENTER
        tagView.setTextColor(Color.WHITE)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tagView.setBackgroundResource(R.drawable.bg_00000_30_r_20_stroke_ffffff_30)
        tagView.setPadding(16.dp, 0.dp, 16.dp, 0.dp)
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 32.dp)
        lp.setMargins(0, 0, 8.dp, 12.dp)
        tagView.layoutParams = lp
        return tagView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws NullPointerException if AppStateObservable.topActivity is null when the
        // dialog is created.
        bottomsheet =
            FixedHeightBottomSheetDialog(
                AppStateObservable.topActivity!!,
                R.style.TransBottomSheetDialogStyleNoDimAmount,
                minHeight,
            )
        return bottomsheet!!
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Clears the window background so only the sheet's own content draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(
        dialog: Dialog,
        style: Int,
    ) {
        // The framework calls this with the dialog returned from onCreateDialog; the RestrictedApi
        // suppression covers overriding it.
        super.setupDialog(dialog, style)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(viewBind.root)
        // design_bottom_sheet is the Material sheet container, so the black colour fills the whole
        // sheet area.
        dialog.window
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.BLACK)
        // Root layout params exist only after setContentView above, so this assignment must come
        // after it.
        viewBind.root.layoutParams.height = minHeight
        // A null user or null tag list adds no chips; otherwise each tag gets a new chip in list
        // order, and duplicates appear twice.
        UserInfoManager.userInfo?.tags?.forEachIndexed { _, tagEntity ->
            viewBind.fblTags.addView(createTagView(tagEntity.tagText))
        }
        // Opens the label editor, then closes this sheet.
        viewBind.tvEdit.setOnSafeClickListener {
            LabelActivity.start(requireContext())
            dismiss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Uses a fixed fragment tag for this dialog.
        super.show(fragmentManager, "my_tags_dialog")
    }

    companion object {
        /**
         * 创建实例
         *
         * @return
         */
        fun create(groupId: Long?): MyTagsDialog = MyTagsDialog()
    }
}
