/*
 * Shows an announcement read-only and lets the user toggle an edit mode. tvEdit makes the field
 * focusable and opens the keyboard, tvCancel restores the original text, and ivFinish closes the
 * screen. ivFinish also shows a toast first if the text differs from the original. A text watcher
 * swaps tvEdit and ivFinish depending on whether the current text still equals the announcement
 * passed in through launch. isEdit and announcement are the state shared across these listeners.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityAnnouncementBinding
import com.zenbenex.zhuamali.extend.hideSoft
import com.zenbenex.zhuamali.extend.makeGone
import com.zenbenex.zhuamali.extend.makeVisible
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.extend.showSoft

class AnnouncementActivity : BaseViewBindActivity<ActivityAnnouncementBinding>() {

    private var targetId: String = ""
    private var announcement: String = ""

    /**
     * Stops repeated taps on tvEdit from re-running the setup while already editing.
     */
    private var isEdit = false


    override fun initListener() {


        getViewBind().tvEdit.setOnSafeClickListener {
            if (isEdit) {
                return@setOnSafeClickListener
            }
            isEdit = true
            getViewBind().tvCancel.makeVisible()
            getViewBind().ivBack.makeGone()
            getViewBind().etAnnouncement.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                // The field is unfocusable outside edit mode and cancel restores the original
                // text, so the text equals announcement here and its length is a valid cursor
                // position at the end.
                setSelection(announcement.length)
                showSoft()
            }
        }


        getViewBind().ivFinish.setOnSafeClickListener {
            isEdit = false
            getViewBind().etAnnouncement.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                hideSoft()
            }

            // Unchanged text just closes the screen, while changed text shows the toast and then
            // closes.
            if (announcement == getViewBind().etAnnouncement.text.toString()) {
                finish()
                return@setOnSafeClickListener
            }
            showToast("发布公告")
            finish()
        }

        getViewBind().etAnnouncement.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                // With an empty original, any text change hides tvEdit and shows ivFinish, and
                // clearing the field again does not reverse this.
                if (announcement.isEmpty()) {
                    getViewBind().tvEdit.makeGone()
                    getViewBind().ivFinish.makeVisible()
                    return
                }

                // Example: with original "abc", typing "abcd" hides tvEdit and shows ivFinish, and
                // deleting back to "abc" swaps them again.
                getViewBind().tvEdit.visibility =
                    if (announcement == value) View.VISIBLE else View.GONE
                getViewBind().ivFinish.visibility =
                    if (announcement != value) View.VISIBLE else View.GONE

            }
        })
        getViewBind().tvCancel.setOnSafeClickListener {
            isEdit = false
            getViewBind().ivBack.makeVisible()
            getViewBind().tvCancel.makeGone()
            getViewBind().tvEdit.makeVisible()
            getViewBind().ivFinish.makeGone()
            getViewBind().etAnnouncement.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                // setText fires afterTextChanged, which sees text equal to the original and leaves
                // tvEdit visible and ivFinish gone.
                setText(announcement)
            }
        }
        getViewBind().ivBack.setOnSafeClickListener {
            finish()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {

        // 获取传递的参数
        targetId = intent.getStringExtra("target_id_key") ?: ""
        announcement = intent.getStringExtra(ANNOUNCEMENT_KEY) ?: ""
        getViewBind().etAnnouncement.setText(announcement)
        getViewBind().etAnnouncement.apply {
            // The field stays read-only until tvEdit turns on edit mode.
            isFocusable = false
            isFocusableInTouchMode = false
        }

    }


    companion object {
        private const val ANNOUNCEMENT_KEY = "announcement_key"


        /**
         * Starts from the current top activity, and does nothing if there is none.
         */
        fun launch(targetId: String, announcement: String) {

            AppStateObservable.getTopActivity()?.let {
                it.startActivity(Intent(it, AnnouncementActivity::class.java).apply {
                    putExtra("target_id_key", targetId)
                    putExtra(ANNOUNCEMENT_KEY, announcement)
                })

            }

        }
    }

}
