/*
 * Shows a screen of pending friend invites that the user can accept, with entry points to search,
 * QR scanning and sharing. initData shows a loading dialog, loads the first page and clears the
 * unread notice count. loadFirstPage passes the response through convertData, which puts a title
 * row above the invites, and hands the result to the adapter. Accept taps and already-friend taps
 * go through removeItem, which also drops a title left with no rows under it and sets the empty
 * view. Share taps ask ShareViewModel for a link, and its link flow then drives ShareUtils.
 */
package com.zenbenex.zhuamali.friend.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.conversation.activity.conversationLauncher
import com.zenbenex.zhuamali.databinding.ActivityMessageCenterBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.friend.adapter.AddFriendAdapter
import com.zenbenex.zhuamali.friend.bean.MessageCenterBean
import com.zenbenex.zhuamali.friend.bean.MessageCenterListBean
import com.zenbenex.zhuamali.friend.friendRelationManager
import com.zenbenex.zhuamali.main.bean.ClearUnreadBean
import com.zenbenex.zhuamali.manager.UserInfoManager
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.qrcode.ScanActivity
import com.zenbenex.zhuamali.qrcode.bean.ShareLinkScene
import com.zenbenex.zhuamali.qrcode.viewmodel.ShareViewModel
import com.zenbenex.zhuamali.setting.viewmodel.MyFriendsViewModel
import com.zenbenex.zhuamali.utils.ShareUtils
import com.zenbenex.zhuamali.utils.ToastUtils
import com.zenbenex.zhuamali.widget.ShareLifecycleObserver
import io.rong.imlib.model.Conversation

class AddFriendActivity : BaseToolBarActivity<ActivityMessageCenterBinding>() {
    companion object {
        /**
         * Marks the header rows that convertData inserts; removeItem treats rows of this type as
         * titles, not as messages.
         */
        const val MESSAGE_TYPE_TITLE = "title"

        /**
         * Tapping add on a row of this type passes true as the first applyFriend argument; every
         * other type passes false.
         */
        const val MESSAGE_TYPE_FRIEND_INVITE = "friend_invite"
        const val MESSAGE_TYPE_GROUP_INVITE = "group_invite"
        const val MESSAGE_TYPE_GROUP_JOIN = "group_join"
        const val MESSAGE_TYPE_AUDIT_RESULT = "audit_result"

        fun start(context: Context) {
            context.startActivity(Intent(context, AddFriendActivity::class.java))
        }
    }

    private val viewModel: MyFriendsViewModel by viewModels()
    private val shareViewModel: ShareViewModel by viewModels()

    private val addFriendAdapter by lazy {
        AddFriendAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitleText(getString(R.string.add_firend_title))
        // The toolbar's finish button shows a scan icon here, and onFinishClick opens the scanner
        // instead of closing the screen.
        ivFinish?.setImageResource(R.drawable.icon_share_scan)
        viewBind.rootRecyclerView.layoutManager = LinearLayoutManager(this)
        viewBind.rootRecyclerView.adapter = addFriendAdapter
        // Both callbacks of loadFirstPage end this refresh, whether the load succeeds or fails.
        viewBind.refreshLayout.setOnRefreshListener {
            loadFirstPage()
        }

        initShareView()
    }

