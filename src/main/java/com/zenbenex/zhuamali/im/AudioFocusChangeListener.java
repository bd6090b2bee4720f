/*
 * Delivers audio focus changes either to an AudioPlayManager when kind is 0 or to an
 * AudioRecordHepler for any other kind, both held in one untyped field.
 */
package com.zenbenex.zhuamali.im;

import android.media.AudioManager;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    /**
     * Its runtime class must agree with kind, because onAudioFocusChange casts it without
     * checking.
     */
    public final Object target;

    public AudioFocusChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (this.kind) {
            default: {
                AudioRecordHepler.handleAudioFocusChange((AudioRecordHepler)this.target, focusChange);
                return;
            }
            case 0: 
        }
        ((AudioPlayManager)this.target).onAudioFocusChange(focusChange);
    }
}
