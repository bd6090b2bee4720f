/*
 * Lists the senders of whisper messages, showing each sender's name from the message content and
 * loading their avatar asynchronously through the view model. Avatar loads run in a main-thread
 * coroutine scope and are tracked per view holder. A rebind cancels that holder's previous load
 * before starting a new one, and detaching from the list cancels all of them.
 */
package com.zenbenex.zhuamali.grouptool.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.inflate
import com.zenbenex.zhuamali.grouptool.viewmodel.AppointmentViewModel
import com.zenbenex.zhuamali.im.UiMessage
import com.zenbenex.zhuamali.im.message.PromiseWhisperMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class AppointmentWhisperUserAdapter(private val viewModel: AppointmentViewModel) :
    BaseQuickAdapter<UiMessage, QuickViewHolder>() {

    private val scope by lazy { MainScope() }

    /**
     * Maps each holder to its current avatar load, so a later bind of the same holder can find and
     * cancel it.
     */
    private val avatarJobs = HashMap<QuickViewHolder, Job>()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only the children are cancelled, so the scope can still launch loads if the adapter is
        // attached again.
        scope.coroutineContext.cancelChildren()
        avatarJobs.clear()
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: UiMessage?) {
        // The old job is cancelled before the null and type checks, so a holder rebound to an item
        // with no whisper payload still stops loading the previous sender's avatar.
        avatarJobs.remove(holder)?.cancel()
        val msg = item ?: return
        val content = (msg.message?.content as? PromiseWhisperMessage) ?: return
        holder.getView<TextView>(R.id.tv_name).text = content.senderUser?.name
        // The lookup suspends inside the scope, and the default profile icon stands in while
        // loading and on failure.
        avatarJobs[holder] = scope.launch {
            val friend = viewModel.getUsr(msg.senderUserId.toLong())
            holder.getView<ImageView>(R.id.iv_profile).load(friend?.avatar) {
                placeholder(R.drawable.icon_user_profile_default)
                error(R.drawable.icon_user_profile_default)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(parent.inflate(R.layout.item_appointment_whisper_user))

}
