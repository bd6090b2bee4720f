/*
 * Shows the app's queued pop-up dialogs one after another. Callers pass a data bean to show, which
 * either displays it at once or files it in a queue sorted by priority. createDialogByData picks a
 * builder from the bean's runtime type. When the dialog that is still tracked as current is
 * dismissed, its callback clears the current state and pulls the next entry. The shared state is
 * the queue, the current dialog and its data, and a map of listeners keyed by bean hash code. Most
 * public entry points run their work inside ui.
 */
package com.zenbenex.zhuamali.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.AppStateObservable
import com.zenbenex.zhuamali.extend.getColor
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.extend.ui
import com.zenbenex.zhuamali.im.message.SystemNotificationMessage
import com.zenbenex.zhuamali.main.bean.FissionInfo
import com.zenbenex.zhuamali.main.bean.FriendApplyBean
import com.zenbenex.zhuamali.main.bean.GroupInviteBean
import com.zenbenex.zhuamali.main.bean.InviteFriendToGroupBean
import com.zenbenex.zhuamali.main.bean.UpgradeAppBean
import com.zenbenex.zhuamali.main.bean.UserJoinGroupBean
import com.zenbenex.zhuamali.main.helper.UpgradeHelper
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.push.PushHelper
import com.zenbenex.zhuamali.widget.CommonDialog
import io.rong.imlib.model.Conversation

object DialogQueueManager {
    /**
     * Pending dialogs with their priorities. show re-sorts the list by descending priority after
     * every add, so the head is always the next to show. immediatelyShow is the one path that
     * inserts at index 0 instead.
     */
    internal val dialogQueue = mutableListOf<DialogDataWrapper>()

    /**
     * Holds the dialog on screen, or null when nothing queued is showing. show uses null here to
     * decide between displaying a bean at once and queueing it.
     */
    @SuppressLint("StaticFieldLeak")
    internal var currentDialog: CommonDialog? = null
    /**
     * The bean behind the current dialog. The dismiss callback compares against it by identity. A
     * dialog that was replaced no longer matches, so its dismissal does not advance the queue.
     */
    internal var currentDialogData: Any? = null
    /**
     * Listeners keyed by the bean's hashCode(). Two beans with equal hash codes share one slot,
     * and the later registration overwrites the earlier one.
     */
    internal var dialogListenerMap: HashMap<Int, DialogQueueListener> = hashMapOf()

    /**
     * 从队列中移除符合条件的弹窗数据。
     * @param remove 用于判断移除哪些弹窗数据的谓词函数。
     * 该函数接受一个 `Any` 类型的参数，并返回一个 `Boolean` 值，
     * 如果返回 `true`，则移除该项。
     */
    internal fun removeDialog(remove: (Any) -> Boolean) {
        // This touches only entries still waiting in the queue. The dialog on screen stays up even
        // if its data matches.
        dialogQueue.removeIf { remove(it.data) }
    }

    internal fun showNext() {
        // If the queue is empty, nothing happens and the current state stays as it is.
        pop()?.let {
            showDialogByData(it.data)
        }
    }

    private fun pop(): DialogDataWrapper? {
        // Because the queue is kept sorted by descending priority, the first element is the
        // highest-priority entry. Among equal priorities it is the one added earliest.
        return dialogQueue.removeFirstOrNull()
    }

    private fun showDialogByData(onTopDialogData: Any) {
        // This is set before the old dialog is dismissed on the lines below. The old dialog's
        // dismiss callback then fails the identity check instead of chaining a second showNext.
        currentDialogData = onTopDialogData
        // On dismiss of the dialog still tracked as current, the current state is cleared before
        // showNext runs. This chains the queue one dialog at a time.
        val dialog = createDialogByData(onTopDialogData) {
            if (currentDialogData === onTopDialogData) {
                currentDialog = null
                currentDialogData = null
                showNext()
            }
        }
        if (dialog == null) {
            // An unsupported bean, a missing activity, or a friend request from someone who is
            // already a friend yields null here. That entry is dropped and the next one is tried.
            showNext()  // 如果对话框创建失败，显示下一个
        } else {
            // The dialog being replaced is closed without being re-queued. This is what lets
            // immediatelyShow take over the screen.
            currentDialog?.dismiss()
            currentDialog = dialog
            dialog.show()
        }
    }

