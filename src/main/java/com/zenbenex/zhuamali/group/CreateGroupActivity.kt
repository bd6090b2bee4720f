/*
 * Screen where the user names a new group and asks the server to create it. The name field's
 * watcher keeps a length counter and the Next button in step with the text. A click shows loading
 * and sends the name to the view model, whose result flow is collected here. A positive result
 * stores the fake-group flag, opens the invite screen with the new id and closes this screen.
 */
package com.zenbenex.zhuamali.group

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.activity.viewModels

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityCreateGroupBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.group.viewmodel.GroupListViewModel
import com.zenbenex.zhuamali.main.InviteFriendActivity
import com.zenbenex.zhuamali.utils.GlobalConfig

class CreateGroupActivity : BaseToolBarActivity<ActivityCreateGroupBinding>() {
    /**
     * Defaults to 0 when the intent lacks GROUP_FAKE_TYPE; it selects the default name and is
     * saved after a successful creation.
     */
    private var fakeGroupType: Int = 0
    private val groupViewModel: GroupListViewModel by viewModels()
    /**
     * Captured at click time so the name sent to the server is the one passed on to the invite
     * screen.
     */
    private var groupName: String = ""

    companion object {
        const val GROUP_FAKE_TYPE = "group_fake_type"
    }

    override fun initView(savedInstanceState: Bundle?) {
        fakeGroupType = intent.getIntExtra(GROUP_FAKE_TYPE, 0)
        setTitleText(getString(R.string.create_group_title))
        viewBind.nameEditText.addLengthFilter(maxLen = GlobalConfig.maxGroupNameLength)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        viewBind.nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val length = viewBind.nameEditText.text.toString().textLength()
                viewBind.numberText.text = "$length/${GlobalConfig.maxGroupNameLength}"
                // An empty or whitespace-only name disables Next.
                viewBind.nextButton.isEnabled = s.isNullOrBlank().not()
            }
        })
        viewBind.nextButton.setOnSafeClickListener {
            showLoading()
            createGroupByServer()
        }
        collectMutableFlow(groupViewModel.createGroupFlow) {
            dismissLoading()
            // Only a positive value is taken as the created group id; zero or less just hides the
            // loading indicator.
            if (it > 0) {
                groupTypeCreateHelper.saveHasFakeGroup(fakeGroupType)
                InviteFriendActivity.launch(getString(R.string.create_group_title), groupName, it, null, true)
                finish()
            }
        }
        // Set after the watcher is attached so the counter and button already reflect the default
        // name.
        viewBind.nameEditText.setText(groupTypeCreateHelper.getGroupDefaultName(fakeGroupType))
    }

    override fun needFinishButton(): Boolean = false

    private fun createGroupByServer() {
        groupName = viewBind.nameEditText.text.toString()
        groupViewModel.preCreateGroup(groupName)
    }


}
