/*
 * Shows the details screen for one conversation. It reads the target id, name, mute flag and
 * ConType from the launch intent, sets the toolbar title and adds the fragment that matches the
 * type. For any type other than PRIVATE it asks ConversationDetailViewModel for group members.
 * Each friendsFlow result then decides between owner and member, sets whether renaming is allowed,
 * and adds a fragment only if the type was still UNKNOWN. Name changes from the conversation
 * detail manager keep targetName and the title current.
 */
package com.zenbenex.zhuamali.conversation.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.conversation.ConType
import com.zenbenex.zhuamali.conversation.getConversationDetailManager
import com.zenbenex.zhuamali.conversation.fragment.AConversationDetailFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupMemberConversationDetailFragment
import com.zenbenex.zhuamali.conversation.fragment.GroupOwnerConversationDetailFragment
import com.zenbenex.zhuamali.conversation.fragment.PrivateConversationDetailFragment
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.ActivityConversationDetailBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.manager.UserInfoManager

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.reflect.KClass

class ConversationDetailActivity : BaseToolBarActivity<ActivityConversationDetailBinding>() {

    val viewModel by viewModels<ConversationDetailViewModel>()

    /**
     * A missing extra yields an empty id, which is still passed to the member query and the
     * fragments.
     */
    private val targetId: String by lazy {
        intent.getStringExtra("target_id_key") ?: ""
    }

    /**
     * Starts from the intent name and is overwritten by each name change that is collected.
     */
    var targetName: String = ""

    private var isMute = false

    private var conType: ConType = ConType.UNKNOWN

    private var editNameEnable = true

    companion object {
        fun launch(
            targetId: String,
            targetName: String,
            type: ConType,
            isMute: Boolean,
        ) {
            // Without a top activity nothing is started and the call returns silently.
            val ctx = AppStateObservable.topActivity ?: return
            val intent = Intent(ctx, ConversationDetailActivity::class.java).apply {
                putExtra("target_id_key", targetId)
                putExtra("target_name_key", targetName)
                // Stored as a Serializable extra so that initView can read it back with
                // getSerializableExtra.
                putExtra("conversation_type_key", type)
                putExtra("conversation_mute_key", isMute)
            }
            ctx.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // While conType is still UNKNOWN this also requests members, so the group result can later
        // settle the type.
        if (conType != ConType.PRIVATE){
            viewModel.getGroupMember(targetId)
        }
    }

    override fun initListener() {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished title update when a newer name arrives.
            getConversationDetailManager().obtainNameChange(targetId).collectLatest {
                targetName = it
                initTitle()
            }
        }

        collectMutableFlow(viewModel.friendsFlow) {
            // Owner only when ownerUserid's string form equals the current user's id; any other
            // value makes this a member view.
            val wasUnknown = conType == ConType.UNKNOWN
            conType =
                if (it.ownerUserid.toString() == UserInfoManager.getUserId()) ConType.GROUP_OWNER else ConType.GROUP_MEMBER
            // A null or false isInGroup disables renaming.
            editNameEnable = it.isInGroup == true
            initTitle()
            // The fragment is added at most once, so a type already known at launch is never
            // replaced by a second fragment.
            if (wasUnknown){
                initFragment()
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        targetName = intent?.getStringExtra("target_name_key") ?: ""
        isMute = intent?.getBooleanExtra("conversation_mute_key", false).orFalse()

        // The safe cast turns a missing or foreign value into UNKNOWN, and then no fragment
        // appears until friendsFlow emits.
        conType = intent.getSerializableExtra("conversation_type_key") as? ConType ?: ConType.UNKNOWN

        initTitle()
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) initFragment()
    }

    private fun initFragment() {
        // UNKNOWN returns early and adds nothing.
        val actFragment = when (conType) {
            ConType.PRIVATE -> makeFragment(PrivateConversationDetailFragment::class)
            ConType.GROUP_MEMBER -> makeFragment(GroupMemberConversationDetailFragment::class)
            ConType.GROUP_OWNER -> makeFragment(GroupOwnerConversationDetailFragment::class)
            else -> return
        }

        // The commit may happen from the flow collector after state has been saved, which a plain
        // commit would reject.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, actFragment)
            .commitAllowingStateLoss()
    }

    fun initTitle() {
        when (conType) {
            ConType.PRIVATE -> setTitleText(getString(R.string.conversation_detail_title))
            ConType.GROUP_MEMBER, ConType.GROUP_OWNER -> setToolBarTitle(targetName)
            else -> {}
        }
    }

    /**
     * The argument keys match the intent keys, so each fragment reads the same names.
     */
    private fun makeFragment(clazz: KClass<out AConversationDetailFragment>): AConversationDetailFragment {
        val bundle = bundleOf(
            "target_id_key" to targetId,
            "target_name_key" to targetName,
            "conversation_mute_key" to isMute
        )
        // Reflection requires every fragment class to have a no-argument constructor, or this
        // throws.
        return clazz.java.getDeclaredConstructor().newInstance().apply {
            arguments = bundle
        }
    }

    private fun setToolBarTitle(groupName: String) {
        // Without a title view nothing is updated.
        val title = tvTitle ?: return
        title.text = groupName
        if (editNameEnable == false){
            // The icon is cleared explicitly because this runs again whenever editNameEnable may
            // have changed.
            title.setCompoundDrawables(null, null, null, null)
            return
        }
        val titleIcon = ContextCompat.getDrawable(
            this,
            R.drawable.icon_group_rename_title
        )?.apply {
            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have zero size.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
        if (titleIcon != null) {
            title.setCompoundDrawables(null, null, titleIcon, null)
            title.compoundDrawablePadding = 5.getDp()
        }
        title.setOnSafeClickListener {
            // This is checked again because a later call can turn editing off without removing
            // this listener.
            if (editNameEnable == true){
                GroupRenameActivity.start(this, targetId, targetName)
            }
        }
    }

    override fun needFinishButton(): Boolean {
        return false
    }
}