    private fun initShareView() {
        lifecycle.addObserver(ShareLifecycleObserver(viewBind.shareView))
        // Each tap only requests a user-scene link; the share itself happens when the link arrives
        // through shareViewModel.link below.
        viewBind.shareView.setOnShareClick { platformName ->
            shareViewModel.getShareLink(platformName, ShareLinkScene.USER.value, null)
        }
        // Each emitted pair holds the platform from the tap and the link, so the share goes to
        // that platform with the short URL, title and detail, no image, and the user's avatar as
        // cover.
        shareViewModel.link.collectMutableFlow(lifecycleScope) { (platformName, link) ->
            ShareUtils.instance.share(
                bitmap = null,
                link = link.shortUrl,
                titile = link.title,
                description = link.detail,
                type = platformName,
                isShareImage = false,
                coverUrl = UserInfoManager.getUserInfo()?.showAvatar
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Both callbacks of loadFirstPage dismiss this dialog.
        loadingDialog.show()
        loadFirstPage()

        // Resets unread notices for friend invites and both group types; the success and failure
        // callbacks are both left empty.
        val clearUnreadBean = ClearUnreadBean()
        clearUnreadBean.resetType = listOf("notices")
        clearUnreadBean.noticeTypes =
            listOf(MESSAGE_TYPE_GROUP_JOIN, MESSAGE_TYPE_GROUP_INVITE, MESSAGE_TYPE_FRIEND_INVITE)
        viewModel.clearUnreadCount(clearUnreadBean, { }, { })
    }

    override fun initListener() {
        super.initListener()
        addFriendAdapter.addOnItemChildClickListener(R.id.iv_add_friend) { adapter, _, position ->
            val bean = adapter.getItem(position)
            bean ?: return@addOnItemChildClickListener
            // An invite from someone who is already a friend is not applied again; the row is
            // removed and marked read, the same as after an accept.
            if (bean.sendUser?.isFriend == true) {
                ToastUtils.show(getString(R.string.already_friends))
                removeItem(bean, position)
                viewModel.updateMessageStatusToRead(bean.commId ?: 0)
                return@addOnItemChildClickListener
            }
            // A missing commId is sent as 0, here and in the read update.
            val isFriendInvite = bean.messageType == MESSAGE_TYPE_FRIEND_INVITE
            viewModel.applyFriend(
                isFriendInvite,
                bean.sendUser?.userId.toString(),
                bean.commId ?: 0
            ) {
                // A null result skips the toast and the chat, but the row is still removed and
                // marked read below.
                if (it != null) {
                    ToastUtils.show(getString(R.string.add_friend_success))
                    friendRelationManager.addFriendyLocal(it)
                    val targetId = it.userId.toString()
                    // Opens a private chat titled with the note name, else the nickname, else an
                    // empty string.
                    conversationLauncher.launch(
                        targetId,
                        it.noteName ?: it.nickname ?: "",
                        Conversation.ConversationType.PRIVATE
                    )
                }
                // Looked up again: removals since the tap may have moved or dropped this row.
                removeItem(bean, addFriendAdapter.items.indexOf(bean))
                viewModel.updateMessageStatusToRead(bean.commId ?: 0)
            }
        }
        addFriendAdapter.addOnItemChildClickListener(R.id.iv_avatar) { adapter, _, position ->
            val bean = adapter.getItem(position)
            bean ?: return@addOnItemChildClickListener
            // The avatar and the name both open the sender's profile; rows without a sender user
            // id do nothing.
            bean.sendUser?.userId?.toLong()?.let { ProfileInfoActivity.start(this@AddFriendActivity, it) }
        }
        addFriendAdapter.addOnItemChildClickListener(R.id.ll_name) { adapter, _, position ->
            val bean = adapter.getItem(position)
            bean ?: return@addOnItemChildClickListener
            bean.sendUser?.userId?.toLong()?.let { ProfileInfoActivity.start(this@AddFriendActivity, it) }
        }
        viewBind.ivShare.setOnSafeClickListener {
            MyCardShareActivity.start(this@AddFriendActivity)
        }
        viewBind.searchBox.setOnSafeClickListener {
            // The transition name links the search box to a view with the same name in the opened
            // screen for the shared-element animation.
            startActivity(
                Intent(this@AddFriendActivity, SearchAddFriendActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    viewBind.searchBox,
                    "shared_element"
                ).toBundle()

            )
        }
    }

    private fun loadFirstPage() {
        // The first lambda handles a returned body and the second handles a failure; both end the
        // loading dialog and the refresh spinner.
        viewModel.getMessageCenterList({
            loadingDialog.dismiss()
            viewBind.refreshLayout.finishRefresh()
            // An empty invite list clears the old rows and shows the empty view; a null body skips
            // this check, and convertData then returns null, so nothing is submitted.
            if (it?.friendInvite?.size == 0) {
                addFriendAdapter.submitList(emptyList())
                addFriendAdapter.setEmptyView(this, R.layout.layout_title_empty_view)
                return@getMessageCenterList
            }
            convertData(it)?.let { list -> addFriendAdapter.submitList(list) }
        }, {
            loadingDialog.dismiss()
            viewBind.refreshLayout.finishRefresh()
            // On failure the error layout becomes the adapter's state view, and its retry text
            // calls this method again.
            addFriendAdapter.setEmptyView(
                this,
                R.layout.layout_error_view
            )
            addFriendAdapter.stateView?.findViewById<TextView>(R.id.tv_retry)?.setOnSafeClickListener {

                loadFirstPage()
            }
        })
    }


    override fun needEventBus(): Boolean {
        return false
    }

    override fun needFinishButton(): Boolean {
        return true
    }

    override fun onFinishClick() {
        ScanActivity.start(this@AddFriendActivity)
    }

    /**
     * Returns null for a null body. Otherwise the list is empty when there are no invites, or it
     * holds one title row followed by the invites in their order. The result is still empty when
     * isShowLine is set, so this title always gets false.
     */
    private fun convertData(bean: MessageCenterListBean?): List<MessageCenterBean>? {
        if (bean == null) return null
        val result = mutableListOf<MessageCenterBean>()
        if (bean.friendInvite.isNotEmpty()) {
            val constantTitle = MessageCenterBean()
            constantTitle.messageType = MESSAGE_TYPE_TITLE
            constantTitle.titleType = MESSAGE_TYPE_FRIEND_INVITE
            constantTitle.title = getString(R.string.new_friend)
            constantTitle.isShowLine = result.size > 0
            result.add(constantTitle)
            result.addAll(bean.friendInvite)
        }
        return result
    }

    /**
     * Removes a message row, and removes its title as well when the title would be left with no
     * rows under it.
     */
    private fun removeItem(bean: MessageCenterBean, position: Int) {
        var position = position
        // An out-of-range position returns without removing anything, for example -1 when indexOf
        // no longer finds the row.
        if (position !in addFriendAdapter.items.indices) return
        val lastPosition = position - 1
        // The title above goes too when the next row has another type, or when the list holds only
        // the title and this row. With [title, A], removing A at 1: the size is 2, so the title at
        // 0 is removed, position becomes 0, and A is then removed at 0, leaving the list empty.
        // With [title, A, B], removing A keeps the title because B has the same type.
        if (lastPosition >= 0 && addFriendAdapter.items[lastPosition].messageType == MESSAGE_TYPE_TITLE) {
            if ((position + 1 < addFriendAdapter.items.size && addFriendAdapter.items[position + 1].messageType != bean.messageType)
                || addFriendAdapter.items.size == 2
            ) {
                addFriendAdapter.removeAt(lastPosition)
                position = lastPosition
            }
        }
        addFriendAdapter.removeAt(position)
        // A list that still starts with a title has that title's top line hidden and the row
        // redrawn. An empty list, or one that starts with a non-title row, gets the empty view
        // set.
        if (addFriendAdapter.items.isNotEmpty() && addFriendAdapter.items[0].messageType == MESSAGE_TYPE_TITLE) {
            addFriendAdapter.items[0].isShowLine = false
            addFriendAdapter.notifyItemChanged(0)
        } else {
            addFriendAdapter.setEmptyView(this, R.layout.layout_title_empty_view)
        }
    }
}
