/*
 * Keyboard-action listener for the search fields of AGroupMemberFragment subclasses. The type code
 * selects the subclass, the fragment is cast to it, and that class's handler result is returned to
 * the TextView.
 */
package com.zenbenex.zhuamali.conversation.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

public final class GroupMemberEditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    /**
     * The fragment is declared as the base class, so it must be the subclass matching the type (0
     * GroupAtSelectedFragment, 1 GroupDeletedSearchFragment, 2 GroupInviteSearchFragment, any
     * other GroupSearchFragment), or the cast fails.
     */
    public final AGroupMemberFragment fragment;

    public GroupMemberEditorActionListener(AGroupMemberFragment aGroupMemberFragment, int i) {
        this.type = i;
        this.fragment = aGroupMemberFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                return GroupAtSelectedFragment.onSearchEditorAction((GroupAtSelectedFragment) this.fragment, textView, i, keyEvent);
            case 1:
                return GroupDeletedSearchFragment.onSearchEditorAction((GroupDeletedSearchFragment) this.fragment, textView, i, keyEvent);
            case 2:
                return GroupInviteSearchFragment.onEditorAction((GroupInviteSearchFragment) this.fragment, textView, i, keyEvent);
            default:
                return GroupSearchFragment.onEditorAction((GroupSearchFragment) this.fragment, textView, i, keyEvent);
        }
    }
}
