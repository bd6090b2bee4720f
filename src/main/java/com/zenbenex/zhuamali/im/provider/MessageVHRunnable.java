/*
 * Applies one max-width adjustment to a MessageVH, with the provider method picked by kind. Kind 0
 * sets the appointment audio duration, 1 and 2 the left and right audio text, and 3 the bullet
 * text. Kinds 4 and 5 adjust the left and right express views, and 6 the left friend notification.
 */
package com.zenbenex.zhuamali.im.provider;

public final class MessageVHRunnable implements Runnable {
    public final int kind;
    public final MessageVH holder;

    public MessageVHRunnable(MessageVH messageVH, int kind) {
        this.kind = kind;
        this.holder = messageVH;
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 6, for example 7, reaches the default and adjusts the right side
        // through FriendNtfVHProvider.
        switch (this.kind) {
            default: {
                FriendNtfVHProvider.adjustRightMaxWidth(this.holder);
                return;
            }
            case 6: {
                FriendNtfVHProvider.adjustLeftMaxWidth(this.holder);
                return;
            }
            case 5: {
                ExpressVHProvider.adjustRightMaxWidth(this.holder);
                return;
            }
            case 4: {
                ExpressVHProvider.adjustLeftMaxWidth(this.holder);
                return;
            }
            case 3: {
                BulletTextVHProvider.setTextMaxWidth(this.holder);
                return;
            }
            case 2: {
                AudioVHProvider.setRightTextMaxWidth(this.holder);
                return;
            }
            case 1: {
                AudioVHProvider.setLeftTextMaxWidth(this.holder);
                return;
            }
            case 0: 
        }
        AppointmentAudioVHProvider.setDurationMaxWidth(this.holder);
    }
}
