/*
 * Child long-click listener for ACardConversationFragment. Type 0 calls onChatItemLongClick and
 * every other type calls onChatItemProfileLongClick, passing the fragment, adapter, view and
 * position.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ACardItemLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    public final int type;
    public final ACardConversationFragment fragment;

    public ACardItemLongClickListener(ACardConversationFragment aCardConversationFragment, int i) {
        this.type = i;
        this.fragment = aCardConversationFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildLongClickListener
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 0:
                return ACardConversationFragment.onChatItemLongClick(this.fragment, baseQuickAdapter, view, i);
            default:
                return ACardConversationFragment.onChatItemProfileLongClick(this.fragment, baseQuickAdapter, view, i);
        }
    }
}
