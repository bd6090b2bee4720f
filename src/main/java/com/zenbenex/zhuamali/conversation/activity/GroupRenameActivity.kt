/*
 * Lets the user edit a group's name. start() passes the group id and current name as extras.
 * initView sets the title, a 32-character input filter and the hint, and focuses the field after a
 * delay. initData pre-fills the field with the old name and puts the cursor at its end. The text
 * watcher keeps a length counter up to date and enables the finish button only while the field
 * holds text. onRightClick closes at once when the name is unchanged. Otherwise it calls
 * renameGroup under a loading indicator and, on success, finishes and posts the new name through
 * the conversation detail manager.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.ActivityGroupRenameNewBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.utils.GlobalConfig

/**
 * 修改群聊 名称
 */
class GroupRenameActivity : BaseToolBarActivity<ActivityGroupRenameNewBinding>() {

    /**
     * Null when the extra is absent; onRightClick then sends an empty string as the id.
     */
    private val groupId by lazy { intent.getStringExtra("groupId") }
    private val groupName by lazy { intent.getStringExtra("groupName") }
    private val viewModel by viewModels<ConversationDetailViewModel>()

    companion object {
        fun start(context: Context, targetId: String, groupName: String? = null) {
            val intent = Intent(context, GroupRenameActivity::class.java)
            intent.putExtra("groupId", targetId)
            intent.putExtra("groupName", groupName)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewBind.etEmail.setText(groupName)
        // Places the cursor after the pre-filled name; a null text gives position 0.
        val pos = viewBind.etEmail.text?.length ?: 0
        viewBind.etEmail.setSelection(pos)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        viewBind.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows textLength() against GlobalConfig.maxGroupNameLength, so five
                // counted characters display as "5/" followed by that limit.
                val len = s.toString().textLength()
                viewBind.tvNumber.text = "$len/${GlobalConfig.maxGroupNameLength}"
                val text = s.toString()
                // Safe calls because ivFinish may be null; an empty field disables the button and
                // dims it to half opacity.
                ivFinish?.isEnabled = text.isNotEmpty()
                ivFinish?.alpha = if (text.isEmpty()) 0.5f else 1f
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.group_name_rename_title))
        viewBind.etEmail.addLengthFilter(32)
        viewBind.etEmail.hint = groupName
        // Waits 500 ms before focusing and raising the keyboard.
        viewBind.etEmail.postDelayed({ focusAndShowKeyboard() }, 500)
        setRightText(getString(R.string.finish))
    }

    override fun needFinishButton(): Boolean {
        return false
    }

    private fun focusAndShowKeyboard() {
        viewBind.etEmail.requestFocus()
        viewBind.etEmail.showKeyboard()
    }

    override fun onRightClick() {
        val groupName: String = viewBind.etEmail.text.toString()
        // An unchanged name needs no request, so the screen simply closes.
        if (groupName == this.groupName) {
            finish()
            return
        }
        // Both callbacks call dismissLoading, so the indicator is cleared whether the rename
        // succeeds or fails.
        showLoading()
        viewModel.renameGroup(
            groupId ?: "", groupName,
            onSuccess = {
                dismissLoading()
                finish()

                getConversationDetailManager().postNameChange(groupId ?: "", groupName)
            },
            onFailed = {
                dismissLoading()
            }
        )
    }
}
