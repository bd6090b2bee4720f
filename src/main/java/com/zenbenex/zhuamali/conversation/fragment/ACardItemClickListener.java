/*
 * Child-click listener for ACardConversationFragment. Type 0 sends the click to the profile
 * handler and every other type to the picture handler, each receiving the fragment, adapter, view
 * and position.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ACardItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The type is final, so one instance always reaches the same handler; a separate instance is
     * needed for each behavior.
     */
    public final int type;
    public final ACardConversationFragment fragment;

    public ACardItemClickListener(ACardConversationFragment aCardConversationFragment, int i) {
        this.type = i;
        this.fragment = aCardConversationFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 0:
                ACardConversationFragment.onChatItemProfileClick(this.fragment, baseQuickAdapter, view, i);
                break;
            default:
                ACardConversationFragment.onChatItemPicClick(this.fragment, baseQuickAdapter, view, i);
                break;
        }
    }
}
