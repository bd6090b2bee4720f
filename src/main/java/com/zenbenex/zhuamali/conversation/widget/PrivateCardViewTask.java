/*
 * Runnable that applies one of three PrivateCardView routines to the held view when run. Type 0
 * offsets the left avatar, type 1 the right avatar, and any other value animates the avatars.
 */
package com.zenbenex.zhuamali.conversation.widget;

public final class PrivateCardViewTask implements Runnable {
    public final int type;
    public final PrivateCardView privateCardView;

    public PrivateCardViewTask(PrivateCardView privateCardView, int i) {
        this.type = i;
        this.privateCardView = privateCardView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        PrivateCardView privateCardView = this.privateCardView;
        switch (i) {
            case 0:
                PrivateCardView.offsetLeftAvatar(privateCardView);
                return;
            case 1:
                PrivateCardView.offsetRightAvatar(privateCardView);
                return;
            // Covers 2 and every other value, including negatives.
            default:
                PrivateCardView.animateAvatars(privateCardView);
                return;
        }
    }
}
