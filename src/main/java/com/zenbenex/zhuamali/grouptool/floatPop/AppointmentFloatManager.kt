/*
 * Keeps a single floating appointment card alive across activities. showFloatView(bean) builds the
 * view and starts two IM observers. The registered activity lifecycle callbacks then move that
 * same view onto the decor view of each activity that starts and is not filtered out. Creating
 * AppointmentActivity tears the card down. showFloat, floatBean, floatView and the two observer
 * jobs hold the shared state. removeFloat clears only the view and the jobs. stopBackground also
 * ends the view model, the music service and audio playback, and drops floatBean. init registers
 * the callbacks and binds the music service, so without it the card is never attached to any
 * window.
 */
package com.zenbenex.zhuamali.grouptool.floatPop

import android.app.Activity
import android.app.Application
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.common.AActivityLifecycleCallbacks
import com.zenbenex.zhuamali.common.BaseActivity
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.removeFromParent
import com.zenbenex.zhuamali.extend.runOnUiThread
import com.zenbenex.zhuamali.grouptool.AddPhotoActivity
import com.zenbenex.zhuamali.grouptool.AnniversaryActivity
import com.zenbenex.zhuamali.grouptool.AppointmentActivity
import com.zenbenex.zhuamali.grouptool.AppointmentDateActivity
import com.zenbenex.zhuamali.grouptool.CreateAppointmentActivity
import com.zenbenex.zhuamali.grouptool.ExpertActivity
import com.zenbenex.zhuamali.grouptool.ExpertAskActivity
import com.zenbenex.zhuamali.grouptool.QuestionSelectActivity
import com.zenbenex.zhuamali.grouptool.service.MusicService
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.AudioPlayHepler
import com.zenbenex.zhuamali.im.message.GroupNtfMessage
import com.zenbenex.zhuamali.im.message.GroupNtfOperation
import com.zenbenex.zhuamali.im.message.GroupStatusMessage
import com.zenbenex.zhuamali.main.CreateOrUpdateAvatarActivity
import com.zenbenex.zhuamali.manager.IMManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.room.RoomDetailActivity
import com.zenbenex.zhuamali.widget.CommonDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

val floatManager: AppointmentFloatManager by lazy { AppointmentFloatManager.instance }
/**
 * Renamed on the JVM because the floatManager property already compiles to a getFloatManager
 * getter.
 */
@JvmName("obtainFloatManager") fun getFloatManager() = floatManager

class AppointmentFloatManager private constructor() : ViewModelStoreOwner {
    /**
     * True while a card is meant to be visible. The lifecycle callbacks check it before attaching,
     * and the click, leave and logout paths check it or reset it.
     */
    var showFloat = false
    /**
     * Backs this object's ViewModelStoreOwner role, so AppointmentViewModel lives here until
     * clearViewModel clears the store.
     */
    private val store = ViewModelStore()
    /**
     * Set and cleared only by the bind callbacks in initMusicService.
     */
    private var musicService: MusicService? = null
    private var connection: ServiceConnection? = null
    private var groupUpdateJob: Job? = null
    private var groupStatusJob: Job? = null

    /**
     * Activity class names whose windows never receive the card.
     */
    private val filterPage by lazy {
        listOf(
            AnniversaryActivity::class.java.name, AddPhotoActivity::class.java.name, ExpertActivity::class.java.name,
            ExpertAskActivity::class.java.name, QuestionSelectActivity::class.java.name,
            RoomDetailActivity::class.java.name, CreateOrUpdateAvatarActivity::class.java.name,
            AppointmentDateActivity::class.java.name, CreateAppointmentActivity::class.java.name
        )
    }
    val scope: CoroutineScope by lazy { MainScope() }
    val ioScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * Class name of the activity whose window currently holds floatView. Together with the parent
     * check, it stops a second start of the same window from re-adding the view.
     */
    private var currentShowActivityClass: String? = null
    internal var floatBean: AppointmentFloatBean? = null
    internal var floatView: AppointmentFloatView? = null

    companion object {
        val instance by lazy { AppointmentFloatManager() }
    }

    /**
     * Activities that are not BaseActivity are always excluded. A WebViewActivity is excluded only
     * when isAd() is true. Any other BaseActivity is excluded when it is listed in filterPage.
     */
    private fun doNotShowInPage(activity: Activity): Boolean {
        return if (activity is BaseActivity) {
            if (activity is WebViewActivity) {
                activity.isAd()
            } else {
                filterPage.contains(activity.javaClass.name)
            }
        } else true
    }

