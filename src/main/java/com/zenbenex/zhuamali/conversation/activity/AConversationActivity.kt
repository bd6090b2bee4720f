/*
 * Hosts a single conversation: it reads the target id, name and conversation type from the intent
 * and swaps in a private or group conversation fragment whenever the target id changes, both on
 * first launch and in onNewIntent. Fragments are built by reflection, with the intent extras
 * copied into their arguments. parseParams must run before needsReset is checked, because it sets
 * that flag by comparing the incoming id with the stored one. The container's bottom margin
 * matches the navigation bar height, and sticker and tool-tab requests are forwarded to the
 * current fragment.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.conversation.fragment.ACardConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.AConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupConversationFragment
import com.zenbenex.zhuamali.conversation.fragment.PrivateConversationFragment
import com.zenbenex.zhuamali.databinding.ActivityConversationBinding
import com.zenbenex.zhuamali.extend.getNavigationBarHeight
import com.zenbenex.zhuamali.grouptool.bean.ActivityType
import io.rong.imlib.model.Conversation
import kotlin.reflect.KClass

/**
 * 会话界面基类，按会话类型加载私聊或群聊 fragment
 */
abstract class AConversationActivity : BaseViewBindActivity<ActivityConversationBinding>() {


    private var fragment: AConversationFragment<*>? = null

    /**
     * Set by parseParams when the target id differs from the previous one, and cleared by initView
     * once the fragment is rebuilt.
     */
    private var needsReset: Boolean = false
    private var name = ""
    private var conversationType: Conversation.ConversationType =
        Conversation.ConversationType.PRIVATE

    private fun parseParams(intent: Intent) {
        val targetId = intent.getStringExtra("target_id_key") ?: ""
        name = intent.getStringExtra("target_name_key") ?: ""
        // A missing or non-matching extra falls back to PRIVATE, and any type other than PRIVATE
        // later gets the group fragment.
        conversationType =
            intent.getSerializableExtra("conversation_type_key") as? Conversation.ConversationType
                ?: Conversation.ConversationType.PRIVATE

        // 检查会话id是否发生改变
        needsReset = targetId != this.targetId
        // The comparison above must use the old id, so this assignment has to come after it.
        // Example: the stored id starts as "", so an incoming "abc" triggers a reset, while a
        // launch without a target id extra compares "" with "" and creates no fragment.
        this.targetId = targetId
    }

    var targetId: String = ""


    private fun createConversationFragment(
        clazz: KClass<out AConversationFragment<*>>,
        intent: Intent
    ): AConversationFragment<*> {
        // The fragment class needs a public no-argument constructor, and the intent extras are
        // copied into a fresh Bundle that becomes its arguments.
        return clazz.java.getDeclaredConstructor().newInstance().apply {
            arguments = Bundle(intent.extras)
        }
    }


    private fun handleBottomBarHeight(bottomHeight: Int) {
        // Edge-to-edge drawing lets content run under the navigation bar, so the bottom margin
        // lifts the fragment above it.
        val params = getViewBind().fragmentContainer.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            0,
            0,
            0,
            bottomHeight
        )
        getViewBind().fragmentContainer.layoutParams = params

    }

    private fun setNavBottomMargin() {
        handleBottomBarHeight(getNavigationBarHeight())
    }

    override fun onCreateBefore() {
        // SystemBarStyle.dark with scrim colour 0 makes the system bar background fully
        // transparent.
        enableEdgeToEdge(SystemBarStyle.dark(0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavBottomMargin()
    }

    override fun needSetNavigationBarColor(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {

    }


    private fun initFragment(intent: Intent = getIntent()) {
        val nf = if (conversationType == Conversation.ConversationType.PRIVATE)
            createConversationFragment(PrivateConversationFragment::class, intent)
        else
            createConversationFragment(
                GroupConversationFragment::class, intent
            )

        fragment = nf
        // replace removes any previous conversation fragment. commitAllowingStateLoss lets the
        // swap go through even when it happens in onNewIntent after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, nf)
            .commitAllowingStateLoss()
    }


    override fun initView(savedInstanceState: Bundle?) {

        parseParams(getIntent())
        if (needsReset) {
            needsReset = false
            initFragment()
        }
    }

    /**
     * Returns true only when the current fragment is an ACardConversationFragment whose emoji
     * board is showing.
     */
    fun isShowEditView(): Boolean {
        if (fragment == null) {
            return false
        }
        if (fragment !is ACardConversationFragment) {
            return false
        }
        return (fragment as ACardConversationFragment).isShowEmojiBoard()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        parseParams(intent)
        // 检查会话id是否发生改变
        if (needsReset) {
            // 重置视图模型
            viewModelStore.clear()
            // The activity's view model store has just been cleared, so the new fragment does not
            // reuse view models from the previous conversation.
            initFragment(intent)
        } else {
            // For the same conversation only the sticker flag is acted on, and the existing
            // fragment is kept.
            if (intent.getBooleanExtra("show_sticker_key", false)) {
                fragment?.showSticker()
            }
        }

    }

    fun updateCurrentTools(extras: Bundle?) {

        val tabType = extras?.getString("type")
        if (tabType.isNullOrEmpty()) {
            return
        }
        // Null, empty and CHAT tab types are ignored, and any other type is passed to the current
        // fragment.
        if (tabType == ActivityType.CHAT.type) {
            return
        }

        fragment?.updateCurrentTools(tabType)
    }
}
