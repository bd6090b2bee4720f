/*
 * Relays each ValueAnimator frame to an ExpertHistoryView. Kind 0 sends it as a translation
 * update, and any other kind sends it as a scroll update.
 */
package com.zenbenex.zhuamali.grouptool.widget;

import android.animation.ValueAnimator;

public final class ExpertHistoryAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ExpertHistoryView view;

    /**
     * Kind cannot change later, so each animator needs its own listener built with the right kind.
     */
    public ExpertHistoryAnimListener(ExpertHistoryView expertHistoryView, int kind) {
        this.kind = kind;
        this.view = expertHistoryView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            default: {
                ExpertHistoryView.onScrollUpdate(this.view, valueAnimator);
                return;
            }
            case 0: 
        }
        ExpertHistoryView.onTransUpdate(this.view, valueAnimator);
    }
}
