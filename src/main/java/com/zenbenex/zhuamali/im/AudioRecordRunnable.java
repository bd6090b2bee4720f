/*
 * Runnable bound to one AudioRecordHepler. When run, it aborts recording on focus loss for kind 0,
 * or finishes it through RecordState for any other kind.
 */
package com.zenbenex.zhuamali.im;

public final class AudioRecordRunnable implements Runnable {
    public final int kind;
    public final AudioRecordHepler recorder;

    public AudioRecordRunnable(AudioRecordHepler audioRecordHepler, int kind) {
        this.kind = kind;
        this.recorder = audioRecordHepler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                AudioRecordHepler.RecordState.finishRecording(this.recorder);
                return;
            }
            case 0: 
        }
        AudioRecordHepler.abortOnFocusLoss(this.recorder);
    }
}
