/*
 * Base for conversation screens: initParams reads the target id, name, conversation type and tool
 * key from the arguments, and initView registers one GlobalLayoutListener on the binding root.
 * That listener receives this fragment twice, once as the KeyboardListener and once as the
 * WindowApply. onDestroy detaches it again, and subclasses supply how the input board hides and
 * how tools switch.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.conversation.viewModel.ConversationMsgViewModel
import com.zenbenex.zhuamali.im.GlobalLayoutListener
import com.zenbenex.zhuamali.im.KeyboardListener
import com.zenbenex.zhuamali.im.WindowApply
import io.rong.imlib.model.Conversation.ConversationType

abstract class AConversationFragment<VB : ViewBinding> : BaseBindFragment<VB>(), KeyboardListener,
    WindowApply {
    var targetId = ""
    var name = ""
    var rType = ConversationType.PRIVATE
    var initType: String? = null
    // Scoped to the host activity when attached, otherwise to this fragment
    val msgViewModel by viewModels<ConversationMsgViewModel>({ activity ?: this })
    val memberViewModel by viewModels<ConversationDetailViewModel>({ activity ?: this })

    override fun applyWindow() = activity?.window

    @CallSuper
    override fun initParams(savedInstanceState: Bundle?) {
        targetId = arguments?.getString("target_id_key") ?: ""
        name = arguments?.getString("target_name_key") ?: ""
        // A missing argument, or one that is not a ConversationType, falls back to PRIVATE instead
        // of throwing.
        rType = arguments?.getSerializable("conversation_type_key") as? ConversationType
            ?: ConversationType.PRIVATE
        initType = arguments?.getString("chat_tools_key")
    }

    @CallSuper
    override fun initView(savedInstanceState: Bundle?) {
        viewBind.root.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutChange)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed by reference, so this must be the same lazy instance registered in
        // initView.
        applyWindow()?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutChange)
        viewBind.root.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutChange)
    }

    abstract fun hideInputBoard()

    open fun showSticker() {

    }

    abstract fun updateCurrentTools(type: String)

    /**
     * Lazy, so the add and the remove calls share one instance.
     */
    private val onGlobalLayoutChange by lazy {
        GlobalLayoutListener(this, this)
    }
}
