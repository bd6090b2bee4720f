/*
 * Shows chosen room history records as a list sorted by send time and saves a screenshot of that
 * list to the photo album. launch puts the records into the intent. initView closes the screen
 * when there are none; initData sorts them, appends a blank record and hands them to the adapter.
 * On finish the list is captured as a bitmap, storage permission is requested, and a successful
 * save posts ClearHistorySelectedEvent, shows a toast and closes.
 */
package com.zenbenex.zhuamali.history

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityHistoryPreviewBinding
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.utils.PermissionInterceptor
import com.zenbenex.zhuamali.utils.SaveUtils
import com.zenbenex.zhuamali.utils.imageUtil
import com.zenbenex.zhuamali.widget.SpacingDecoration

import org.greenrobot.eventbus.EventBus

class RoomHistoryPreviewActivity: BaseToolBarActivity<ActivityHistoryPreviewBinding>() {

    /**
     * Read from the intent once, on first access; null if the extra is absent.
     */
    private val previewItems: ArrayList<RoomHistoryBean>? by lazy {
         intent.getParcelableArrayListExtra(PREVIEW_ITEMS_KEY)
    }
    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getString(R.string.history_preview_title))
        // Returning here leaves the adapter unset, since the screen is closing anyway.
        if (previewItems.isNullOrEmpty()) {
            finish()
            return
        }
        viewBind.rvPreview.addItemDecoration(SpacingDecoration(0, 12.getDp(), true))
        viewBind.rvPreview.adapter = adapter
    }

    private val adapter: HistoryPreviewAdapter by lazy {
        HistoryPreviewAdapter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        previewItems?.let {
            // Sorts in place by ascending timestamp, so 300, 100, 200 become 100, 200, 300.
            if (it.size > 1) {
                it.sortBy { bean ->
                    bean.sendTimestamp
                }
            }
            // Added after sorting so the blank record always stays last; it goes into the same
            // list object given to the adapter.
            it.add(RoomHistoryBean())
            adapter.submitList(previewItems)
        }
    }

    override fun onFinishClick() {
        // Taken before the permission prompt, so the image shows the list as it was at the tap.
        val bitmap = imageUtil .shotRecyclerView(viewBind.rvPreview)
        XXPermissions.with(this)
            .permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

                )
            .interceptor(PermissionInterceptor(getString(R.string.id_card_permission_title),getString(R.string.id_card_permission)))
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    val result = SaveUtils.saveBitmapToAlbum(this@RoomHistoryPreviewActivity, bitmap)
                    // On a failed save the screen stays open and the selection is kept.
                    if (result) {
                        EventBus.getDefault().post(ClearHistorySelectedEvent())
                        showToast(getString(R.string.history_save_to_album))
                        finish()
                    } else {
                        showToast(getStrRes(R.string.room_detail_save_error))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    // Only a permanent denial opens the settings page; an ordinary denial does
                    // nothing.
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@RoomHistoryPreviewActivity, permissions)
                    }
                }
            })
    }


    companion object {
        private const val PREVIEW_ITEMS_KEY = "PREVIEW_ITEMS"
        fun launch(previewItems: ArrayList<RoomHistoryBean>) {
            // Prefers the top activity and falls back to the application context; if both are null
            // nothing is launched.
            var launchContext: Context? = AppStateObservable.topActivity
            if (launchContext == null) {
                launchContext = DramalyApp.getContext()
            }
            if (launchContext != null) {
                val starter = Intent(launchContext, RoomHistoryPreviewActivity::class.java)
                starter.putParcelableArrayListExtra(PREVIEW_ITEMS_KEY, previewItems)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or startActivity throws.
                if (launchContext !is Activity) {
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                launchContext.startActivity(starter)
            }
        }
    }

}
