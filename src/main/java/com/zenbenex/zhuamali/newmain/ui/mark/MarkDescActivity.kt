/*
 * Shows the detail of one stamp, loaded by the id passed in the launching intent, in a list
 * adapter shared with the mark feed. initView reads the intent extras, initListener subscribes to
 * the view model's list flow and wires the item click handlers, and initData asks for the stamp.
 * Likes change the UI first and undo the change if the request fails. An optional like or unlike
 * passed in the intent is applied once the first item arrives.
 */
package com.zenbenex.zhuamali.newmain.ui.mark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.common.BaseToolBarActivity
import com.zenbenex.zhuamali.conversation.widget.ConversationReportDialog
import com.zenbenex.zhuamali.databinding.ActivityMarkDescBinding
import com.zenbenex.zhuamali.extend.collectMutableFlow
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.extend.orFalse
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.main.viewModel.AvatarViewModel
import com.zenbenex.zhuamali.newmain.adapter.MarkListAdapter
import com.zenbenex.zhuamali.newmain.adapter.MoreClickListener
import com.zenbenex.zhuamali.newmain.bean.ApproveChangeBean
import com.zenbenex.zhuamali.newmain.bean.StampBean
import com.zenbenex.zhuamali.newmain.bean.StampDeleteBean
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MarkDescViewModel
import com.zenbenex.zhuamali.newmain.ui.mark.viewmodel.MarkFeedViewModel
import com.zenbenex.zhuamali.newmain.ui.my.ProfileInfoActivity
import com.zenbenex.zhuamali.newmain.ui.my.viewmodel.ProfileInfoViewModel
import com.zenbenex.zhuamali.utils.showToast
import com.zenbenex.zhuamali.widget.CommonDialog
import org.greenrobot.eventbus.EventBus

/**
 * mark描述页面
 */
class MarkDescActivity : BaseToolBarActivity<ActivityMarkDescBinding>() {

    private val viewModel: MarkDescViewModel by viewModels()

    /**
     * Null until initView reads the extra. A missing extra becomes 0L, which is still passed to
     * getMarkDesc.
     */
    private var stampId: Long? = null
    private var handleLike: Int = -1 // -1. 不处理，0：取消点赞 1：点赞

    /**
     * 根据postion处理点赞事件
     */
    fun approve(position: Int) {
        // The same bean object is toggled by changeApproveState below, so both calls see one
        // shared state.
        val stampBean = adapter.items[position]
        // The requested state is the opposite of the current one. On failure, the callback toggles
        // the item again to undo the change made below.
        feedViewModel.approveStamp(
            stampBean.stampId ?: 0L, !stampBean.isApprove.orFalse(),
            onSuccess = {
                EventBus.getDefault()
                    .post(ApproveChangeBean(stampBean.stampId, stampBean.isApprove.orFalse()))
            }, onFailure =
            {
                changeApproveState(position)
            }
        )
        // This toggle runs right after the request is started, without waiting for a reply. If the
        // callback comes later, the success event carries the already-toggled isApprove value.
        changeApproveState(position)
    }

    /**
     * 改变点赞状态
     */
    private fun changeApproveState(position: Int) {
        val stampBean = adapter.items[position]
        // A null isApprove counts as false, so the first toggle makes it true.
        stampBean.isApprove = !stampBean.isApprove.orFalse()
        // The animation flag is only set when the item becomes liked, never when it is unliked.
        if (stampBean.isApprove == true) {
            stampBean.needApproverAnim = true
        }
        stampBean.mineApprover()
        // Redraws only this row, so the like icon and animation update without rebinding the whole
        // list.
        adapter.notifyItemChanged(position)
    }

    //viewModel
    private val avatarViewModel: AvatarViewModel by viewModels()
    private val profileInfoViewModel: ProfileInfoViewModel by viewModels()

    internal val adapter: MarkListAdapter by lazy {
        MarkListAdapter(MarkFeedFragment.FROM_TYPE_DES, avatarViewModel, 0L, profileInfoViewModel)
    }

    internal val feedViewModel: MarkFeedViewModel by viewModels()

    override fun needFinishButton(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText(getStrRes(R.string.mark_detail_title))
        // Both extras are read here, before initData uses stampId.
        stampId = intent.getLongExtra(STAMP_ID, 0L)
        handleLike = intent.getIntExtra(HANDLE_LIKE, -1)
        viewBind.recyclerView.adapter = adapter
    }

