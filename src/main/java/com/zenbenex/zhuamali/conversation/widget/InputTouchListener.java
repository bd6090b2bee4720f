/*
 * Touch listener that forwards each touch event to the record-touch handler of InputView or
 * InputViewBackup, chosen by the type given at construction. The handler's boolean is returned
 * unchanged as the listener's result.
 */
package com.zenbenex.zhuamali.conversation.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputTouchListener implements View.OnTouchListener {
    public final int type;
    public final ConstraintLayout constraintLayout;

    public InputTouchListener(ConstraintLayout constraintLayout, int i) {
        this.type = i;
        this.constraintLayout = constraintLayout;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.type;
        ConstraintLayout constraintLayout = this.constraintLayout;
        switch (i) {
            case 0:
                // Per the View.OnTouchListener contract, a true result marks the event as
                // consumed.
                return InputView.onRecordTouch((InputView) constraintLayout, view, motionEvent);
            default:
                return InputViewBackup.onRecordTouch((InputViewBackup) constraintLayout, view, motionEvent);
        }
    }
}
