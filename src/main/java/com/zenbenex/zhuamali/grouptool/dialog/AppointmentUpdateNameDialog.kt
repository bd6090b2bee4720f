/*
 * Shows a full-width bottom dialog for renaming an appointment. showDialog stores the group id,
 * appointment id, current name and callback in fields, then builds a CommonDialog whose onBindView
 * sets up the layout, so those fields must be set before the build. The input is prefilled with
 * the current name, and its confirm button depends on whether the text has changed. Confirming
 * sends the trimmed text through CreateAppointmentViewModel.appointmentUpdate, and success closes
 * the dialog and passes the new name to the callback.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.DialogWhatSAppointmentInputBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.grouptool.viewmodel.CreateAppointmentViewModel
import com.zenbenex.zhuamali.widget.CommonDialog

class AppointmentUpdateNameDialog(private val activity: FragmentActivity) {
    /**
     * Used both as the input length filter and as the counter's denominator.
     */
    private val maxLength = 24
    private var defaultName: String = ""
    private var groupId: Long = 0
    private var appointmentId: Long = 0
    private var callback: ((String) -> Unit)? = null

    private fun onBindView(dialog: CommonDialog, view: View) {
        // The view model is scoped to the dialog, not to the activity.
        val viewModel by dialog.viewModels<CreateAppointmentViewModel>()
        val binding = DialogWhatSAppointmentInputBinding.bind(view)
        val etInput = binding.etInput
        etInput.addLengthFilter(maxLength)
        val ivClose = binding.ivClose
        ivClose.makeVisible()
        ivClose.setOnSafeClickListener {
            dialog.dismiss()
        }
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = s?.textLength()
                binding.tvCount.text = "$length/${maxLength}"
                val isEmpty = s?.length == 0
                //检查是否编辑过
                val isEdited = binding.etInput.text.toString() == defaultName
                binding.btnNext.isEnabled = isEmpty.not() && isEdited.not()
            }

        })
        // This runs after the listener is attached, so afterTextChanged fires once for the
        // prefilled name. That sets the counter and leaves the button disabled.
        etInput.setText(defaultName)
        // Focus and keyboard are requested 300 ms later, after binding has returned.
        etInput.postDelayed({
            focusInputAndShowKeyboard(binding)
        }, 300)

        binding.btnNext.setOnSafeClickListener {
            // Whitespace-only input passes the enable check but trims to empty, so no request is
            // sent.
            val text = binding.etInput.text.toString().trim()
            if (text.isNotEmpty()) {
                val innerBean =
                    AppointmentRecordRequestBean(groupId, appointmentId,text, null, null,null)
                // The failure lambda is empty, so the dialog stays open and the callback is not
                // called on error.
                viewModel.appointmentUpdate(innerBean, {
                    dialog.dismiss()
                    callback?.invoke(text)
                }, {})
            }
        }
    }

    fun showDialog(
        groupId:Long,
        appointmentId: Long,
        defaultName:String,
        callback: (String) -> Unit
    ) {
        this.groupId = groupId
        this.appointmentId = appointmentId
        this.defaultName=defaultName
        this.callback = callback
        CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_what_s_appointment_input)
            .onBindView(this::onBindView)
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setWidthRatio(1.0f)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }

    companion object {
        private fun focusInputAndShowKeyboard(binding: DialogWhatSAppointmentInputBinding) {
            binding.etInput.requestFocus()
            binding.etInput.showKeyboard()
            // Puts the cursor after the prefilled name.
            binding.etInput.setSelection(binding.etInput.text.toString().length)
        }
    }
}
