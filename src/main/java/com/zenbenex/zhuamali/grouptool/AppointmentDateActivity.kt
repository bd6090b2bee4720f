/*
 * Screen where the user sets the reminder time for a new appointment and the appointment is then
 * created. launch passes the name, photo type, photo URL and group id through Intent extras.
 * initView shows the cover and the name from those extras. Each time the user picks a time, the
 * selector callback builds a ReminderTime and calls createAppointment. For a custom photo the path
 * is uploaded first and the returned name is sent with the record request; for other types the
 * request goes out at once. On success the screen opens the appointment page, returns the request
 * bean as its result and finishes.
 */
package com.zenbenex.zhuamali.grouptool

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityAppointmentDateBinding
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.grouptool.adapter.PhotoType
import com.zenbenex.zhuamali.grouptool.bean.AppointmentRecordRequestBean
import com.zenbenex.zhuamali.grouptool.bean.ReminderTime
import com.zenbenex.zhuamali.grouptool.service.TimerTaskManager
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentMessageViewModel
import com.zenbenex.zhuamali.grouptool.viewmodel.CreateAppointmentViewModel
import com.zenbenex.zhuamali.upload.ImageUploader
import com.zenbenex.zhuamali.utils.changeToImageUrl
import kotlinx.coroutines.launch

class AppointmentDateActivity : BaseToolBarActivity<ActivityAppointmentDateBinding>() {

    private val viewModel by viewModels<CreateAppointmentViewModel>()
    private val msgViewModel by viewModels<AppointmentMessageViewModel>()
    private var timerTaskManager: TimerTaskManager? = null
    /**
     * Created only on first use, which happens only when a custom photo is uploaded.
     */
    private val uploader by lazy {
        ImageUploader()
    }

    companion object {

        const val PHOTO_TYPE = "photo_type"
        const val PHOTO_URL = "photo_url"
        const val APPOINTMENT_NAME = "appointment_name"

        /**
         * With a null launcher the screen is started plainly and its result is lost; with a
         * launcher the caller receives the RESULT_OK intent set after a successful create.
         */
        fun launch(
            launcher: ActivityResultLauncher<Intent>?,
            activity: Activity,
            appointmentName: String,
            photoType: Int,
            photoUrl: String,
            groupId: Long
        ) {
            val intent = Intent(activity, AppointmentDateActivity::class.java)
            intent.putExtra(APPOINTMENT_NAME, appointmentName)
            intent.putExtra(PHOTO_TYPE, photoType)
            intent.putExtra(PHOTO_URL, photoUrl)
            // This key is a plain literal that createAppointment reads back under the same string;
            // a missing id reads as 0.
            intent.putExtra("group_id", groupId)
            if (launcher == null) {
                activity.startActivity(intent)
            } else {
                launcher.launch(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun appointmentRecord(groupId: Long, photoType: Int, photoUrl: String, reminderTime: ReminderTime) {
        val bean = AppointmentRecordRequestBean(
            groupId = groupId,
            appointmentName = intent.getStringExtra(APPOINTMENT_NAME),
            photoType = photoType,
            photoUrl = photoUrl,
            reminderTime = reminderTime
        )
        // The first lambda runs on success: it opens the created appointment with the ids from the
        // response, using an empty conv id when that is null, then hands the request bean back to
        // the caller and closes this screen.
        viewModel.appointmentRecord(bean, {
            // 跳转到创建的预约页面道骨预约消息页面
            AppointmentActivity.launch(groupId, it.appointmentId.orDefault(), it.appointmentConvId ?: "")
            showToast(getStrRes(R.string.appointment_was_created_successfully).format(bean.appointmentName))
            val data = Intent().apply {
                putExtra("create_or_update_sucess", true)
                putExtra("appointment_record_result", bean)
            }
            setResult(RESULT_OK, data)
            finish()
        }) {
        }
    }

    private fun createAppointment(reminderTime: ReminderTime) {
        val groupId = intent.getLongExtra("group_id", 0L)
        val photoType =
            intent.getIntExtra(PHOTO_TYPE, PhotoType.DEFAULT.type)

        // Url或 fileName
        val photoUrl = intent.getStringExtra(PHOTO_URL)
        // A custom photo with a null or empty path returns here without sending any request.
        if (photoType == PhotoType.CUSTOMIZE.type) {
            if (photoUrl.isNullOrEmpty()) {
                return
            } else {
                lifecycleScope.launch {
                    uploadImage(photoUrl) {
                        // The uploader's result is prefixed, so a returned "a.jpg" is sent as
                        // "user_upload_img/a.jpg".
                        appointmentRecord(groupId, photoType, "user_upload_img/$it", reminderTime)
                    }
                }
            }
        } else {
            appointmentRecord(groupId, photoType, photoUrl ?: "", reminderTime)
        }
    }

    /**
     * Loading is shown before the upload and dismissed on both success and failure; onResult runs
     * only on success, before the dismissal.
     */
    private suspend fun uploadImage(path: String, onResult: (String) -> Unit = {}) {
        showLoading()
        uploader.uploadImage(path, {
            onResult(it)
            dismissLoading()
        }, {
            dismissLoading()
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun initListener() {
        super.initListener()
        // isOpen becomes 1 or 0 in the last ReminderTime field, and every selection starts a new
        // create request.
        viewBind.weekTimeSelectView.setOnTimeSelectListener { isOpen, selectedTime, date, time ->
            val reminderTime = ReminderTime(
                date, time, selectedTime, if (isOpen) 1 else 0
            )
            createAppointment(reminderTime)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getStrRes(R.string.set_appointment_date))
        val photoUrl = intent.getStringExtra(PHOTO_URL)
        val appointmentName = intent.getStringExtra(APPOINTMENT_NAME)

        val photoType = intent.getIntExtra(PHOTO_TYPE, PhotoType.DEFAULT.type)
        // A custom photo is loaded from the extra as given, while other types are first converted
        // with changeToImageUrl.
        if (photoType == PhotoType.CUSTOMIZE.type) {
            viewBind.sivCard.load(photoUrl)
        } else {
            viewBind.sivCard.load(changeToImageUrl(photoUrl))
        }
        viewBind.tvTitle.text = appointmentName
    }
}
