/*
 * Abstract base for a conversation detail screen that shows a member grid and a settings list. It
 * reads the target id, name and mute flag from the arguments, attaches both adapters in initView,
 * and fills the settings list from the subclass's suspend createSettingData in initData. Member
 * clicks branch on the member's type: open the profile, add a member, or open the group delete
 * screen. After a profile opens, it collects note-name changes for that friend and redraws that
 * row. memberAdapter captures targetId when it is first used, so it must not be touched before
 * initParams runs.
 */
package com.zenbenex.zhuamali.conversation.fragment

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenbenex.zhuamali.chatTools.ChatToolsDialog
import com.zenbenex.zhuamali.common.BaseBindFragment
import com.zenbenex.zhuamali.conversation.activity.GroupCommonActivity
import com.zenbenex.zhuamali.conversation.adapter.ConversationSettingAdapter
import com.zenbenex.zhuamali.conversation.adapter.MemberAdapter
import com.zenbenex.zhuamali.conversation.bean.ConversationSettingBean
import com.zenbenex.zhuamali.conversation.conversationDetailManager
import com.zenbenex.zhuamali.conversation.viewModel.ConversationDetailViewModel
import com.zenbenex.zhuamali.databinding.FragmentConversationDetailBinding
import com.zenbenex.zhuamali.extend.dp
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.friend.bean.Friend
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.widget.SpacingDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class AConversationDetailFragment :
    BaseBindFragment<FragmentConversationDetailBinding>() {

    /**
     * Scoped to the host activity when there is one, so other fragments of that activity get the
     * same instance; otherwise it is scoped to this fragment.
     */
    val viewModel: ConversationDetailViewModel by viewModels({ activity ?: this })
    val memberAdapter by lazy { MemberAdapter(targetId) }
    val settingAdapter by lazy { ConversationSettingAdapter() }

    var targetId = ""
    var targetName = ""
    var isMute = false

    override fun initParams(savedInstanceState: Bundle?) {
        arguments?.also {
            targetId = it.getString("target_id_key", "")
            targetName = it.getString("target_name_key", "")
            // A missing key yields false, so the screen starts unmuted.
            isMute = it.getBoolean("conversation_mute_key").orFalse()
        }
    }

    @CallSuper
    override fun initView(savedInstanceState: Bundle?) {
        // With no animator, the notifyItemChanged calls below redraw rows without change
        // animations.
        viewBind.rvMembers.itemAnimator = null
        viewBind.rvSettings.itemAnimator = null
        viewBind.rvMembers.addItemDecoration(SpacingDecoration(9.dp, 10.dp, true))
        viewBind.rvMembers.adapter = memberAdapter
        viewBind.rvSettings.adapter = settingAdapter
    }

    @CallSuper
    override fun initData(savedInstanceState: Bundle?) {
        // Runs in lifecycleScope, so a slow createSettingData is cancelled when the fragment's
        // lifecycle ends.
        lifecycleScope.launch {
            val settingList = createSettingData()
            settingAdapter.submitList(settingList)
        }
    }

    abstract suspend fun createSettingData(): List<ConversationSettingBean>

    @CallSuper
    override fun initListener() {
        // If getItem gives null for the clicked position, the click is ignored.
        memberAdapter.setOnItemClickListener { _, _, position ->
            val memberFriend = memberAdapter.getItem(position) ?: return@setOnItemClickListener

            onMemberClick(memberFriend, position) // 分发点击事件
        }
        settingAdapter.setOnItemClickListener { _, _, position ->
            val settingBean = settingAdapter.getItem(position) ?: return@setOnItemClickListener

            onSettingItemClick(settingBean, position)
        }
    }

    open fun onMemberClick(item: Friend, position: Int) {
        // For example, type 0 opens the profile for userId, type 1 defers to the subclass, type 2
        // opens the delete screen, and any other type does nothing.
        when (item.type) {
            // 跳转到好友信息界面
            0 -> {
                ProfileInfoActivity.start(requireActivity(), item.userId)
                observeFriendNoteNameChange(item, position)
            }

            1 -> onAddMember(position)
            2 -> {
                GroupCommonActivity.launch(targetId, GroupDeleteSelectedFragment::class)
            }

            else -> Unit
        }
    }

    abstract fun onAddMember(position: Int)

    abstract fun onSettingItemClick(item: ConversationSettingBean, position: Int)

    fun showChatToolsDialog(type: Int) {
        ChatToolsDialog.show(childFragmentManager, targetId, type)
    }

    /**
     * Holds only the latest name observer, so at most one from this fragment is collecting at a
     * time.
     */
    private var lastJob: Job? = null

    /**
     * 优化显示效果
     */
    private fun observeFriendNoteNameChange(item: Friend, position: Int) {
        // 重复点击跳转到好友信息界面取消上一次的点击事件的观察者
        lastJob?.cancel()

        // The previous observer is already cancelled here, so clicking a non-local friend stops
        // all name tracking.
        if (!item.isFriendLocal) return // 在显示备注名称的基础上判断是否有数据了才能响应当前的代码

        lastJob = lifecycleScope.launch {
            // 将得到的最新的备注名称赋值给监听的当前的item
            conversationDetailManager.obtainNameChange(item.userId.toString())
                .collectLatest { newNoteName ->
                    item.noteName = newNoteName
                    // The item is changed in place, so the adapter is told directly to rebind that
                    // position.
                    memberAdapter.notifyItemChanged(position)
                }
        }
    }
}
