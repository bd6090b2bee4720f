/*
 * Lets the user edit the remark (note name) shown for one friend, whose id comes from the intent.
 * The field starts with the existing remark, or the nickname when there is none, and a counter
 * tracks its length. The right toolbar button saves through friendRelationManager, or simply
 * closes the screen if nothing was typed. After saving, the screen stays open until an EventBus
 * ModifyFriendBean arrives whose first friend is this one. The keyboard is shown on resume and
 * hidden on pause.
 */
package com.zenbenex.zhuamali.newmain.ui.my

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.MutableLiveData

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.databinding.ActivitySettingNickNameBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.hideKeyboard
import com.zenbenex.zhuamali.extend.showKeyboard
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.friend.ModifyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.utils.GlobalConfig

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class SettingFriendRemarkActivity : BaseToolBarActivity<ActivitySettingNickNameBinding>() {

    /**
     * Set to true on any text change and never reset; onRightClick uses it to choose between
     * saving and just closing.
     */
    private var isEdited = MutableLiveData(false)

    override fun needEventBus(): Boolean = true

    companion object {
        const val FRIEND_ID = "friend_user_id"
        fun start(activity: Activity, userId: Long) {
            Intent(activity, SettingFriendRemarkActivity::class.java).apply {
                putExtra(FRIEND_ID, userId)
                activity.startActivity(this)
            }
        }
    }

    private val friendUserId by lazy {
        // A missing extra gives 0, which onRightClick treats as no friend and so skips the save.
        intent.getLongExtra(FRIEND_ID, 0L)
    }

    override fun needFinishButton(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewBind.etEmail.hint = ""

        friendRelationManager.getFriend(friendUserId)?.run {
            // A non-empty remark wins over the nickname; an empty or null remark falls back to the
            // nickname, and if both are null the field starts empty.
            val nickName = (noteName ?: "").ifEmpty {
                nickname ?: ""
            }
            viewBind.etEmail.setText(nickName)
            viewBind.etEmail.setSelection(nickName.length)
            val length = nickName.textLength()
            viewBind.numberText.text =
                "$length/12"
        }
        setTitleText(getString(R.string.modify_remarks))
        setRightText(getString(R.string.finish))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRemark(event: ModifyFriendBean) {
        //第一条数据的id一样就退出
        val friends = event.friends
        // Saving does not finish the screen; it closes here once an update for this friend is
        // reported.
        if (friends?.get(0)?.userId == friendUserId) finish()
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        super.initListener()
        viewBind.etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the whole field and not just the changed span, so an edit in the middle
                // still shows the total length.
                val length = viewBind.etEmail.text.toString().textLength()
                viewBind.numberText.text =
                    "$length/${GlobalConfig.maxNicknameLength}"

                // 标记为已编辑
                isEdited.value = true
                viewBind.etEmail.hint = ""
            }
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Caps input at the same maximum that the counter shows.
        viewBind.etEmail.addLengthFilter(GlobalConfig.maxNicknameLength)
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are requested 500 ms after resuming, so they run once the screen is
        // up rather than inside onResume.
        viewBind.etEmail.postDelayed({
            viewBind.etEmail.apply {
                requestFocus()
                showKeyboard(this)
            }
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard when leaving so it does not stay over the next screen.
        hideKeyboard(viewBind.etEmail)
    }

    override fun onRightClick() {
        if (isEdited.value == true) {
            // 备注不能只有空白
            if (viewBind.etEmail.text.toString().isNotEmpty() && viewBind.etEmail.text.toString().trim().isEmpty()) {
                showToast(getStrRes(R.string.remarks_cannot_be_empty))
                return
            }
            // Only a positive id is saved. The success toast appears right after the call, not
            // after any result comes back.
            if (friendUserId > 0L) {
                friendRelationManager.updateNoteName(friendUserId, viewBind.etEmail.text.toString())
                showToast(getString(R.string.modify_remarks_success))
            }
        } else {
            // 直接退出当前界面
            finish()
        }
    }
}
