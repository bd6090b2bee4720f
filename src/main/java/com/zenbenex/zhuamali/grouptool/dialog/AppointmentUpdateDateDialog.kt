/*
 * Shows a bottom dialog for changing an appointment's weekly reminder time. showDialog stores the
 * ids, the current time and a callback in fields, then builds a CommonDialog whose onBindView
 * reads those fields, so showDialog must set them first. The time selector is prefilled from the
 * current time. When a time is picked, the dialog closes if nothing changed; otherwise it sends an
 * update through CreateAppointmentViewModel and, on success, passes the new time to the callback.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.DialogAppointmentUpdateDateBinding
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.WhiteNoiseAdapter
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ReminderTime
import com.zenbenex.zhuamali.grouptool.viewmodel.CreateAppointmentViewModel
import com.zenbenex.zhuamali.widget.CommonDialog

class AppointmentUpdateDateDialog(
    private val activity: FragmentActivity
) {

    private val adapter: WhiteNoiseAdapter by lazy {
        WhiteNoiseAdapter()
    }
    private var groupId: Long = 0
    private var appointmentId: Long = 0
    private var defalutTime: ReminderTime? = null

    private var result: (ReminderTime) -> Unit = {}

    private fun onBindView(
        dialog: CommonDialog, view: View
    ) {
        // The view model is taken from the dialog's own scope rather than the activity's.
        val createAppointmentViewModel by dialog.viewModels<CreateAppointmentViewModel>()
        val binding = DialogAppointmentUpdateDateBinding.bind(view)
        binding.apply {
            ivClose.setOnSafeClickListener {
                dialog.dismiss()
            }
            defalutTime?.apply {
                // The selector is prefilled only when a week is present and both hour and minute
                // are set; otherwise it keeps its own initial state.
                if(!week.isNullOrEmpty() && hour!=null && minute!=null){
                    weekTimeSelectView.setDefaultWeekTime(
                        week,
                        hour.orDefault(),
                        minute.orDefault(),
                        loop.orDefault() == 1,
                    )
                }
            }
            weekTimeSelectView.setOnTimeSelectListener { _loop, _week, _hour, _minute ->
                val loop = if (_loop) 1 else 0
                val time = ReminderTime(_hour, _minute, _week, loop)
                // Nothing changed, no need to update
                if (defalutTime==time) {
                    dialog.dismiss()
                    return@setOnTimeSelectListener
                }
                // Only the reminder time is sent, and the other three fields stay null. The
                // failure callback is empty, so the dialog stays open if the update fails.
                createAppointmentViewModel.appointmentUpdate(
                    AppointmentRecordRequestBean(
                        groupId,
                        appointmentId,
                        null,
                        null,
                        null,
                        time
                    )
                    , {
                        result(time)
                        dialog.dismiss()
                    }) {}

            }

        }

    }

    fun showDialog(
        groupId: Long,
        appointmentId: Long,
        defalutTime: ReminderTime?,
        result: (ReminderTime) -> Unit
    ) {
        // Each call overwrites these fields, so the dialog uses the values from the latest call.
        this.groupId = groupId
        this.appointmentId = appointmentId
        this.defalutTime = defalutTime
        this.result = result
        CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.dialog_appointment_update_date)
            .onBindView(::onBindView)
            .setGravity(Gravity.BOTTOM)
            .setCanceledOnTouchOutside(true)
            .setRadius(null, null, 0, 0)
            .setWidthRatio(1f)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }

}
