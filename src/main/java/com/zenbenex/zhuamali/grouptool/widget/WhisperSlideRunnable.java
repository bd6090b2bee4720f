/*
 * Runs one phase of a WhisperSlideAddAnimation over a list shared with that animation. Kind 0 runs
 * moves, kind 1 runs changes, and any other kind runs additions.
 */
package com.zenbenex.zhuamali.grouptool.widget;

import java.util.ArrayList;

public final class WhisperSlideRunnable implements Runnable {
    public final int kind;
    /**
     * Passed as is to the animation's static method together with the animation itself, and this
     * runnable neither inspects nor copies it.
     */
    public final ArrayList triplets;
    public final WhisperSlideAddAnimation animation;

    public WhisperSlideRunnable(ArrayList arrayList, WhisperSlideAddAnimation whisperSlideAddAnimation, int kind) {
        this.kind = kind;
        this.triplets = arrayList;
        this.animation = whisperSlideAddAnimation;
    }

    @Override
    public final void run() {
        // Kind 0 falls through to runMoves and 1 returns after runChanges. Any other value, such
        // as 2, returns after runAdditions.
        switch (this.kind) {
            default: {
                WhisperSlideAddAnimation.runAdditions(this.triplets, this.animation);
                return;
            }
            case 1: {
                WhisperSlideAddAnimation.runChanges(this.triplets, this.animation);
                return;
            }
            case 0: 
        }
        WhisperSlideAddAnimation.runMoves(this.triplets, this.animation);
    }
}
