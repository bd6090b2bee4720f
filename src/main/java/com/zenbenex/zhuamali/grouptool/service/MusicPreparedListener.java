/*
 * Forwards a MediaPlayer prepared callback to MusicService.startPlayback when kind is 0, and to
 * AudioPlayManager.onMediaPrepared for any other kind, passing the stored target along.
 */
package com.zenbenex.zhuamali.grouptool.service;

import android.media.MediaPlayer;

import com.zenbenex.zhuamali.im.AudioPlayManager;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    /**
     * Must be a MusicService when kind is 0 and an AudioPlayManager otherwise, because onPrepared
     * casts it without checking and a mismatch throws ClassCastException.
     */
    public final Object target;

    public MusicPreparedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            default: {
                AudioPlayManager.onMediaPrepared((AudioPlayManager)this.target, mediaPlayer);
                return;
            }
            case 0: 
        }
        MusicService.startPlayback((MusicService)this.target, mediaPlayer);
    }
}
