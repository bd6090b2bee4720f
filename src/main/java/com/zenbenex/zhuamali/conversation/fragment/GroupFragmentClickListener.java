/*
 * Click listener shared by several group fragments, used mostly to clear search input. The stored
 * fragment is cast to the class that the type code names and passed, with the clicked view, to
 * that class's static handler.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.View;

import com.zenbenex.zhuamali.common.BaseBindFragment;

public final class GroupFragmentClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The fragment is held as BaseBindFragment, so it must match the type (0
     * AGroupConversationDetailFragment, 1 GroupAtSelectedFragment, 2 GroupDeletedSearchFragment, 3
     * GroupInviteSearchFragment, any other GroupSearchFragment); otherwise the cast throws
     * ClassCastException.
     */
    public final BaseBindFragment fragment;

    public GroupFragmentClickListener(BaseBindFragment baseBindFragment, int i) {
        this.type = i;
        this.fragment = baseBindFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AGroupConversationDetailFragment.onLeaveButtonClick((AGroupConversationDetailFragment) this.fragment, view);
                break;
            case 1:
                GroupAtSelectedFragment.clearSearchText((GroupAtSelectedFragment) this.fragment, view);
                break;
            case 2:
                GroupDeletedSearchFragment.onClearSearchClick((GroupDeletedSearchFragment) this.fragment, view);
                break;
            case 3:
                GroupInviteSearchFragment.clearSearchInput((GroupInviteSearchFragment) this.fragment, view);
                break;
            default:
                GroupSearchFragment.onClearClick((GroupSearchFragment) this.fragment, view);
                break;
        }
    }
}
