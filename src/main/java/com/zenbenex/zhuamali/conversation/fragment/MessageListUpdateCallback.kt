/*
 * Applies list-diff results to the fragment's adapter. Inserted items are read from messages,
 * which must be the list after the change, while removed items are read from the adapter. The
 * fragment is notified only after the adapter has changed.
 */
package com.zenbenex.zhuamali.conversation.fragment

import androidx.recyclerview.widget.ListUpdateCallback
import com.zenbenex.zhuamali.im.UiMessage

class MessageListUpdateCallback(
    private val fragment: ACardConversationFragment,
    private val messages: List<UiMessage>,
) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) {
        // Checked before inserting: true only when the last visible row sits just before the
        // insertion point, e.g. last visible 9 and insert at 10 gives a scroll.
        val shouldScroll = fragment.layoutManger.findLastVisibleItemPosition() == position - 1
        val newItems = ArrayList<UiMessage>().also { list ->
            (position until (position + count)).onEach {
                list.add(messages[it])
            }
        }
        fragment.adapter.addAll(position, newItems)
        if (shouldScroll) {
            fragment.scrollToBottom()
        }
        fragment.onMessageAdd(position, newItems)
    }

    override fun onRemoved(position: Int, count: Int) {
        val removeItems = ArrayList<UiMessage>().apply {
            // Copied before removeAtRange, because afterwards these indices hold other items or
            // none.
            for (index in position until (position + count)) {
                add(fragment.adapter.items[index])
            }
        }

        fragment.adapter.removeAtRange(position until position + count)
        fragment.onMessageRemoved(position, removeItems)
    }

    /**
     * The payload is ignored, so each changed row is rebound in full.
     */
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        fragment.adapter.notifyItemRangeChanged(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {}
}
