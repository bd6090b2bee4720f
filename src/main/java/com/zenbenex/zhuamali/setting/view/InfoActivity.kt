/*
 * Runs a step-by-step profile form that shows one fragment per entry in an ordered list of info
 * types ("gender", "age", with any other value treated as school). It moves forward by replacing
 * the fragment and moves back by popping the back stack. The field index counts the steps shown so
 * far, so the step on screen is infoTypes[index - 1]. The fragments' choices are written into
 * userOtherInfo, and save sends it through SettingViewModel and then refreshes the cached user. In
 * create mode a progress view and a skip button drive the steps; otherwise the right button saves
 * and closes.
 */
package com.zenbenex.zhuamali.setting.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityInfoBinding
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.http.model.response.AppendInfo
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.view.fragment.AgeFragment
import com.zenbenex.zhuamali.setting.view.fragment.BaseInfoFragment
import com.zenbenex.zhuamali.setting.view.fragment.GenderFragment
import com.zenbenex.zhuamali.setting.view.fragment.SchoolFragment
import com.zenbenex.zhuamali.setting.viewmodel.SettingViewModel
import com.zenbenex.zhuamali.utils.ToastUtils

class InfoActivity : BaseToolBarActivity<ActivityInfoBinding>() {

    companion object {
        private const val INFO_LIST_KEY = "INFO_LIST_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val CREATE_KEY = "CREATE_KEY"
        private const val INDEX_KEY = "INDEX_KEY"
        /**
         * Nothing is launched when AppStateObservable has no top activity. The "INVITE_CODE"
         * literal is read back in extraOtherBinding and forwarded to NewMainActivity by save.
         */
        fun launch(title: String, infoTypes: ArrayList<String>, isCreate: Boolean = false, inviteCode: String = "") {
            AppStateObservable.topActivity?.let {
                val intent = Intent(it, InfoActivity::class.java)
                intent.putExtra(TITLE_KEY, title)
                intent.putExtra(INFO_LIST_KEY, infoTypes)
                intent.putExtra(CREATE_KEY, isCreate)
                intent.putExtra("INVITE_CODE", inviteCode)
                it.startActivity(intent)
            }
        }
    }


    /**
     * Starts at 0 before any fragment is shown, becomes 1 after the first replaceFragment, and is
     * restored from INDEX_KEY after recreation.
     */
    var index = 0
    var isCreate = false
    var infoTypes = ArrayList<String>()
    var title = ""
    var inviteCode = ""
    /**
     * Holds the in-progress answers; it is seeded in initData from the cached user, or with a
     * default AppendInfo when none is cached, and is what save submits.
     */
    private var userOtherInfo = AppendInfo()
    private val viewModel: SettingViewModel by viewModels()

    override fun extraOtherBinding() {
        super.extraOtherBinding()

        intent.apply {
            inviteCode = getStringExtra("INVITE_CODE") ?: ""
            infoTypes = getStringArrayListExtra(INFO_LIST_KEY) ?: ArrayList()
            title = getStringExtra(TITLE_KEY) ?: ""
            isCreate = getBooleanExtra(CREATE_KEY, false)
        }
    }

    /**
     * 获取当前Fragment选中保留状态
     */
    fun getCurrentFragmentSelect(): Int {
        // Stored values are shifted down by one. For example, with infoTypes ["gender", "age"],
        // index 2 and a stored age of 3, this returns 2. A stored 0 gives -1, the same result as a
        // school step.
        return when (infoTypes.getOrNull(index - 1)) {
            "gender" -> {
                userOtherInfo.gender - 1
            }
            "age" -> {
                userOtherInfo.age - 1
            }
            else -> {
                -1
            }
        }

    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        userOtherInfo = UserInfoManager.userInfo?.appendInfo?.copy() ?: AppendInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        if (infoTypes.isNotEmpty()) {
            // On recreation the fragment manager restores the fragment and back stack itself, so
            // only index is read back; calling replaceFragment here would advance index a second
            // time.
            if (savedInstanceState == null) {
                //刚开始需要确定需要哪些Fragment，并选择第一个Fragment进行展示。
                replaceFragment(false)
            } else {
                index = savedInstanceState.getInt(INDEX_KEY, 0)
            }

            val size = infoTypes.size
            if (isCreate) {
                //需要对进度进行控制，并设置跳过按钮。
                makeVisible(viewBind.guideProgressView)
                setRightTextNoBackground(getString(R.string.jump_over))
                // The progress view gets one item per step, matching the number of replaceFragment
                // calls a full pass makes.
                viewBind.guideProgressView.setGuideItemCount(size)
            } else {
                setRightText(getString(R.string.finish))
                makeGone(viewBind.guideProgressView)
            }
        }
        setTitleText(title)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(INDEX_KEY, index)
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun onBackButtonClick() {
        onBackPressed()
    }

    /**
     * The selection is cleared before index is decremented, so it resets the field of the step
     * being left. The first fragment is not on the back stack, so backing out of it finishes the
     * activity.
     */
    override fun onBackPressed() {
        //返回时不保留当前Fragment的选中状态。
        setCurrentFragmentSelect(null)
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            index--
            viewBind.guideProgressView.selectedPrevious()

            return
        }
        super.onBackPressed()
    }

