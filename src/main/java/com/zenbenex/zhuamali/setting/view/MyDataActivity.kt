/*
 * Shows the user's age, gender and school, and opens InfoActivity to edit each one. Each row's
 * click passes a localized title and a one-key list naming its field. Displayed values come from
 * UserInfoManager's login-info flow, collected for the activity's lifecycle. Numeric age and
 * gender are turned into labels through string arrays that load lazily.
 */
package com.zenbenex.zhuamali.setting.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityMyDataBinding
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyDataActivity : BaseToolBarActivity<ActivityMyDataBinding>() {

    override fun initListener() {
        super.initListener()
        // Each row opens the same InfoActivity, differing only in title and in the field key it
        // passes.
        viewBind.ageLayout.setOnSafeClickListener {
            InfoActivity.launch(getString(R.string.set_age), arrayListOf("age"), false)
        }
        viewBind.genderLayout.setOnSafeClickListener {
            InfoActivity.launch(getString(R.string.setting_gender), arrayListOf("gender"), false)
        }
        viewBind.schoolLayout.setOnSafeClickListener {
            InfoActivity.launch(getString(R.string.set_school), arrayListOf("school"), false)
        }

        // distinctUntilChanged skips redraws while appendInfo stays equal, and collectLatest drops
        // an unfinished redraw when a newer value arrives.
        lifecycleScope.launch {
            UserInfoManager.obLoginInfoChange()
                .filterNotNull()
                .map { it.userInfo?.appendInfo }
                .distinctUntilChanged()
                .collectLatest { info ->
                    info?.let {
                        // age and gender are 1-based indices into the string arrays
                        if (it.age > 0 && it.age <= ageList.size) {
                            // For example, age 3 shows ageList[2], while age 0 or a value past the
                            // array leaves the earlier text unchanged.
                            viewBind.ageText.setText(ageList[it.age - 1])
                        }
                        if (it.gender > 0 && it.gender <= genderList.size) {
                            viewBind.genderText.setText(genderList[it.gender - 1])
                        }
                        // A null or empty school, like a null info, is skipped, so the previously
                        // shown text is kept rather than cleared.
                        if(it.school.isNotNullOrEmpty()){
                            viewBind.schoolText.setText(it.school)
                        }
                    }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.basic_data))
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    /**
     * Entry order must match the stored numbering, since value n maps to position n-1.
     */
    val ageList: List<String> by lazy {
        resources.getStringArray(R.array.array_age_id).toMutableList()
    }

    val genderList: List<String> by lazy {
        resources.getStringArray(R.array.array_gender_id).toMutableList()
    }

    companion object {
        /**
         * No extras are passed because the screen reads its data from UserInfoManager.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyDataActivity::class.java))
        }
    }

}
