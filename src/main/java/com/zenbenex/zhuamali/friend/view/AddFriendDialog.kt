/*
 * Shows a dialog on the top activity where the user edits a friend request message, then sends it
 * through friendRelationManager as an ApplyFriendBean. showDialog resets reason and stores the
 * target and callback, the builder calls bindReasonView to prefill the box and keep reason in
 * sync, and the positive button calls addFriend. The fields are shared between these steps, so one
 * instance serves one open dialog at a time.
 */
package com.zenbenex.zhuamali.friend.view

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.databinding.LayoutAddFriendReasonBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getColorRes
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.isDestroy
import com.zenbenex.zhuamali.extend.orDefault
import com.zenbenex.zhuamali.extend.textLength
import com.zenbenex.zhuamali.friend.bean.ApplyFriendBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.widget.CommonDialog

class AddFriendDialog {
    private var reason = ""
    private var targetId = ""

    private var onSend: ((Boolean) -> Unit)? = null

    private fun addFriend(targetId: String) {
        // A box the user cleared leaves reason empty, so the default request title is sent
        // instead.
        if (reason.isEmpty()) {
            reason = getString(R.string.im_add_friend_title)
        }
        // A non-numeric id such as "abc" makes toLongOrNull return null, which is passed to
        // orDefault(0L).
        val bean = ApplyFriendBean(targetId.toLongOrNull().orDefault(0L), reason)
        friendRelationManager.applyFriend(bean)
    }

    @SuppressLint("SetTextI18n")
    private fun bindReasonView(dialog: CommonDialog, view: View) {
        val binding = LayoutAddFriendReasonBinding.bind(view)
        val etReason = binding.etReason
        //输入框
        etReason.addTextChangedListener(object : TextWatcher {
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
                // Keeps reason equal to the box, so the positive button reads the latest edit; the
                // counter then shows, for example, "12/40".
                reason = s.toString()
                val length = reason.textLength()
                binding.tvCount.setText("$length/40")
            }
        })
        // The watcher is added first so this prefill also sets reason and the counter.
        etReason.setText(getString(R.string.ask_friends_to_attach, UserInfoManager.userInfo?.nickname ?: ""))
        // The 40 limit is added after the prefill, so it applies to later edits.
        etReason.addLengthFilter(40)
    }

    fun showDialog(targetId: String, onSend: ((Boolean) -> Unit) = {}) {
        // With no usable activity it returns without calling onSend.
        val activity = AppStateObservable.getTopFragmentActivity() ?: return
        if (activity.isDestroy()) return
        // Clears text left from a previous dialog before the new one binds.
        reason = ""
        this.onSend = onSend
        this.targetId = targetId
        CommonDialog.Builder(activity)
            .setLayoutRes(R.layout.layout_add_friend_reason)
            .onBindView(this::bindReasonView)
            .setCanceledOnTouchOutside(true)
            .setWidthRatio(1f)
            .setPadding(28.getDp(), 0, 28.getDp(), 0)
            .setRadius(16.getDp())
            .setPositiveButton(R.string.add_friend_positive) {
                addFriend(targetId = targetId)
                // Reports true right after applyFriend is called, without waiting for any result
                // from it.
                onSend.invoke(true)
                it.dismiss()
            }
            .setPositiveTextColor(R.color.white.getColorRes())
            .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
            .setNegativeButton(R.string.cancel) {
                it.dismiss()
                onSend.invoke(false)
            }
            .setNegativeButtonBackground(R.drawable.bg_base_dialog_button)
            .setNegativeTextColor(R.color.white.getColorRes())
            .setBackgroundColor(R.color.color_2D2D2D.getColorRes())
            .build()
            .show()
    }
}
