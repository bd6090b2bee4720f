/*
 * Runnable that passes the stored CommonDialog to one of two static dismissDialog routines when
 * run. The routine is fixed by the type given at construction, so a dismissal can be queued as a
 * task.
 */
package com.zenbenex.zhuamali.conversation.widget;

import com.zenbenex.zhuamali.widget.CommonDialog;

public final class CommonDialogTask implements Runnable {
    public final int type;
    public final CommonDialog commonDialog;

    public CommonDialogTask(CommonDialog commonDialog, int i) {
        this.type = i;
        this.commonDialog = commonDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        CommonDialog commonDialog = this.commonDialog;
        switch (i) {
            case 0:
                ConversationReportDialog$bindReasonView$3.dismissDialog(commonDialog);
                return;
            // Every type except 0 uses the ConversationReportDialog routine.
            default:
                ConversationReportDialog.dismissDialog(commonDialog);
                return;
        }
    }
}
