/*
 * Runnable that calls one of two static ChatPopView routines on the held view when run, chosen by
 * the type given at construction, so either routine can be posted or scheduled as an ordinary
 * task.
 */
package com.zenbenex.zhuamali.conversation.widget;

public final class ChatPopViewTask implements Runnable {
    public final int type;
    public final ChatPopView chatPopView;

    public ChatPopViewTask(ChatPopView chatPopView, int i) {
        this.type = i;
        this.chatPopView = chatPopView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        ChatPopView chatPopView = this.chatPopView;
        switch (i) {
            case 0:
                ChatPopView.invokeShowBitmapScrollLambda(chatPopView);
                return;
            // Every nonzero type runs the top-offset routine.
            default:
                ChatPopView.invokeShowBitmapTopOffsetLambda(chatPopView);
                return;
        }
    }
}
