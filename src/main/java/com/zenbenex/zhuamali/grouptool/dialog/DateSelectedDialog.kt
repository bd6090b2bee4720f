/*
 * Shows a date picker in a bottom-anchored dialog of fixed height and reports picks as a
 * zero-padded string. The picker starts at the "date" argument, read as seconds, or at the current
 * time. Each change from the picker joins its first three values with slashes and passes them to
 * the callback set through onDataSelected. Dismissing the dialog drops that callback, so a reused
 * instance needs onDataSelected again.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.FragmentDateSelectorBinding
import com.zenbenex.zhuamali.extend.dp
import java.text.SimpleDateFormat
import java.util.Locale

class DateSelectedDialog : DialogFragment() {
    private var dateSelected: ((String) -> Unit)? = null
    /**
     * Passed as the window height to FixedHeightDialog, which stretches the window to full width
     * at this height and pins it to the bottom.
     */
    private var minHeight = 323.dp
    private lateinit var binding : FragmentDateSelectorBinding
    /**
     * Pads single digits with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private fun formatDate(date:Int) = if (date < 10) {
        "0$date"
    } else {
        date.toString()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FixedHeightDialog(requireContext(), R.style.TransBottomSheetDialogStyle,minHeight)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDateSelectorBinding.inflate(inflater,container,false)
        return binding.root
    }

    @SuppressLint("SimpleDateFormat")
    private fun initDefaultDate() {
        // The value is in seconds, so it is scaled to milliseconds below; for example, 1700000000
        // becomes 1700000000000 before formatting.
        val timestamp = arguments?.getLong("date") ?: (System.currentTimeMillis()/1000)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        binding.datePicker.setDate(dateFormat.format(timestamp.times(1000L)))
    }

    fun onDataSelected(dateSelected: ((String) -> Unit)) {
        this.dateSelected = dateSelected
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the callback keeps a dismissed dialog from holding the caller's lambda, so
        // later picker events go nowhere.
        dateSelected = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDefaultDate()

        binding.datePicker.setListener {
            // The result looks like "2024/03/07" when the picker reports 2024, 3 and 7.
            dateSelected?.invoke("${formatDate(it[0])}/${formatDate(it[1])}/${formatDate(it[2])}")
        }
    }
}
