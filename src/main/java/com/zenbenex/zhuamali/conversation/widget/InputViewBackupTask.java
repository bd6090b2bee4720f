/*
 * Runnable that runs either the touch callback or the keyboard-show callback of the held
 * InputViewBackup, as fixed by the type given at construction. This lets either callback be posted
 * as a deferred task.
 */
package com.zenbenex.zhuamali.conversation.widget;

public final class InputViewBackupTask implements Runnable {
    public final int type;
    public final InputViewBackup inputViewBackup;

    public InputViewBackupTask(InputViewBackup inputViewBackup, int i) {
        this.type = i;
        this.inputViewBackup = inputViewBackup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        InputViewBackup inputViewBackup = this.inputViewBackup;
        switch (i) {
            case 0:
                InputViewBackup.runTouchCallback(inputViewBackup);
                return;
            // Every nonzero type runs the keyboard-show callback.
            default:
                InputViewBackup.runKeyBoardShowCallback(inputViewBackup);
                return;
        }
    }
}