    // 根据数据类型创建不同类型的弹窗
    private fun createDialogByData(data: Any, onDismiss: (Any?) -> Unit): CommonDialog? {
        // Unknown types produce null. The string "open_notification" is the only non-bean value
        // accepted, and it opens the notification-permission dialog.
        return when (data) {
            is GroupInviteBean -> createInviteDialog(data, onDismiss)
            is FriendApplyBean -> createFriendApplyDialog(data, onDismiss)
            is UpgradeAppBean -> createUpgradeAppDialog(data, onDismiss)
            is FissionInfo -> createFissionInfoDialog(data, onDismiss)
            is InviteFriendToGroupBean -> createInviteFriendToGroupDialog(data, onDismiss)
            is UserJoinGroupBean -> createUserJoinGroupDialog(data, onDismiss)
            else -> if (data is String && data == "open_notification") {
                PushHelper.getNotificationsPermissionDialog(dismiss = onDismiss)
            } else {
                null
            }
        }
    }

    // 创建邀请对话框
    private fun createInviteFriendToGroupDialog(
        inviteFriendToGroupBean: InviteFriendToGroupBean,
        onDismiss: (Any?) -> Unit
    ): CommonDialog? {
        // Without a top activity there is no dialog, and showDialogByData moves on to the next
        // queued entry.
        val topActivity = AppStateObservable.topActivity ?: return null
        val hashCode = inviteFriendToGroupBean.hashCode()
        val dialogListener = dialogListenerMap[hashCode]
        return CommonDialog.Builder(topActivity as FragmentActivity)
            .setLayoutRes(R.layout.dialog_invite_friend_to_group_layout)
            .onBindView(InviteFriendToGroupDialogBinder(inviteFriendToGroupBean))
            .setHeightRatio(1f)
            .setTitle(inviteFriendToGroupBean.friendApplyBean?.sendName.orEmpty())
            .setContent(getString(R.string.invite_join_dialog_sub_title))
            .setNegativeButton(getString(R.string.invite_join_dialog_cancel)) {
                // The cancel button does not simply close the dialog. It goes through
                // processInvitationLater, which may animate before acting.
                processInvitationLater(inviteFriendToGroupBean, it)
            }
            .setPositiveButton(getString(R.string.confirm)) {
                InviteFriendToGroupConfirmAction(inviteFriendToGroupBean)(it)
            }
            .addOnDismissListener {
                // onDismiss is passed to the dismiss action, so advancing the queue depends on
                // that action calling it.
                InviteFriendToGroupDismissAction(onDismiss)(it)
            }
            .setBackgroundColor(getColor(R.color.transparent))
            .setCanceledOnTouchOutside(false)
            .setWidthRatio(1f)
            .setGravity(Gravity.BOTTOM)
            .build()
            .show()
    }

    internal fun processInvitationLater(inviteFriendToGroupBean: InviteFriendToGroupBean, invitation: CommonDialog) {
        // Invitations that did not come from a friend application are closed at once, with no
        // animation.
        if (!inviteFriendToGroupBean.isFromApplyFriend) {
            invitation.dismiss()
            return
        }

        val safeView = invitation.getView()
        val avatarView = safeView?.findViewById<ImageView>(R.id.iv_avatar)
        val content = safeView?.findViewById<View>(R.id.cl_dialog_content)

        // If the layout lacks the avatar or content view, the animation cannot run, so the dialog
        // is closed directly.
        if (avatarView == null || content == null) {
            invitation.dismiss()
            return
        }

        showCloseAnimation(avatarView, content) {
            InvitationLaterAction(inviteFriendToGroupBean, invitation)()
        }
    }

