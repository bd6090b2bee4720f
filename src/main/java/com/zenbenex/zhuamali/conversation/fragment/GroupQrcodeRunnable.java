/*
 * Deferred task for GroupQrcodeFragment. Type 0 caches a screenshot of the fragment, and any other
 * type refreshes its title.
 */
package com.zenbenex.zhuamali.conversation.fragment;

public final class GroupQrcodeRunnable implements Runnable {
    /**
     * The type is final, so running the same instance again repeats the same action.
     */
    public final int type;
    public final GroupQrcodeFragment fragment;

    public GroupQrcodeRunnable(GroupQrcodeFragment groupQrcodeFragment, int i) {
        this.type = i;
        this.fragment = groupQrcodeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                GroupQrcodeFragment.cacheScreenshot(this.fragment);
                break;
            default:
                GroupQrcodeFragment.refreshTitle(this.fragment);
                break;
        }
    }
}
