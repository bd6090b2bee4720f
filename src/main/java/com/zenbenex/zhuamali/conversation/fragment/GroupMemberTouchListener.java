/*
 * Touch listener for the search screens of AGroupMemberFragment subclasses. The type code picks
 * the subclass, and that class's handler decides the return value for each touch.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.MotionEvent;
import android.view.View;

public final class GroupMemberTouchListener implements View.OnTouchListener {
    public final int type;
    public final AGroupMemberFragment fragment;

    public GroupMemberTouchListener(AGroupMemberFragment aGroupMemberFragment, int i) {
        this.type = i;
        this.fragment = aGroupMemberFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The fragment is cast per case: 0 GroupDeletedSearchFragment, 1
        // GroupInviteSearchFragment, any other GroupSearchFragment; a mismatch throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                return GroupDeletedSearchFragment.onSearchOverlayTouch((GroupDeletedSearchFragment) this.fragment, view, motionEvent);
            case 1:
                return GroupInviteSearchFragment.onOutsideTouch((GroupInviteSearchFragment) this.fragment, view, motionEvent);
            default:
                return GroupSearchFragment.onTouchOutside((GroupSearchFragment) this.fragment, view, motionEvent);
        }
    }
}
