/*
 * Stateless recorder error listener that forwards the recorder and its what and extra codes to
 * AudioRecordHepler.onRecorderError.
 */
package com.zenbenex.zhuamali.im;

import android.media.MediaRecorder;

public final class AudioRecordErrorListener implements MediaRecorder.OnErrorListener {
    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        AudioRecordHepler.onRecorderError(mediaRecorder, what, extra);
    }
}
