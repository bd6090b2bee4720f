/*
 * Row-click listener for AConversationDetailFragment. Type 0 handles member rows, and every other
 * type handles setting rows, through static methods that take the fragment, adapter, view and
 * position.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class AConversationDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The type is fixed per instance, so member and setting lists need separate listener objects.
     */
    public final int type;
    public final AConversationDetailFragment fragment;

    public AConversationDetailItemClickListener(AConversationDetailFragment aConversationDetailFragment, int i) {
        this.type = i;
        this.fragment = aConversationDetailFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 0:
                AConversationDetailFragment.handleMemberItemClick(this.fragment, baseQuickAdapter, view, i);
                break;
            default:
                AConversationDetailFragment.handleSettingItemClick(this.fragment, baseQuickAdapter, view, i);
                break;
        }
    }
}
