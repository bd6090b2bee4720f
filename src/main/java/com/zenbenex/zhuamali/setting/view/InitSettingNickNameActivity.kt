/*
 * Collects a nickname from a newly signed-in user and submits it together with an invite code.
 * initView reads the invite code and shows the cached avatar. initListener ties an enabled flag to
 * the send button's look, keeps that flag and a length counter in step with the text field, and
 * submits on tap. On success the cached login info is updated, and the user goes to
 * NewMainActivity if they already have tags, otherwise to LabelActivity. onResume and onPause show
 * and hide the keyboard around each visit.
 */
package com.zenbenex.zhuamali.setting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import coil.load
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityInitSettingNickNameBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.NewMainActivity
import com.zenbenex.zhuamali.setting.bean.EditUserInfo
import com.zenbenex.zhuamali.setting.viewmodel.SettingViewModel
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.ToastUtils

class InitSettingNickNameActivity : BaseViewBindActivity<ActivityInitSettingNickNameBinding>() {

    /**
     * Decides both the send button's styling and whether a tap submits. It starts false, so an
     * empty field opens in the disabled style.
     */
    private val isEnabledSend = MutableLiveData<Boolean>(false)

    private val viewModel: SettingViewModel by viewModels()

    /**
     * Set from the INVITE_CODE extra in initView, or empty when the extra is absent. It is sent
     * with the edit request and passed on to whichever screen follows.
     */
    internal var inviteCode: String = ""

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun initListener() {
        super.initListener()
        isEnabledSend.observe(this) { isEnabled ->
            if (isEnabled) {
                viewBind.tvSend.background = resources.getDrawable(R.drawable.bg_pass_login_button)
                viewBind.tvSend.setTextColor(resources.getColor(R.color.white))
                viewBind.tvNumber.setTextColor(resources.getColor(R.color.white))
            } else {
                viewBind.tvSend.background = resources.getDrawable(R.drawable.bg_login_button)
                viewBind.tvSend.setTextColor(resources.getColor(R.color.color_FFFFFF_80))
                viewBind.tvNumber.setTextColor(resources.getColor(R.color.color_FFFFFF_80))
            }
        }
        viewBind.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so "  " gives false and keeps the button
                // disabled.
                isEnabledSend.value = !s.isNullOrBlank()
                val customNickname = viewBind.etName.text?.toString()
                customNickname.textLength().let {
                    // Shows the current length against the maximum, e.g. 3 characters with a
                    // maximum of 12 reads "3/12".
                    viewBind.tvNumber.text = "$it/${GlobalConfig.maxNicknameLength}"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        viewBind.tvSend.setOnSafeClickListener {
            // A tap while disabled shows a toast instead of sending a request.
            if (isEnabledSend.value == true) {
                viewModel.editUserInfo(EditUserInfo().apply {
                    this.updateType = 1
                    this.nickname = viewBind.etName.text.toString()
                    this.inviteCode = this@InitSettingNickNameActivity.inviteCode
                }) {
                    // On a false result nothing happens and the user stays on this screen to try
                    // again.
                    if (it) {
                        // Writes the new nickname into the cached login info and saves it, so
                        // later screens show the new name. This is skipped when no login info is
                        // cached.
                        UserInfoManager.userLoginInfo?.apply {
                            this.userInfo?.nickname = viewBind.etName.text.toString()
                            UserInfoManager.saveLoginInfo(this)
                        }
                        // Users who already have tags skip the label-selection step.
                        if (!UserInfoManager.userLoginInfo?.userInfo?.tags.isNullOrEmpty()) {
                            val intent = Intent(
                                this@InitSettingNickNameActivity,
                                NewMainActivity::class.java
                            )
                            // Clearing the task means Back from the main screen cannot return
                            // here.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            intent.putExtra("isCreate", true)
                            intent.putExtra("INVITE_CODE", this@InitSettingNickNameActivity.inviteCode)
                            startActivity(intent)
                        } else {
                            // The true flag and the invite code carry this first-time setup
                            // context into label selection.
                            LabelActivity.start(
                                this@InitSettingNickNameActivity, true
                                , this@InitSettingNickNameActivity.inviteCode
                            )
                        }
                    }
                }
            } else {
                ToastUtils.show(getString(R.string.edit_nickname_error_null))
            }
        }
        // Limits input to the same maximum that the counter displays.
        viewBind.etName.addLengthFilter(GlobalConfig.maxNicknameLength)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A missing or null extra, including a null passed to launch, becomes an empty string.
        inviteCode = intent.getStringExtra("INVITE_CODE") ?: ""
        viewBind.let {
            it.ivAvatar.load(UserInfoManager.userLoginInfo?.userInfo?.avatar) {
                error(R.drawable.ic_avatar_error)
                placeholder(R.drawable.ic_avatar_error)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewBind.etName.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Focus and the keyboard are requested 500 ms after each resume, which pairs with hiding
        // the keyboard in onPause.
        viewBind.etName.postDelayed({
            viewBind.etName.requestFocus()
            viewBind.etName.showKeyboard()
        }, 500)
    }

    companion object {
        fun launch(context: Context, inviteCode: String? = "") {
            val intent = Intent(context, InitSettingNickNameActivity::class.java)
            intent.putExtra("INVITE_CODE", inviteCode)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
