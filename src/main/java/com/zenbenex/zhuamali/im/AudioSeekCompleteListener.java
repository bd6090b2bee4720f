/*
 * Seek-complete listener with no stored target, so the MediaPlayer is its only context. It calls
 * AudioPlayManager.onSeekCompleteStart when kind is 0 and onSeekCompleteResume otherwise.
 */
package com.zenbenex.zhuamali.im;

import android.media.MediaPlayer;

public final class AudioSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final int kind;

    public AudioSeekCompleteListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            default: {
                AudioPlayManager.onSeekCompleteResume(mediaPlayer);
                return;
            }
            case 0: 
        }
        AudioPlayManager.onSeekCompleteStart(mediaPlayer);
    }
}
