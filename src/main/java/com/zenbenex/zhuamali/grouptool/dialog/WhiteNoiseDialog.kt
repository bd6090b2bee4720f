/*
 * Shows a bottom dialog listing white-noise tracks, each marked with its cached download state,
 * and lets the user play, pause or download one. showDialog stores the preselected id and the
 * listener, then builds a CommonDialog whose bind callback wires the list, loads material through
 * a dialog-scoped view model and, the first time only, registers a broadcast receiver on the
 * activity. Download progress arrives through that receiver, which updates the matching item and
 * plays it when it is the selected one. The receiver is removed when the activity is destroyed, so
 * one instance of this class can serve repeated showings.
 */
package com.zenbenex.zhuamali.grouptool.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.databinding.DialogWhiteNoiseBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.grouptool.adapter.DownloadStatus
import com.zenbenex.zhuamali.grouptool.adapter.WhiteNoiseAdapter
import com.zenbenex.zhuamali.grouptool.bean.Music
import com.zenbenex.zhuamali.grouptool.service.DownloadStatusCache
import com.zenbenex.zhuamali.grouptool.service.FileDownloadService
import com.zenbenex.zhuamali.grouptool.viewmodel.CreateAppointmentViewModel
import com.zenbenex.zhuamali.widget.CommonDialog

class WhiteNoiseDialog(
    private val activity: FragmentActivity
) {
    /**
     * Set by every showDialog call and matched against item ids only after the list has been
     * loaded.
     */
    private var defalutMusicId: String? = null
    private val adapter: WhiteNoiseAdapter by lazy { WhiteNoiseAdapter() }
    /**
     * Replaced on each showDialog, so the shared receiver always reports to the most recent
     * caller.
     */
    private var listener: MusicSelectedListener? = null
    /**
     * Guards against registering the receiver, and adding its destroy observer, more than once on
     * the same activity.
     */
    private var receiverRegistered = false


    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "com.zenbenex.zhuamali.action.DOWNLOAD_PROGRESS" -> {
                    // A missing status extra gives 0, which is stored into the item unchanged.
                    val status = intent.getIntExtra("com.zenbenex.zhuamali.extra.STATUS", 0)
                    val music = intent.getParcelableExtra<Music>("com.zenbenex.zhuamali.extra.MUSIC")
                    // If the music extra is missing or its id is not in the list, data is null and
                    // only the refresh below runs.
                    val data = adapter.items.find { s -> s.id == music?.id }
                    data?.localPath = music?.localPath
                    data?.state = status
                    // Playback only follows a broadcast when the updated item is the one currently
                    // selected; updates for other items just refresh their state. The list may
                    // still be empty when a download started from an earlier dialog reports.
                    if (data?.id == adapter.items.getOrNull(adapter.selectedPosition)?.id) {
                        data?.let {
                            listener?.onPlay(it)
                        }
                    }
                    // The whole list is refreshed because the position of the updated item is not
                    // tracked.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initDownloadStateListener(){
        val filter = IntentFilter("com.zenbenex.zhuamali.action.DOWNLOAD_PROGRESS")
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        activity.registerReceiver(progressReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }


    private fun onBindView(dialog: CommonDialog, view: View) {
        // Scoped to the dialog, so each showing gets a new view model and requests the list again.
        val viewModel: CreateAppointmentViewModel by dialog.viewModels()
        val binding = DialogWhiteNoiseBinding.bind(view)
        binding.ivClose.setOnSafeClickListener {
            dialog.dismiss()
        }
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvWhiteNoise.apply {
            this.layoutManager = layoutManager
        }
        // The callbacks are empty; results are taken from appointMaterialList, collected below.
        viewModel.getAappointmentMaterialList(onSucess = {
        }, onFail = {
        })
        binding.rvWhiteNoise.adapter = adapter


        // Restores each track's state and local path by url; tracks with a null url or no cached
        // entry keep their own values.
        val cache = DownloadStatusCache()
        dialog.collectMutableFlow(viewModel.appointMaterialList) {
            it?.musicList?.let {
                it.forEach{
                    val status = it.url?.let { url -> cache.getDownloadStatus(url) }
                    if (status!=null) {
                        it.state = status.state
                        it.localPath = status.localPath
                    }
                }
                // Placeholder entry at index 0 stands for no sound: clicking it pauses, so real
                // music items start at index 1 and indices found below already include this
                // offset. The list replaces what an earlier showing of this dialog left.
                adapter.submitList(listOf(Music("", "", "")) + it)
                // If the id matches the item at index 3 of the submitted list, that is the third
                // real track, selectedPosition becomes 3; with no match the selection is left as
                // it was.
                if(defalutMusicId!=null){
                    adapter.items.withIndex().forEach { (index,music) ->
                        if(music.id == defalutMusicId){
                            adapter.selectedPosition = index
                            adapter.notifyDataSetChanged()
                        }
                    }

                }
            }
        }

        // Downloaded tracks play, a downloading track pauses playback without stopping the
        // download, and any other state starts a download whose progress returns through the
        // receiver.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as? Music
            if(position ==0){
                listener?.onPause()
                return@setOnItemClickListener
            }
            if (data != null && data.state == DownloadStatus.DOWNLOAD_SUCCESS.value) {
                listener?.onPlay(data)
            } else if (data != null && data.state == DownloadStatus.DOWNLOADING.value) {
                listener?.onPause()
            } else {
                if (data != null) {
                    FileDownloadService.start(activity, data)
                }
            }
        }
        // A second showing of this dialog keeps the receiver and the observer of the first.
        if (receiverRegistered) return
        receiverRegistered = true
        initDownloadStateListener()
        // Unregisters on ON_DESTROY so the receiver does not outlive the activity it was
        // registered on.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity.unregisterReceiver(progressReceiver)
            }
        })
    }


    /**
     * 显示白噪音选择弹窗
     */
    fun showDialog( musicId:String?,listener: MusicSelectedListener) {
        defalutMusicId = musicId
        this.listener = listener
        // Full width, anchored to the bottom, closable by touching outside, with only the top
        // corners left at the builder's default radius.
        CommonDialog.Builder(activity).setLayoutRes(R.layout.dialog_white_noise)
            .onBindView(this::onBindView).setGravity(Gravity.BOTTOM).setCanceledOnTouchOutside(true)
            .setRadius(topLeft = null, topRight = null, bottomLeft = 0, bottomRight = 0)
            .setWidthRatio(1f).setBackgroundColor(R.color.transparent.getColor())
            .build().show()
    }
}