    /**
     * 底部按钮事件
     */
    override fun onFinishClick() {
        // Delegates the bottom button to whichever BaseInfoFragment currently fills the container.
        super.onFinishClick()
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseInfoFragment<*>).handleButtonClick()
    }

    /**
     * 右上角按钮事件
     */
    override fun onRightClick() {
        if (isCreate) {
            // Once index equals the list size, the last step is showing. For example, with 3 types
            // and index 3, skipping saves; with index 2, it clears the current answer and
            // advances.
            if (index == infoTypes.size) {
                save()
                return
            }
            setCurrentFragmentSelect(null)
            replaceFragment(true)
            return
        }
        //点击按钮直接保存
        if (infoTypes.size == 1) {
            // A lone school step is handed to its fragment instead of saving directly, while a
            // lone gender or age step saves the values already recorded.
            if (infoTypes[0] == "school") {
                (supportFragmentManager.findFragmentById(R.id.fragment_container) as BaseInfoFragment<*>).handleButtonClick()
                return
            }
            save()
            return
        }
    }


    /**
     * 替换为下一个需要展示的fragment，然后index移到下一项
     * @param isAddToBack 是否加入返回栈，点击下一步时为true，首次进入时为false
     */
    fun replaceFragment(isAddToBack: Boolean) {
        if (isAddToBack) {
            viewBind.guideProgressView.selectedNext()
        }
        // The post-increment reads the current step, then advances index. Any type that is neither
        // "gender" nor "age" gets a SchoolFragment.
        val type = infoTypes[index++]
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, when (type) {
                "gender" -> {
                    GenderFragment.newInstance(isCreate)
                }
                "age" -> {
                    AgeFragment.newInstance(isCreate)
                }
                else -> {
                    SchoolFragment.newInstance(isCreate)
                }
            })
            // Only forward moves are stacked, which keeps the back-stack depth at index - 1.
            if (isAddToBack) {
                addToBackStack(null)
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commit()
        }
    }

    fun save() {
        // Nothing happens when the edit reports failure. On success the user refresh is started
        // but not awaited, and its error callback is empty, so navigation proceeds at once.
        viewModel.editUserData(userOtherInfo) {
            if (it) {
                viewModel.getUserInfo({
                    it?.let {
                        UserInfoManager.saveUserInfo(it)
                    }
                }, {

                })
                if (isCreate) {
                    val intent = Intent(this, NewMainActivity::class.java)
                    // Clearing the task removes this form, so back from the main screen cannot
                    // return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("isCreate", true)
                    intent.putExtra("INVITE_CODE", inviteCode)
                    startActivity(intent)
                } else {
                    ToastUtils.show(getString(R.string.setting_success))
                    finish()
                }
            }
        }
    }

    /**
     * any ：Any类型的字段，是Int或者String类型的
     */
    fun setCurrentFragmentSelect(any: Any?) {
        // The target field follows the type of the step on screen. For gender and age, the
        // argument is cast to Int? and null becomes 0. For every other type, it is cast to String?
        // and trimmed, and null becomes "", matching replaceFragment's school fallback.
        val isGender = when (infoTypes.getOrNull(index - 1)) {
            "gender" -> {
                true
            }
            "age" -> {
                false
            }
            else -> {
                null
            }
        }
        if (isGender != null) {
            // true:gender, false:age
            if (isGender) {
                userOtherInfo.gender = any as Int? ?: 0
            } else {
                userOtherInfo.age = any as Int? ?: 0
            }
        } else {
            userOtherInfo.school = (any as String?)?.trim() ?: ""
        }
    }

}
