/*
 * Drives bullet-style animations on IM message rows and stops them whenever the host lifecycle
 * pauses or the user drags the list. One paused flag is changed from two sources: the lifecycle
 * observer registered at construction and the scroll listener added on attach. Its setter passes
 * the new state to the shared animator and then walks every visible child. Scroll state is kept
 * both here and in the animator, so a lifecycle resume cannot restart animations in the middle of
 * a drag. User lookups go through the view model until the lifecycle is destroyed, and after that
 * they return null.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.view.View
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zenbenex.zhuamali.grouptool.BulletAnimatorHelper
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentMessageViewModel
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.BaseImAdapter
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.bean.ImUserBean
import com.zenbenex.zhuamali.im.appointmentProviderList
import com.zenbenex.zhuamali.im.provider.AMessageVHProvider

class AppointmentBulletAdapter(
    lifecycle: Lifecycle,
    private var viewModel: AppointmentViewModel?,
    private var msgModel: AppointmentMessageViewModel? = null,
) : BaseImAdapter() {

    private val animator by lazy { BulletAnimatorHelper() }

    private var isScrolling = false

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                pause = true
            }

            override fun onResume(owner: LifecycleOwner) {
                pause = false
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Dropping the view model on destroy makes getUsr return null from then on.
                this@AppointmentBulletAdapter.viewModel = null
            }
        })
    }

    var pause = false
        set(value) {
            // Repeated values are ignored, and an unpause is refused while a drag is in progress,
            // so a lifecycle resume during a drag leaves animations stopped until the list goes
            // idle.
            if (field == value) return

            if (!value && isScrolling) return

            // The animator's own flag is updated before the visible rows are walked, so each child
            // is handled against the new state.
            animator.pause = value
            field = value

            if (!value) {
                resumeBulletAnimation()
            } else {
                pauseBulletAnimation()
            }
        }


    private fun pauseBulletAnimation() {
        // Before attachment there is no list whose children could be walked.
        if (!isAttachRecyclerView) return

        recyclerView.children.forEach { view ->
            animator.handleBulletAnimation(view, false)
        }
    }

    private fun resumeBulletAnimation() {
        if (!isAttachRecyclerView) return

        recyclerView.children.forEach { view ->
            animator.handleBulletAnimation(view, false)
        }
    }

    private fun setScrolling(value: Boolean) {
        isScrolling = value
        animator.isScrolling = value
    }

    override val providers: List<AMessageVHProvider<*, *>> get() {
        return appointmentProviderList
    }

    override suspend fun getUsr(userId: Long?): ImUserBean? {
        val friend = viewModel?.getUsr(userId) ?: return null
        return ImUserBean(friend.avatar, friend.nickname)
    }

    override fun handleBindAnimation(root: View, restart: Boolean) {
        animator.handleBindAnimation(root, restart)
    }

    private var isAttachRecyclerView: Boolean = false

    @Suppress("KotlinConstantConditions")
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        isAttachRecyclerView = true

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scrolling must be cleared before pause is set to false, because the setter
                    // rejects an unpause while isScrolling is true; the settling state after a
                    // fling changes neither flag.
                    setScrolling(false)
                    pause = false
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setScrolling(true)
                    pause = true
                }
            }
        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        isAttachRecyclerView = false
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Recycled rows lose their running animation before they are rebound to another message.
        animator.cancelAnimator(holder.itemView)
    }

    override fun onAudioClick(item: UiMessage) {
        msgModel?.onAudioClick(item)
    }

}
