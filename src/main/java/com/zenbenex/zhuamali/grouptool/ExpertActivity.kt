/*
 * Shows an expert's history screen for one activity and expert ID taken from the launching intent.
 * initView reads both IDs and finishes the screen when either is zero. initData asks
 * ExpertViewModel for the history only when both IDs are set, so it relies on initView having run
 * first. initListener collects historyFlow, and each non-null value swaps in a new
 * ExpertHistoryFragment that gets a copy of the intent extras. Back presses go to that fragment's
 * onBackEvent instead of closing the screen.
 */
package com.zenbenex.zhuamali.grouptool

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.commitNow
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityExpertBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.grouptool.fragment.ExpertHistoryFragment
import com.zenbenex.zhuamali.grouptool.viewmodel.ExpertViewModel
import com.zenbenex.zhuamali.main.bean.GroupRoomBean

class ExpertActivity : BaseToolBarActivity<ActivityExpertBinding>() {

    companion object {

        const val GROUP_ID_KEY: String = "group_id_key"
        const val EXPERT_ID_KEY: String = "expert_id_key"
        const val ACTIVITY_ID_KEY: String = "activity_id_key"
        const val HISTORY_KEY: String = "history_key"
        private const val ROOM_ID_KEY: String = "room_id_key"
        const val requestCodeKey = "requestCodeKey"
        const val requestToExpert = "requestToExpert"

        fun launch(
            targetId: String,
            paramsType: Int,
            expertId: Long,
            activityId: Long
        ) {
            // With no top activity to start from, the launch returns quietly and nothing opens.
            val topActivity: Context? = AppStateObservable.topActivity
            if (topActivity == null) {
                return
            }
            val intent = Intent(topActivity, ExpertActivity::class.java)
            // These two extras use literal keys, not the companion constants, so readers of them
            // must match the strings exactly.
            intent.putExtra("target_id_key", targetId)
            intent.putExtra("conversation_type_key", paramsType)
            intent.putExtra(ACTIVITY_ID_KEY, activityId)
            intent.putExtra(EXPERT_ID_KEY, expertId)
            topActivity.startActivity(intent)
        }

        fun launch(
            launcher: ActivityResultLauncher<Intent>,
            expertId: Long,
            activityId: Long,
            bean: GroupRoomBean?
        ) {
            val intent = Intent(AppStateObservable.topActivity, ExpertActivity::class.java)
            intent.putExtra(ACTIVITY_ID_KEY, activityId)
            // Tags the launch with requestToExpert under requestCodeKey; the fragment gets this
            // tag through the copied extras.
            intent.putExtra(requestCodeKey, requestToExpert)
            intent.putExtra(EXPERT_ID_KEY, expertId)
            intent.putExtra(ROOM_ID_KEY, bean)
            launcher.launch(intent)
        }
    }

    private val viewModel by viewModels<ExpertViewModel>()

    /**
     * Null until the first history value arrives, so back presses before then do nothing.
     */
    private var currentFragment: BaseBindFragment<*>? = null
    private var expertId = 0L
    private var activityId = 0L
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Zero is the default for a missing extra, so this check stands for "both IDs were
        // supplied".
        if (expertId != 0L && activityId != 0L) {
            viewModel.getHistory(activityId, expertId)
        }
    }

    override fun initListener() {
        val historyFlow = viewModel.historyFlow
        collectMutableFlow(historyFlow) {
            // A null value keeps whatever fragment is already shown.
            if (it == null) return@collectMutableFlow
            // commitNow(true) runs the transaction at once and allows state loss, so it does not
            // throw if state was already saved.
            supportFragmentManager.commitNow(true) {
                val fragment = ExpertHistoryFragment()
                replace(R.id.fragment_container, fragment)
                currentFragment = fragment
                val bundle = Bundle()
                // Copies every intent extra, so the fragment sees the IDs, the request tag and the
                // room bean under the same keys.
                bundle.putAll(intent.extras)
                fragment.arguments = bundle
            }
        }
        // This callback is always enabled, so back never finishes the activity directly; closing
        // is left to the fragment's onBackEvent.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButtonClick()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        activityId = intent.getLongExtra(ACTIVITY_ID_KEY, 0)
        expertId = intent.getLongExtra(EXPERT_ID_KEY, 0)
        // Ends the screen before the title is set; initData's own check then skips the history
        // request.
        if (activityId == 0L || expertId == 0L) {
            finish()
            return
        }
        setTitleText(getString(R.string.expert_title))
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun onBackButtonClick() {
        currentFragment?.onBackEvent()
    }
}
