/*
 * One BaseQuickAdapter item-click listener shared by InputView and InputViewBackup. The type given
 * at construction decides which class's static onToolItemClick receives each click, together with
 * the adapter, the clicked view and the position.
 */
package com.zenbenex.zhuamali.conversation.widget;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class InputItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final ConstraintLayout constraintLayout;

    public InputItemClickListener(ConstraintLayout constraintLayout, int i) {
        this.type = i;
        this.constraintLayout = constraintLayout;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        int type = this.type;
        ConstraintLayout constraintLayout = this.constraintLayout;
        switch (type) {
            case 0:
                // The cast needs type 0 to have been built with an InputView; any other
                // ConstraintLayout throws ClassCastException on the first click.
                InputView.onToolItemClick((InputView) constraintLayout, baseQuickAdapter, view, i);
                return;
            // Every nonzero type needs an InputViewBackup for the same reason.
            default:
                InputViewBackup.onToolItemClick((InputViewBackup) constraintLayout, baseQuickAdapter, view, i);
                return;
        }
    }
}
