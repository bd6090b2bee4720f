/*
 * Message tab whose edit box text is sent on every edit to the shared avatar view model as a
 * UserExpressMsg, with a counter capped by GlobalConfig.maxMsgLength. EventBus board events,
 * received between onCreate and onDestroy, can prefill and refocus the box. Resume and pause show
 * or hide the soft keyboard and, while the box is empty, turn the text pop status on or off.
 */
package com.zenbenex.zhuamali.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.zenbenex.zhuamali.databinding.FragmentTabMsgBinding
import com.zenbenex.zhuamali.extend.addLengthFilter
import com.zenbenex.zhuamali.extend.getTextLength
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.zenbenex.zhuamali.main.bean.TabType
import com.zenbenex.zhuamali.main.bean.UserExpressMsg
import com.zenbenex.zhuamali.newmain.bean.BoardShowEventBean
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.InputUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgTabFragment : ATabFragment<FragmentTabMsgBinding>() {
    companion object {
        fun newInstance(

        ) = MsgTabFragment().apply {
            // Fixes this tab's type to MSG, which initParams reads back.
            arguments = bundleOf(TAB_KEY to TabType.MSG)
        }
    }


    override fun createViewBind(inflater: LayoutInflater, container: ViewGroup?): FragmentTabMsgBinding {
        return FragmentTabMsgBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        viewBind.etMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty text is sent as a message holding null, not an empty string.
                if (s.isNullOrEmpty()) {
                    updateAvatar(
                        UserExpressMsg(null)
                    )
                } else {
                    updateAvatar(
                        UserExpressMsg(s?.toString())
                    )
                }

                val maxLength = GlobalConfig.maxMsgLength
                // The counter shows the measured length over the cap, e.g. "12/50" when
                // getTextLength returns 12 and the cap is 50.
                val textLength = getTextLength(s.toString())
                viewBind.count.text = "$textLength/$maxLength"
                viewBind.etMsg.requestFocus()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Uses the same cap that the counter text shows.
        viewBind.etMsg.addLengthFilter(GlobalConfig.maxMsgLength)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBoardShowEvent(event: BoardShowEventBean) {
        // Prefills only an empty box, so typed text is never overwritten, and then puts the cursor
        // at the end.
        if (viewBind.etMsg.text.isNullOrEmpty()
            && event.inputText.isNotNullOrEmpty()) {
            viewBind.etMsg.setText(event.inputText)
            viewBind.etMsg.setSelection(viewBind.etMsg.text.length)
        }
        if (event.show) {
            // Only a show event refocuses the box, after 500 ms; a hide event leaves focus as it
            // is.
            viewBind.etMsg.postDelayed({
                viewBind.etMsg.requestFocus()
            }, 500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if one subscriber registers twice, so registration is guarded; it lasts
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        viewBind.etMsg.requestFocus()
        InputUtil.hideSoftInput(viewBind.etMsg)
        // Only an empty box turns the text pop off; leaving the tab with text keeps it on.
        if (viewBind.etMsg.text.isNullOrEmpty()) {
            updateTextPopStatus(false)
        }
    }

    override fun onResume() {
        super.onResume()
        viewBind.etMsg.requestFocus()
        InputUtil.showSoftInput(viewBind.etMsg)
        // Mirrors onPause: returning to an empty box turns the text pop status back on.
        if (viewBind.etMsg.text.isNullOrEmpty()) {
            updateTextPopStatus(true)
        }
    }
}
