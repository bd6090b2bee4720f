/*
 * Screen for renaming one group. It prefills the field from GroupCache, or else from the
 * "groupName" launch extra, caps the input length and keeps a counter and the confirm button in
 * step with the text. Confirm sends the name through GroupDetailViewModel.renameGroup behind a
 * loading indicator. On success it writes the name into the cached group and closes; on failure it
 * only hides the loading. Launch it through start so both extras are set.
 */
package com.zenbenex.zhuamali.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivityGroupRenameBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.group.viewmodel.GroupDetailViewModel
import com.zenbenex.zhuamali.utils.GlobalConfig

@Deprecated("old group rename")
class GroupRenameActivity : BaseToolBarActivity<ActivityGroupRenameBinding>() {

    private val viewModel by viewModels<GroupDetailViewModel>()
    /**
     * Read lazily from the "groupId" extra, so the intent is only touched after creation; it is 0
     * when the extra is missing.
     */
    internal val groupId by lazy {
        intent.getLongExtra("groupId",0 )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The cached name wins over the extra; if neither exists, the field starts empty.
        viewBind.etName.setText(GroupCache.get(groupId)?.groupName ?: intent.getStringExtra("groupName") ?: "")
        // Puts the cursor after the prefilled text; a null text counts as length 0.
        viewBind.etName.setSelection(viewBind.etName.text?.length ?: 0)

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.edit_group_name))
        viewBind.etName.addLengthFilter(GlobalConfig.maxGroupNameLength)
        // 这里需要延迟弹出键盘
        viewBind.etName.postDelayed({
            viewBind.etName.requestFocus()
            viewBind.etName.showKeyboard()
        }, 500)

    }

    override fun initListener() {
        super.initListener()
        viewBind.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter uses textLength() on the field's full text, not String.length, so it
                // matches the measure used by the length filter's setting; it shows as
                // "count/max".
                val wordLength = viewBind.etName.text.toString().textLength()
                viewBind.tvNumber.text = "$wordLength/${GlobalConfig.maxGroupNameLength}"
                // Enabled only when the text has at least one non-whitespace character; a null
                // Editable disables it.
                viewBind.btnConfirm.isEnabled =!(s?.isBlank() ?: true)
            }

        })
        viewBind.btnConfirm.setOnSafeClickListener {
            showLoading()
            // The first lambda runs on success and the second on failure; both clear the loading
            // started above.
            viewModel.renameGroup(groupId,viewBind.etName.text.toString(),{
                dismissLoading()
                // Only a group already in GroupCache is updated, and the field is read again at
                // callback time; groupId!! throws if the cached group has no id.
                GroupCache.get(groupId)?.let {
                    it.groupName = viewBind.etName.text.toString()
                    GroupCache.put(it.groupId!!,it)
                }

                finish()
            },{
                dismissLoading()
            })
        }
    }

    companion object{
        /**
         * groupName may be null, in which case initData relies on GroupCache alone.
         */
        fun start(
            context: Context,
            groupId:Long,
            groupName:String? = null,
        ) {
            context.startActivity(Intent(context, GroupRenameActivity::class.java).apply {
                putExtra("groupId", groupId)
                putExtra("groupName", groupName)
            })
        }
    }

    override fun needFinishButton(): Boolean {
        return false
    }

}
