/*
 * Deferred task for AGroupMemberFragment subclasses. Types 0 to 2 focus a search input, and type 0
 * also shows the keyboard; any other type resizes the invite image.
 */
package com.zenbenex.zhuamali.conversation.fragment;

public final class GroupMemberRunnable implements Runnable {
    public final int type;
    public final AGroupMemberFragment fragment;

    public GroupMemberRunnable(AGroupMemberFragment aGroupMemberFragment, int i) {
        this.type = i;
        this.fragment = aGroupMemberFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fragment is cast per case, so it must be GroupDeletedSearchFragment for 0,
        // GroupInviteSearchFragment for 1, GroupSearchFragment for 2, and InviteFriendFragment
        // otherwise.
        switch (this.type) {
            case 0:
                GroupDeletedSearchFragment.focusSearchInputAndShowKeyboard((GroupDeletedSearchFragment) this.fragment);
                break;
            case 1:
                GroupInviteSearchFragment.focusSearchInput((GroupInviteSearchFragment) this.fragment);
                break;
            case 2:
                GroupSearchFragment.focusSearchInput((GroupSearchFragment) this.fragment);
                break;
            default:
                InviteFriendFragment.resizeInviteImage((InviteFriendFragment) this.fragment);
                break;
        }
    }
}