    override fun initListener() {
        // Each new list is handed to the adapter, and its first item is checked for a pending like
        // change from the intent.
        collectMutableFlow(viewModel.list) {
            adapter.submitList(it)
            checkNeedsUpdateLike(it?.firstOrNull())
        }
        adapter.addOnItemChildClickListener(R.id.iv_avatar) { _, _, position ->
            val user = adapter.items[position].user
            // The user id is converted with toLong, and a null user or id opens nothing.
            user?.userId?.let { ProfileInfoActivity.start(this, it.toLong()) }
        }
        adapter.addOnItemChildClickListener(R.id.tv_nickname) { _, _, position ->
            val user = adapter.items[position].user
            user?.userId?.let { ProfileInfoActivity.start(this, it.toLong()) }
        }
        adapter.setMoreClickListener(object : MoreClickListener {
            override fun onDelete(item: StampBean, postion: Int) {
                CommonDialog.Builder(this@MarkDescActivity)
                    .setTitle(getStrRes(R.string.confirm_delete_the_mark_title))
                    .setPositiveButton(getString(R.string.confirm)) {
                        // The row is removed from the adapter and the event is posted only on
                        // success. Both outcomes close the dialog.
                        feedViewModel.deleteStamp(item.stampId ?: 0L, onSuccess = {
                            showToast(getStrRes(R.string.mark_deleted))
                            val stampDeleteBean = StampDeleteBean(item.stampId, false, MarkFeedFragment.FROM_TYPE_DES)
                            EventBus.getDefault().post(stampDeleteBean)
                            adapter.remove(item)
                            it.dismiss()
                        }, onFailure = {
                            it.dismiss()
                        })
                    }
                    .setPositiveTextColor(com.zenbenex.zhuamali.extend.getColor(R.color.color_FFFFFF_80))
                    .setPositiveButtonBackground(R.drawable.bg_base_dialog_purple_button)
                    .setBackgroundColor(com.zenbenex.zhuamali.extend.getColor(R.color.transparent))
                    .setNegativeButton(getString(R.string.cancel)) {
                        it.dismiss()
                    }
                    .setNegativeTextColor(com.zenbenex.zhuamali.extend.getColor(R.color.color_FFFFFF_80))
                    .build().show()
            }

            override fun onReport(item: StampBean, postion: Int) {
                ConversationReportDialog(
                    fragment = null,
                    type = "stamp",
                    targetId = item.stampId.toString(),
                    activity = this@MarkDescActivity
                ).showDialog()
            }
        })
        // The like icon, its animated variant and a double tap all go through approve, so every
        // path shares the same toggle and rollback.
        adapter.addOnItemChildClickListener(R.id.iv_like) { _, _, position ->
            approve(position)
        }
        adapter.addOnItemChildClickListener(R.id.iv_like_gif) { _, _, position ->
            approve(position)
        }
        adapter.setOnDubbleClickListener { postion ->
            approve(postion.toInt())
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        stampId?.let { viewModel.getMarkDesc(it) }
    }

    /**
     * 是否需要处理点赞事件
     */
    private fun checkNeedsUpdateLike(stampBean: StampBean?) {
        // The like change is applied only when the requested state differs from the item's state.
        // For example, handleLike 1 with isApprove false passes both checks, and after 200 ms
        // approve(0) likes the first item. handleLike 0 with isApprove true unlikes it.
        stampBean ?: return
        //无需要更新则返回
        if (handleLike == -1) return
        //无需更新则返回
        if (handleLike == 0 && !stampBean.isApprove.orFalse()) return
        if (handleLike == 1 && stampBean.isApprove.orFalse()) return
        //更新点赞状态
        runOnUiThreadDelay(200L) { approve(0) }
    }


    // 定义进入界面的静态方法
    companion object {
        const val STAMP_ID = "stamp_id"
        private const val HANDLE_LIKE = "handle_like"
        /**
         * like defaults to -1, so callers that pass no value get a detail page that leaves the
         * like state alone.
         */
        fun start(activity: Activity, stampId: Long, like: Int = -1) {
            val intent = Intent(activity, MarkDescActivity::class.java)
            intent.putExtra(STAMP_ID, stampId)
            intent.putExtra(HANDLE_LIKE, like)
            activity.startActivity(intent)
        }
    }
}