    /**
     * Looked up on each access; the provider returns the same instance from store until the store
     * is cleared.
     */
    private val model: AppointmentViewModel
        get() = ViewModelProvider(this)[AppointmentViewModel::class.java]

    /**
     * From Android R on, the created and started hooks return early and the pre-hooks do the work.
     * On older versions the created and started hooks do it. A repeated call is absorbed by the
     * guards in removeViewCompat and showFloatView.
     */
    private val callback = object : AActivityLifecycleCallbacks() {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            removeViewCompat(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return
            removeViewCompat(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return
            showFloatCompat(activity)
        }

        override fun onActivityPreStarted(activity: Activity) {
            showFloatCompat(activity)
        }

        // Detaches only when the destroyed activity's window is the one holding the card, so
        // destroying a background activity leaves the visible card alone.
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            if (currentShowActivityClass == activity.javaClass.name && floatView?.parent === activity.window.decorView) {
                floatView?.removeFromParent()
                currentShowActivityClass = null
            }
        }
    }

    private fun showFloatCompat(activity: Activity) {
        if (showFloat && !doNotShowInPage(activity)) {
            showFloatView(activity)
        }
    }

    /**
     * The one view instance travels between windows. It is hidden, detached from its old parent,
     * added full-size to the new decor view, refilled from floatBean and then made visible.
     */
    private fun showFloatView(activity: Activity) {
        // A new start of the window that already hosts the view keeps the view where it is and
        // does not rebuild it.
        if (currentShowActivityClass == activity.javaClass.name && floatView?.parent === activity.window.decorView) {
            return
        }
        floatView?.alpha = 0f
        currentShowActivityClass = activity.javaClass.name
        val decorView = activity.window.decorView as ViewGroup
        floatView?.removeFromParent()
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A full-size layout lets the drag bounds span the whole window. The card itself is a
        // child placed by its own margins.
        decorView.addView(floatView, layoutParams)
        floatView?.showFloatData(floatBean)
        floatView?.alpha = 1f
    }

    /**
     * Nothing is attached here; the card appears on the next activity start that passes
     * showFloatCompat. Each call replaces the view, and cancelling the old jobs leaves only one
     * pair of collectors.
     */
    fun showFloatView(floatBean: AppointmentFloatBean) {
        showFloat = true
        // Built with the application context so the view can be added to any activity's window.
        floatView = AppointmentFloatView(DramalyApp.getContext())
        initFloatListener()
        this.floatBean = floatBean
        groupUpdateJob?.cancel()
        groupStatusJob?.cancel()
        // Both observers read imGroupId from floatBean, so the bean must be assigned before they
        // start.
        observeGroupUpdateMessage()
        observeGroupStatusMessage()
    }

    private fun initFloatListener() {
        floatView?.onCloseListener {
            showConfirmDialog()
        }
        floatView?.onFloatClickListener {
            // removeFloat clears showFloat before the launch. When AppointmentActivity is created,
            // removeViewCompat therefore does nothing, and background playback is not stopped.
            val currentBean = floatBean ?: return@onFloatClickListener
            if (showFloat) {
                removeFloat()
                AppointmentActivity.launch(
                    currentBean.groupId,
                    currentBean.appointmentId,
                    currentBean.imGroupId,
                    currentBean
                )
            }
        }
    }

    /**
     * The first lambda stores the bound service and its connection; the second lambda clears both.
     */
    private fun initMusicService() {
        MusicService.bindService(
            DramalyApp.getContext(),
            { service, conn ->
                musicService = service
                connection = conn
            },
            {
                musicService = null
                connection = null
            }
        )
    }

    /**
     * Compares the intent's appointment_id_key extra, which is 0 when absent, with floatBean's
     * appointmentId. With no floatBean the result is false.
     */
    private fun isCurrentAppointment(activity: Activity): Boolean {
        val activityId = activity.intent.getLongExtra("appointment_id_key", 0L)
        return floatBean?.appointmentId == activityId
    }

    /**
     * Runs on the IO scope. A Leave status about the current user hides the card, and hideFloat
     * moves that teardown to the UI thread.
     */
    private fun observeGroupStatusMessage() {
        groupStatusJob = ioScope.launch {
            IMManager.obTargetMessage<GroupStatusMessage>(
                "DR:GroupStatus",
                floatBean?.imGroupId ?: ""
            ).collectLatest {
                when (it.operation) {
                    "Leave" -> {
                        if (it.isMe && showFloat) {
                            hideFloat()
                        }
                    }
                }
            }
        }
    }

