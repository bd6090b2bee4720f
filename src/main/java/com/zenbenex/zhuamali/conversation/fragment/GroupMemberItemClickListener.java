/*
 * Row-click listener for AGroupMemberFragment subclasses. The type code names the subclass, the
 * fragment is cast to it, and the adapter, view and position go to that subclass's static click
 * handler.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class GroupMemberItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int type;
    /**
     * The fragment must be the subclass matching the type (0 GroupDeleteSelectedFragment, 1
     * GroupDeletedSearchFragment, 2 GroupInviteSearchFragment, 3 GroupMemberFragment, any other
     * InviteFriendFragment), or the click throws ClassCastException.
     */
    public final AGroupMemberFragment fragment;

    public GroupMemberItemClickListener(AGroupMemberFragment aGroupMemberFragment, int i) {
        this.type = i;
        this.fragment = aGroupMemberFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Any value outside 0 to 3, negative included, falls through to InviteFriendFragment.
        switch (this.type) {
            case 0:
                GroupDeleteSelectedFragment.onItemClick((GroupDeleteSelectedFragment) this.fragment, baseQuickAdapter, view, i);
                break;
            case 1:
                GroupDeletedSearchFragment.onFriendItemClick((GroupDeletedSearchFragment) this.fragment, baseQuickAdapter, view, i);
                break;
            case 2:
                GroupInviteSearchFragment.onFriendItemClick((GroupInviteSearchFragment) this.fragment, baseQuickAdapter, view, i);
                break;
            case 3:
                GroupMemberFragment.onItemClick((GroupMemberFragment) this.fragment, baseQuickAdapter, view, i);
                break;
            default:
                InviteFriendFragment.onFriendItemClick((InviteFriendFragment) this.fragment, baseQuickAdapter, view, i);
                break;
        }
    }
}