    // 执行头像下落 缩小动画
    private fun showCloseAnimation(
        avatarView: ImageView,
        content: View,
        onEnd: () -> Unit
    ) {
        // This animates 0..300 over 300 ms, and the update listener maps it to a fraction in 0..1.
        val valueAnimator = ValueAnimator.ofInt(0, 300)
        valueAnimator.duration = 300
        valueAnimator.addUpdateListener { animation ->
            val fraction = (animation.animatedValue as Int) / 300f
            // The content slides down by its own height. For example, at fraction 0.5 with a 600
            // px tall panel, it is shifted 300 px.
            content.translationY = content.height * fraction
            // The avatar moves up by its top offset plus getDp(26), and sideways by its right edge
            // minus getDp(185), both scaled by the fraction.
            avatarView.translationY = -((avatarView.top.toFloat() + getDp(26)) * fraction)
            avatarView.translationX = (avatarView.right - getDp(185)) * fraction
            var scale = 1 - fraction
            // The scale shrinks linearly but stops at 0.15. At fraction 0.9 the raw value 0.1 is
            // raised to 0.15.
            if (scale < 0.15) {
                scale = 0.15f
            }
            avatarView.scaleX = scale
            avatarView.scaleY = scale
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // InvitationLaterAction runs only here, after the slide-out has finished.
                onEnd()
            }
        })
        valueAnimator.start()
    }

    // 创建邀请对话框
    private fun createInviteDialog(groupInviteBean: GroupInviteBean, onDismiss: (Any?) -> Unit): CommonDialog? {
        LogUtils.debug("DialogQueueManager", "createInviteDialog, groupInviteBean: $groupInviteBean")
        val context = AppStateObservable.topFragmentActivity ?: return null
        // The same list instance goes to both the confirm action and the dismiss action. Whatever
        // confirm records is therefore visible when the dialog closes.
        val groupList = ArrayList<Pair<Long, Int>>()
        return CommonDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_add_group_layout)
            .onBindView(InviteDialogBinder(groupInviteBean, context))
            .setTitle(groupInviteBean.inviter?.nickname.orEmpty())
            .setContent(context.getString(R.string.invite_join_group_chat))
            .setPositiveButton(context.getString(R.string.join_group_chat)) {
                InviteDialogConfirmAction(groupInviteBean, groupList)(it)
            }
            .setBackgroundColor(context.getColor(R.color.transparent))
            .addOnDismissListener {
                InviteDialogDismissAction(groupInviteBean, groupList, onDismiss)(it)
            }
            .setCanceledOnTouchOutside(false)
            .build()
    }

    /**
     * 创建更新APP弹窗
     */
    private fun createUpgradeAppDialog(data: UpgradeAppBean, onDismiss: (Any?) -> Unit): CommonDialog? {
        val context = AppStateObservable.topFragmentActivity ?: return null
        // Only an explicit true selects the dazzling dialog. Both false and null fall back to the
        // common upgrade dialog.
        return if (data.isDazzling == true) {
            UpgradeHelper().showDazzlingUpgradeDialog(context, data, onDismiss)
        } else {
            UpgradeHelper().showCommonUpgradeDialog(context, data, onDismiss)
        }
    }

    /**
     * 创建分裂群信息弹窗
     */
    private fun createFissionInfoDialog(fissionInfo: FissionInfo, onDismiss: (Any?) -> Unit): CommonDialog? {
        val context = AppStateObservable.topFragmentActivity ?: return null
        // The hash is read once, before dialogSendAction is changed below. Removal on dismiss uses
        // exactly the value used for the lookup.
        val hashCode = fissionInfo.hashCode()
        val dialogListener = dialogListenerMap[hashCode]
        val dialog = CommonDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_fission_details)
            .onBindView(FissionInfoDialogBuilder(fissionInfo, context))
            .addOnDismissListener {
                // The listener entry is removed when the dialog closes, so a later fission dialog
                // with the same hash starts without a stale listener.
                dialogListenerMap.remove(hashCode)
                onDismiss(fissionInfo)
            }
            .setCanceledOnTouchOutside(false)
            .setWidthRatio(0.94f)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
        fissionInfo.dialogSendAction = 1
        // The listener receives the bean with dialogSendAction already set to 1, together with the
        // built dialog.
        dialogListener?.send(fissionInfo, dialog)
        return dialog
    }

    /**
     * 创建好友申请弹窗数据
     */
    private fun createFriendApplyDialog(friendApplyBean: FriendApplyBean, onDismiss: (Any?) -> Unit): CommonDialog? {
        // Requests from existing friends produce no dialog and are skipped in the queue.
        if (friendApplyBean.isFriend == true) return null
        val context = AppStateObservable.topActivity ?: return null
        // This is shared by the accept action and the dismiss action, in the same way as groupList
        // in createInviteDialog.
        val applyList = ArrayList<Pair<Long, Int>>()
        return CommonDialog.Builder(context as FragmentActivity)
            .setLayoutRes(R.layout.dialog_add_friends_layout)
            .onBindView(FriendApplyDialogBinder(friendApplyBean))
            .setTitle(friendApplyBean.sendName.orEmpty())
            .setPositiveButton(getString(R.string.access_friend_apply)) {
                FriendApplyAcceptAction(friendApplyBean, applyList)(it)
            }
            .addOnDismissListener {
                FriendApplyDismissAction(friendApplyBean, applyList, onDismiss)(it)
            }
            .setBackgroundColor(getColor(R.color.transparent))
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    private fun createUserJoinGroupDialog(userJoinGroupBean: UserJoinGroupBean, onDismiss: (Any?) -> Unit): CommonDialog? {
        val context = AppStateObservable.topFragmentActivity ?: return null
        val joinList = ArrayList<Pair<Long, Int>>()
        return CommonDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_add_friends_layout)
            .onBindView(UserJoinGroupDialogBinder(userJoinGroupBean))
            .setTitle(userJoinGroupBean.sendUserName.orEmpty())
            .apply {
                setNegativeButton(getString(R.string.ok)) {
                    UserJoinGroupDismissAction(userJoinGroupBean, joinList)(it)
                }
                // For a user who is already a friend, the positive button gets an empty label and
                // no click handler. The negative button gets a different background.
                if (userJoinGroupBean.isFriend == true) {
                    setPositiveButton("")
                    setNegativeButtonBackground(R.drawable.bg_leave_group_cancel)
                } else {
                    setPositiveButton(getString(R.string.dialog_add_friends)) {
                        UserJoinGroupApplyAction(userJoinGroupBean, joinList)(it)
                    }
                }
            }
            .addOnDismissListener {
                // Whichever button was used, closing the dialog runs the read action, which also
                // receives onDismiss to continue the queue.
                UserJoinGroupReadAction(userJoinGroupBean, joinList, onDismiss)(it)
            }
            .setBackgroundColor(getColor(R.color.transparent))
            .setCanceledOnTouchOutside(false)
            .build()
            .show()
    }

    /**
     * 获取对应枚举值的[Conversation.ConversationType]枚举
     * @param value 枚举数值
     * @return [Conversation.ConversationType] 对应的会话枚举，没有时返回 null
     */
    internal fun fromValue(value: Int): Conversation.ConversationType? {
        // Returns the first conversation type whose numeric value matches, or null when none does.
        return Conversation.ConversationType.entries.firstOrNull { it.value == value }
    }

    /**
     * 展示分裂流程
     */
    internal fun showFissionIntroductionDialog(item: FissionInfo) {
        val context = AppStateObservable.topFragmentActivity ?: return
        // This dialog is built and shown directly, outside the queue. It neither sets
        // currentDialog nor chains to the next entry when it closes.
        CommonDialog.Builder(context)
            .setLayoutRes(R.layout.dialog_fission_in)
            .onBindView(FissionIntroductionBinder(item))
            .setCanceledOnTouchOutside(false)
            .setWidthRatio(1f)
            .setHeightRatio(0.96f)
            .setGravity(Gravity.BOTTOM)
            .setBackgroundColor(getColor(R.color.transparent))
            .build()
            .show()
    }

    // 清空弹窗队列并关闭当前弹窗
    fun clear() {
        ui {
            // The queue is emptied before the dismiss. Whenever the dismiss callback runs, there
            // is no next entry for it to show.
            dialogQueue.clear()
            currentDialog?.dismiss()
            currentDialog = null
            currentDialogData = null
        }
    }

    fun dismissFissionInfoDialog(): Boolean {
        // A fission dialog on screen is closed and its dismiss callback advances the queue. Queued
        // fission entries are only removed when none is showing.
        if (currentDialogData is FissionInfo) {
            currentDialog?.dismiss()
            return true
        }
        dialogQueue.removeIf { it.data is FissionInfo }
        return false
    }

    fun fissionInfoDialogIsShow(): Boolean {
        return currentDialogData is FissionInfo
    }

    /**
     * 显示加群消息邀请入群/扫描加群/邀请入群 弹窗
     */
    fun showGroupJoinDialog(userJoinGroupBean: UserJoinGroupBean) {
        // Friends get priority 0 and everyone else gets 100. These match the two group-new-member
        // constants at the end of the file.
        show(userJoinGroupBean, if (userJoinGroupBean.isFriend == true) 0 else 100)
    }

    fun show(dialogBean: Any, priority: Int = 0, dialogQueueListener: DialogQueueListener? = null) {
        ui {
            if (dialogQueueListener != null) {
                dialogListenerMap[dialogBean.hashCode()] = dialogQueueListener
            }
            // Priority matters only for queued entries. When nothing is showing, any bean is
            // displayed at once.
            if (currentDialog == null) {
                showDialogByData(dialogBean)
            } else {
                dialogQueue.add(DialogDataWrapper(priority = priority, data = dialogBean))
                // For example, queued priorities [300, 100] plus a new 200 become [300, 200, 100].
                // An equal priority lands after the existing entries.
                dialogQueue.sortByDescending { it.priority }
            }
        }
    }

    /**
     * 显示询问是否同意好友申请弹窗
     */
    fun showFriendApplyDialog(
        message: SystemNotificationMessage,
        dialogPriorityFriendInvite: Int
    ) {
        val friendApplyBean = FriendApplyBean(
            message.commId,
            message.sendUser?.userId?.toString(),
            message.sendUser?.nickname,
            message.sendUser?.avatar,
            message.signature,
            message.displayInfo?.groupName,
            message.sendUser?.isFriend,
            message.displayInfo?.from ?: 0
        )
        show(friendApplyBean, dialogPriorityFriendInvite)
    }

    /**
     * 立即显示弹窗
     */
    fun immediatelyShow(dialogBean: Any, priority: Int = 0) {
        ui {
            // The entry is inserted at the head and popped at once, so it replaces whatever dialog
            // is showing. The priority argument never takes part in a sort.
            dialogQueue.add(0, DialogDataWrapper(priority = priority, data = dialogBean))
            showNext()
        }
    }

    /**
     * 显示分裂群信息弹窗
     */
    fun showFissionInfoDialog(
        fissionInfo: FissionInfo,
        priority: Int = 0,
        dialogQueueListener: DialogQueueListener
    ) {
        if (fissionInfoDialogIsShow()) {
            // Any fission dialog showing or waiting is discarded first, so the new one is the only
            // fission dialog in the flow.
            currentDialog?.dismiss()
        }
        dialogQueue.removeIf { it.data is FissionInfo }
        // The copy is what gets queued, so dialogSendAction, written later in
        // createFissionInfoDialog, lands on the copy rather than the caller's object.
        show(fissionInfo.copy(), priority, dialogQueueListener)
    }

    /**
     * 显示群组邀请弹窗
     */
    fun showGroupInviteDialog(
        groupInviteBean: GroupInviteBean,
        priority: Int = 0
    ) = show(groupInviteBean, priority)

    /**
     * 显示群组邀请弹窗
     */
    fun showInviteFriendToGroupDialog(
        inviteFriendToGroupBean: InviteFriendToGroupBean,
        priority: Int = 0,
        dialogQueueListener: DialogQueueListener
    ) {
        // This requests up to 20 groups and checks them in response order.
        HttpManager.dramalyApi.getGroupList(null, 20).onSuccess { data ->
            val groupIds = inviteFriendToGroupBean.groupIds.orEmpty()
            data?.data?.groups.orEmpty().any { group ->
                if (groupIds.containsAll(listOf(group.groupId.toString()))) {
                    inviteFriendToGroupBean.hasCardGroup = true
                    handleInviteGroupResponse(inviteFriendToGroupBean, priority, dialogQueueListener, data)
                    // Returning true stops any at the first matching group, so
                    // handleInviteGroupResponse runs at most once. With no match, nothing is
                    // shown.
                    true
                } else {
                    false
                }
            }
        }
    }

}

private const val TAG = "DialogQueueManager"

/**
 * Queue priorities: a higher number is shown earlier, as show sorts in descending order.
 */
const val DIALOG_PRIORITY_GROUP_NEW_MEMBER_AND_IS_FRIEND: Int = 0

const val DIALOG_PRIORITY_GROUP_NEW_MEMBER_AND_UNFRIEND: Int = 100

/**
 *邀请好友
 */
const val DIALOG_PRIORITY_FRIEND_INVITE: Int = 200

/**
 *邀请好友进群聊
 */
const val DIALOG_PRIORITY_FRIEND_TO_GROUP_INVITE: Int = 201

/**
 *邀请入群,消息来邀请
 */
const val DIALOG_PRIORITY_GROUP_INVITE_FROM_MESSAGE: Int = 300

/**
 *邀请入群,链接来邀请
 */
const val DIALOG_PRIORITY_GROUP_INVITE_FROM_URL: Int = 400

/**
 * 999 ranks just below DIALOG_PRIORITY_IMMEDIATELY (1000) and above every other constant here.
 */
const val DIALOG_PRIORITY_IMMEDIATELY_REPLACE: Int = 999

const val DIALOG_PRIORITY_IMMEDIATELY: Int = 1000