    /**
     * Collected on the main scope so the view can be touched directly. New background and name
     * values are also written into floatBean, so a later re-attach through showFloatData shows
     * them.
     */
    private fun observeGroupUpdateMessage() {
        groupUpdateJob = scope.launch {
            IMManager.obTargetMessage<GroupNtfMessage>(
                "DR:GroupNtf",
                floatBean?.imGroupId ?: ""
            )
                .collectLatest {
                    when (it.operation) {
                        GroupNtfOperation.RE_BACKGROUND.value -> {
                            floatBean?.bgUrl = it.data?.photoUrl ?: ""
                            floatView?.updateBg(it.data?.photoUrl)
                        }

                        GroupNtfOperation.RE_NAME.value -> {
                            floatBean?.appointmentName = it.data?.activityName ?: ""
                            floatView?.updateName(it.data?.activityName)
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Logging out hides the card and stops everything. This collector lives as long as scope and
     * is never cancelled here.
     */
    private fun observerLoginChange() {
        scope.launch {
            UserInfoManager.obLoginStateChange().collect {
                if (!it.isLogin()) {
                    showFloat = false
                    removeFloat()
                    stopBackground()
                }
            }
        }
    }

    /**
     * Clears the view and the observers but keeps floatBean and the music, so ending the whole
     * session also needs stopBackground.
     */
    internal fun removeFloat() {
        currentShowActivityClass = null
        showFloat = false
        floatView?.removeFromParent()
        floatView = null
        groupUpdateJob?.cancel()
        groupStatusJob?.cancel()
    }

    /**
     * Opening AppointmentActivity while a card shows always removes the card. Playback stops only
     * when that screen is for a different appointment than floatBean's.
     */
    private fun removeViewCompat(activity: Activity) {
        if (activity is AppointmentActivity && showFloat) {
            removeFloat()
            if (!isCurrentAppointment(activity)) {
                stopBackground()
            }
        }
    }

    /**
     * Posts to the UI thread because the IO-scope status collector calls it.
     */
    fun hideFloat() {
        runOnUiThread {
            removeFloat()
            stopBackground()
        }
    }

    /**
     * Shown over the top FragmentActivity; when there is none, nothing happens. The positive
     * button only dismisses, while Leave fully ends the session.
     */
    private fun showConfirmDialog() {
        AppStateObservable.getTopFragmentActivity()?.also { topActivity ->
            CommonDialog.Builder(topActivity)
                .setTitle(R.string.leave_activity)
                .setContent(R.string.leave_activity_content)
                .setPositiveButton(
                    R.string.stay_a_little_longer,
                ) { dialog -> dialog.dismiss() }
                .setPositiveTextColor(getColor(R.color.color_FFFFFF_80))
                .setPositiveButtonBackground(R.drawable.bg_leave_group_cancel)
                .setBackgroundColor(getColor(R.color.color_2D2D2D))
                .setNegativeButton(
                    getString(R.string.leave),
                ) {
                    removeFloat()
                    stopBackground()
                    it.dismiss()
                }
                .setNegativeTextColor(getColor(R.color.color_FFFFFF_80))
                .build()
                .show()
        }
    }

    /**
     * The model and music stop only while a session exists, but audio message playback always
     * stops. Clearing floatBean makes later calls skip the first block.
     */
    internal fun stopBackground() {
        if (floatBean != null) {
            model.onDestroy()
            musicService?.stop()
            musicService?.release()
        }
        //停止播放音频消息
        AudioPlayHepler.instance.stopPlay()
        floatBean = null
    }

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(callback)
        initMusicService()
        observerLoginChange()
    }

    /**
     * Destroys the cached AppointmentViewModel; the next access to model creates a new one.
     */
    fun clearViewModel() {
        store.clear()
    }

    fun getMusicService(): MusicService? {
        return musicService
    }

    fun getConnection(): ServiceConnection? {
        return connection
    }

    override val viewModelStore: ViewModelStore get() {
        return store
    }

    /**
     * isCurrentGroup is false whenever floatBean is null, since null never equals a Long groupId.
     */
    fun hideFloatIfCurrentGroup(groupId: Long) {
        if (isCurrentGroup(groupId)) {
            hideFloat()
        }
    }

    fun isCurrentGroup(currentGroupId: Long): Boolean {
        return floatBean?.groupId == currentGroupId
    }

    /**
     * Differs from hideFloatIfCurrentGroup by also requiring showFloat.
     */
    fun onQuidGroup(groupId: Long) {
        if (showFloat && isCurrentGroup(groupId)) {
            hideFloat()
        }
    }
}
