/*
 * Row-click listener for GroupAtSelectedFragment. Type 0 handles clicks in the friend list, and
 * every other type handles clicks in the search results; both pass the fragment, adapter, view and
 * position.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class GroupAtSelectedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * The type is final, so each list keeps its own listener instance.
     */
    public final int type;
    public final GroupAtSelectedFragment fragment;

    public GroupAtSelectedItemClickListener(GroupAtSelectedFragment groupAtSelectedFragment, int i) {
        this.type = i;
        this.fragment = groupAtSelectedFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.type) {
            case 0:
                GroupAtSelectedFragment.onFriendItemClick(this.fragment, baseQuickAdapter, view, i);
                break;
            default:
                GroupAtSelectedFragment.onSearchItemClick(this.fragment, baseQuickAdapter, view, i);
                break;
        }
    }
}
