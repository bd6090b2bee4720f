/*
 * Runs a two-step report flow for one target: a bottom sheet of violation reasons, then a sheet
 * for free text, then an upload. showDialog can seed reportJson from a JSON string. bindView adds
 * the chosen reason under "violation_type", and bindReasonView adds "user_txt" before calling
 * sendReport. sendReport turns reportJson into a map, attaches it to the shared MaterialAudit and
 * reports the outcome with a toast. Host references are cleared when their lifecycle is destroyed,
 * and each sheet opens only while a live activity can still be reached.
 */
package com.zenbenex.zhuamali.conversation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.LayoutConversationReportBinding
import com.zenbenex.zhuamali.databinding.LayoutReportReasonBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getJSONObject
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.isDestroy
import com.zenbenex.zhuamali.extend.makeLayoutParams
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.room.MaterialAudit
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.CommonDialog
import org.json.JSONObject

/**
 * type becomes audit.bizType and targetId becomes audit.msgId; activity is the fallback host when
 * the fragment has no activity.
 */
class ConversationReportDialog(
    private var fragment: Fragment?,
    type: String,
    private var targetId: String,
    private var activity: AppCompatActivity? = null
) {

    /**
     * One audit object serves every submission from this instance; reportContent is overwritten on
     * each send.
     */
    private val audit = MaterialAudit()

    /**
     * List order matters because a click position indexes into it, and the localized label itself
     * is sent as violation_type.
     */
    private val reportContents: List<String> by lazy {
        listOf(
            getStrRes(R.string.report_false_advertising),
            getStrRes(R.string.report_pornographic_and_vulgar),
            getStrRes(R.string.report_politically_sensitive),
            getStrRes(R.string.report_personal_attack),
            getStrRes(R.string.report_identity_theft),
            getStrRes(R.string.report_other),
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindReasonView(dialog: CommonDialog, view: View) {
        val binding = LayoutReportReasonBinding.bind(view)
        val editText = binding.etReason
        // The 200-character cap matches the denominator of the counter text.
        editText.addLengthFilter(200)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val s = s.toString()
                // Confirm is enabled only while the reason is non-empty.
                binding.btnConfirm.isEnabled = s.isNotEmpty()
                // For example, 12 characters typed shows "12/200".
                binding.tvCount.text = "${s.textLength()}/200"
            }
        })
        binding.btnConfirm.setOnSafeClickListener {
            // The sheet closes before the request starts, so the result is shown only as a toast.
            dialog.dismiss()
            // This adds to the same reportJson that already holds violation_type from the first
            // sheet.
            reportJson.put("user_txt", binding.etReason.text.toString())
            sendReport()
        }

        binding.ivBack.setOnSafeClickListener {

            // Back reopens the reason list without content, so reportJson keeps its keys, and this
            // sheet closes 200 ms later so the two overlap instead of flashing.
            showDialog()
            runOnUiThreadDelay(200) { dialog.dismiss() }
        }

        editText.requestFocus()
        // Focus is taken now, but the keyboard is requested 200 ms later.
        editText.postDelayed({
            editText.showKeyboard()
        }, 200)
        val placeHolder = view.findViewById<View>(R.id.layout_placeHolder)
        // Tapping the placeholder area closes the sheet without sending anything.
        placeHolder.setOnSafeClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Nulling the hosts on destroy stops this object from holding a destroyed screen; later show
     * calls then fall back or return.
     */
    init {
        activity?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@ConversationReportDialog.activity = null
            }
        })
        fragment?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@ConversationReportDialog.fragment = null
            }
        })
        audit.msgId = targetId
        audit.bizType = type
    }

    private fun bindView(dialog: CommonDialog, view: View) {
        val binding = LayoutConversationReportBinding.bind(view)
        val adapter = ReportAdapter()
        adapter.submitList(reportContents)
        binding.rvReport.adapter = adapter

        // The chosen label is stored first, then the next sheet opens, and this one is dismissed
        // 200 ms later.
        adapter.setOnItemClickListener { _, _, position ->
            reportJson.put("violation_type", reportContents[position])
            showReportReasonDialog()
            runOnUiThreadDelay(200) { dialog.dismiss() }
        }
    }

    /**
     * This payload is shared by both sheets and replaced only when showDialog gets non-empty
     * content, so keys from an earlier run stay until they are overwritten.
     */
    private var reportJson = JSONObject()

    private fun sendReport() {
        val map = reportJson.toString().takeIf {
            it.isNotEmpty()
        }?.let {
            try {
                // Gson parses the JSON into a generic map, and JSON numbers become Double.
                Gson().fromJson<HashMap<String, Any>>(
                    it,
                    object : TypeToken<HashMap<String, Any>>() {}.type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // On a parse failure the map is null, but the report is still sent with a null
                // reportContent.
                null
            }
        }
        audit.reportContent = map

        HttpManager.dramalyApi
            .report(audit)
            .onCompleted { result, error ->
                if (error == null) {
                    // Only whether error is null picks the toast; result is not read.
                    showToast(getStrRes(R.string.report_successfull))
                } else {
                    showToast(getStrRes(R.string.report_failed))
                }
            }
    }

    private fun showReportReasonDialog() {
        // The fragment's activity comes first, then the constructor activity; with neither, or a
        // destroyed one, nothing is shown.
        val activity = fragment?.activity ?: activity ?: return
        if (isDestroy(activity)) return
        CommonDialog
            .Builder(activity)
            .setTheme(android.R.style.Theme_Translucent_NoTitleBar)
            .setLayoutRes(R.layout.layout_report_reason)
            .onBindView(::bindReasonView)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(Color.TRANSPARENT)
            .setCanceledOnTouchOutside(true)
            .setWidthRatio(1f)
            .build()
            .show()
    }

    fun showDialog(content: String = "") {
        val activity = fragment?.activity ?: activity ?: return
        if (isDestroy(activity)) return
        if (content.isNotEmpty()) {
            // Content that cannot be parsed yields a fresh empty object, which drops the previous
            // payload.
            reportJson = getJSONObject(content) ?: JSONObject()
        }
        CommonDialog
            .Builder(activity)
            .setTheme(R.style.TransBottomSheetDialogStyle)
            .setLayoutRes(R.layout.layout_conversation_report)
            .onBindView(::bindView)
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(20.dp, 20.dp, null, null)
            .setWidthRatio(1f)
            .setPositiveButton(getStrRes(R.string.cancel)) {
                it.dismiss()
            }
            .setBackgroundColor(getColorRes(R.color.color_1D1E21))
            .build()
            .show()
    }

    /**
     * Rows hold only the label string and display it in a bare TextView.
     */
    class ReportAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
            (holder.itemView as? TextView)?.text = item
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            // Each row is built in code as a 60 dp centered TextView, so onBindViewHolder's cast
            // always finds a TextView.
            val layoutParams = makeLayoutParams(h = 60.dp)
            val textView = TextView(parent.context).apply {
                setTextColor(getColorRes(R.color.color_e0e0e0))
                textSize = 15f
                this.layoutParams = layoutParams
                gravity = Gravity.CENTER
            }
            return QuickViewHolder(textView)
        }
    }
}
