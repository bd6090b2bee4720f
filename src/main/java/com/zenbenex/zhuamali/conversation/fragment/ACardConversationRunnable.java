/*
 * Deferred task for ACardConversationFragment. Type 0 closes the keyboard through
 * CloseAndDismissAction, and any other type scrolls the fragment to the bottom.
 */
package com.zenbenex.zhuamali.conversation.fragment;

public final class ACardConversationRunnable implements Runnable {
    public final int type;
    public final ACardConversationFragment fragment;

    public ACardConversationRunnable(ACardConversationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 is special-cased; every other value, negative included, scrolls.
        switch (this.type) {
            case 0:
                CloseAndDismissAction.closeKeyboard(this.fragment);
                break;
            default:
                this.fragment.scrollToBottom();
                break;
        }
    }
}
