/*
 * Carries a stored position into a MediaPlayer prepared callback. AudioPlayManager seeks to it
 * when kind is 0 and starts at it for any other kind.
 */
package com.zenbenex.zhuamali.im;

import android.media.MediaPlayer;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    /**
     * Fixed at construction and passed unchanged to whichever AudioPlayManager method runs.
     */
    public final int position;

    public AudioPreparedListener(int position, int kind) {
        this.kind = kind;
        this.position = position;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            default: {
                AudioPlayManager.onPreparedStartAt(this.position, mediaPlayer);
                return;
            }
            case 0: 
        }
        AudioPlayManager.onPreparedSeekTo(this.position, mediaPlayer);
    }
}
