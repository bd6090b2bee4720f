/*
 * Runnable for InputView that runs its touch callback for type 0 and its keyboard-show routine for
 * any other type, so either can be posted as a deferred task.
 */
package com.zenbenex.zhuamali.conversation.widget;

public final class InputViewTask implements Runnable {
    public final int type;
    public final InputView inputView;

    public InputViewTask(InputView inputView, int i) {
        this.type = i;
        this.inputView = inputView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        InputView inputView = this.inputView;
        switch (i) {
            case 0:
                InputView.runTouchCallback(inputView);
                return;
            default:
                InputView.runKeyBoardShow(inputView);
                return;
        }
    }
}
