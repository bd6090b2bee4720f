/*
 * Applies DiffUtil update events to the activity's adapter by copying the affected items from the
 * messages list. Positions index into that new list.
 */
package com.zenbenex.zhuamali.grouptool

import androidx.recyclerview.widget.ListUpdateCallback
import com.zenbenex.zhuamali.im.UiMessage
import kotlin.ranges.until

class MessageListUpdateCallback(
    private val activity: AppointmentActivity,
    private val messages: MutableList<UiMessage>
) :ListUpdateCallback{
    override fun onInserted(position: Int, count: Int) {
        // An insert at the current item count means messages are appended, so the view scrolls to
        // the last item to follow them.
        val isScrollBottom = position == activity.adapter.itemCount
        activity. adapter.addAll(position, ArrayList<UiMessage>().apply {
            for (i in position until position + count) {
                add(messages[i])
            }
        })
        if(isScrollBottom){
            activity. viewBind.rvBullet.scrollToPosition(activity.adapter.itemCount - 1 )
        }
    }

    override fun onRemoved(position: Int, count: Int) {
        activity. adapter.removeAtRange(position until (position + count))
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {

    }

    /**
     * A change is applied by removing the range and inserting fresh items from messages; the
     * payload is not used.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        activity.adapter.removeAtRange(position until (position + count))
        activity.adapter.addAll(position, ArrayList<UiMessage>(messages.subList(position, position + count)))
    }
}
