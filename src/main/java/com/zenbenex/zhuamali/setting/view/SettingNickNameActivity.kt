/*
 * Lets the user change their nickname. initView fills the field from the stored login info and
 * shows a length counter, and the text watcher keeps that counter current and marks the field as
 * edited. The toolbar's right-hand button either just closes the screen or submits the new name
 * through SettingViewModel, and on success writes it back into UserInfoManager's stored login info
 * before finishing.
 */
package com.zenbenex.zhuamali.setting.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivitySettingNickNameBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.viewmodel.SettingViewModel
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.ToastUtils

/**
 * 昵称修改界面
 */
class SettingNickNameActivity : BaseToolBarActivity<ActivitySettingNickNameBinding>() {

    private val viewModel: SettingViewModel by viewModels()
    /**
     * Starts false and becomes true on any text change. onRightClick sends a request only when it
     * is true and otherwise just closes.
     */
    private val isEditI = MutableLiveData(false)

    override fun initListener() {
        super.initListener()
        viewBind.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts with textLength on the field's current text rather than the s argument,
                // so the counter always matches what is shown, for example "5/" followed by the
                // maximum.
                val length = viewBind.etEmail.text.toString().textLength()
                viewBind.numberText.text = "$length/${GlobalConfig.maxNicknameLength}"
                isEditI.value = true
                viewBind.etEmail.hint = ""
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Caps input at the same maximum that the counter displays.
        viewBind.etEmail.addLengthFilter(GlobalConfig.maxNicknameLength)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val userLoginInfo = UserInfoManager.getUserLoginInfo()
        val nickname = userLoginInfo?.userInfo?.nickname?:""
        viewBind.etEmail.setText(nickname)
        // Puts the cursor after the prefilled name.
        viewBind.etEmail.setSelection(nickname.length)
        val length = nickname.textLength()
        viewBind.numberText.text = "$length/${GlobalConfig.maxNicknameLength}"
        setTitleText(getString(R.string.change_nickname))
        setRightText(getString(R.string.finish))
    }

    override fun needFinishButton(): Boolean = false

    override fun onPause() {
        super.onPause()
        hideKeyboard(viewBind.etEmail)
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are requested 500 ms after resuming, not immediately.
        viewBind.etEmail.postDelayed({
            viewBind.etEmail.requestFocus()
            showKeyboard(viewBind.etEmail)
        }, 500)
    }

    override fun onRightClick() {
        if(isEditI.value == true){
            // Blank or whitespace-only names get an error toast and no request.
            if(!viewBind.etEmail.text.isNullOrBlank()){
                val info = EditUserInfo()
                info.updateType = 1
                info.nickname = viewBind.etEmail.text.toString()
                viewModel.editUserInfo(info){
                    // If the result is false, nothing here reacts and the screen stays open.
                    if(it){
                        val userLoginInfo = UserInfoManager.getUserLoginInfo()
                        if (userLoginInfo != null) {
                            // Copies the field text into the cached login info and saves it.
                            // Without stored login info, the screen only finishes.
                            userLoginInfo.userInfo?.nickname = viewBind.etEmail.text.toString()
                            UserInfoManager.saveLoginInfo(userLoginInfo)
                        }
                        finish()
                    }
                }
            }else{
                val errorMsg = getString(R.string.edit_nickname_error_null)
                ToastUtils.show(errorMsg)
            }
        }else{
            finish()
        }
    }
}
