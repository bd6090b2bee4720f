/*
 * Records a voice clip from the microphone with MediaRecorder and reports the result through an
 * AudioRecordListener. The public calls startRecord, stopRecord and cancelRecord become small
 * AudioStateMessage objects. These are sent at once to whichever of two states, idle or recording,
 * mCurAudioState points at, and each state moves the pointer itself. Delayed or asynchronous
 * events, such as the 60-second timeout, audio focus loss and start failures, go through a
 * main-looper Handler whose callback passes them on to the current state. Handler events run on
 * the main looper, so public calls made on the main thread are handled in order with them.
 */
package com.zenbenex.zhuamali.im

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.utils.LogUtils
import io.rong.imkit.IMCenter
import io.rong.imkit.config.RongConfigCenter
import io.rong.imkit.manager.AudioRecordManager
import java.io.File
import java.io.IOException

class AudioRecordHepler() : Handler.Callback {
    private var listener: AudioRecordListener? = null
    /**
     * The current state. It starts as idleState and is reassigned only inside the state handlers.
     */
    private lateinit var mCurAudioState: IAudioState
    private lateinit var idleState: IAudioState
    private lateinit var recordState: IAudioState
    private lateinit var mHandler: Handler
    private lateinit var mContext: Context
    private var mMediaRecorder: MediaRecorder? = null
    /**
     * The Uri of the file being written. It is kept after a session ends, so deleteAudioFile and
     * onRecordStop read the latest path.
     */
    private var mAudioPath: Uri? = null
    /**
     * An elapsed-realtime timestamp set when recording is triggered. Both the one-second short
     * check and getDuration measure from it.
     */
    private var smStartRecTime: Long = 0
    private var mAudioManager: AudioManager? = null
    private val TAG = "AudioRecordHepler"
    /**
     * The maximum length in seconds. The timeout fires after RECORD_INTERVAL * 1000 = 60,000 ms,
     * and getDuration never reports more than 60.
     */
    private val RECORD_INTERVAL = 60
    private val AUDIO_RECORD_EVENT_TRIGGER = 1
    private val AUDIO_RECORD_EVENT_SAMPLING = 2
    private val AUDIO_RECORD_EVENT_CANCEL = 3
    private val AUDIO_RECORD_EVENT_RELEASE = 5
    /**
     * This is left public so CallStateListener can send an abort when a call rings.
     */
    val AUDIO_RECORD_EVENT_ABORT = 6
    private val AUDIO_RECORD_EVENT_TIME_OUT = 7
    private val AUDIO_RECORD_EVENT_TICKER = 8
    private val AUDIO_RECORD_EVENT_SEND_FILE = 9
    private val AUDIO_AA_ENCODING_BIT_RATE = 32000
    /**
     * The rate is fixed at 8 kHz, so the non-high-quality path in startRec picks AMR-NB and the
     * narrow-band bit rate.
     */
    private val mSampleRate = AudioRecordManager.SamplingRate.RC_SAMPLE_RATE_8000
    /**
     * The request is built once in init and reused, because giving up focus takes the same request
     * that was used to obtain it.
     */
    private lateinit var audioFocusRequest: AudioFocusRequest

    /**
     * The context is cast to Activity later, when recording is released, so callers must pass an
     * Activity here.
     */
    constructor(listener: AudioRecordListener?, context: Context) : this() {
        this.listener = listener
        this.mContext = context
        init()
    }

    private fun init() {
        // The callback is this object, so delayed events come back through handleMessage on the
        // main thread.
        mHandler = Handler(Looper.getMainLooper(), this)
        mAudioManager = DramalyApp.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        initAudioChanageListener()
        idleState = IdleState()
        recordState = RecordState()
        mCurAudioState = idleState
    }

    private fun initAudioChanageListener() {
        // Only a permanent focus loss aborts. Transient losses leave recording running.
        val listener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Posting moves the abort onto the main thread rather than running the state
                // machine from inside the focus callback.
                mHandler.post {
                    sendEmptyMessage(AUDIO_RECORD_EVENT_ABORT)
                }
            }
        }

        // 创建 AudioFocusRequest 对象并赋值给 audioFocusRequest
        audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setOnAudioFocusChangeListener(listener)
            .build()
    }

    private fun sendMessage(msg: AudioStateMessage?) {
        mCurAudioState.handleMessage(msg)
    }

    /**
     * The message is delivered at once to the current state, bypassing the Handler. A state that
     * changes mCurAudioState during the call affects only later messages.
     */
    internal fun sendEmptyMessage(messageType: Int) {
        val msg = AudioStateMessage()
        msg.what = messageType
        mCurAudioState.handleMessage(msg)
    }

    private fun startRec() {
        try {
            if (mAudioManager == null) return

            // This requests exclusive focus so other playback pauses. A later permanent loss then
            // triggers an abort through the focus listener.
            muteAudioFocus(mAudioManager, true)
            mAudioManager?.mode = AudioManager.MODE_NORMAL
            mMediaRecorder = MediaRecorder()
            mMediaRecorder?.setOnErrorListener { _, _, _ -> }
            val audioNBEncodingBitRate =
                RongConfigCenter.featureConfig().audioNBEncodingBitRate
            val audioWBEncodingBitRate =
                RongConfigCenter.featureConfig().audioWBEncodingBitRate
            // High quality uses AAC at 32,000 bps and sets no sampling rate. Otherwise the
            // sampling rate and the matching narrow- or wide-band bit rate from the feature config
            // are applied.
            if (RongConfigCenter.featureConfig().voiceMessageType == IMCenter.VoiceMessageType.HighQuality) mMediaRecorder?.setAudioEncodingBitRate(
                AUDIO_AA_ENCODING_BIT_RATE
            ) else {
                mMediaRecorder?.setAudioSamplingRate(mSampleRate.value)
                if (mSampleRate === AudioRecordManager.SamplingRate.RC_SAMPLE_RATE_8000) mMediaRecorder?.setAudioEncodingBitRate(
                    audioNBEncodingBitRate
                ) else mMediaRecorder?.setAudioEncodingBitRate(audioWBEncodingBitRate)
            }
            mMediaRecorder?.setAudioChannels(1)
            mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            // The format and encoder follow the same choice as the bit rate above: AAC in ADTS, or
            // AMR-NB at 8 kHz, otherwise AMR-WB.
            if (RongConfigCenter.featureConfig().voiceMessageType == IMCenter.VoiceMessageType.HighQuality) {
                mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            } else {
                if (mSampleRate === AudioRecordManager.SamplingRate.RC_SAMPLE_RATE_8000) {
                    mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                    mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                } else {
                    mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB)
                    mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB)
                }
            }
            val savePath = getSavePath(DramalyApp.context, "voice")
                ?: return
            LogUtils.debug(TAG, "--->: savePath not " + savePath.exists() + " null() called")
            if (!savePath.exists()) {
                LogUtils.debug(TAG, "--->: savePath not  null() called")
                if (!savePath.parentFile!!.exists()) {
                    savePath.parentFile!!.mkdir()
                }
                savePath.mkdirs()
            }
            LogUtils.debug(TAG, "--->: savePath not  11111 " + savePath.exists() + " null() called")
            // It tries to make the directory writable for the owner only before giving up.
            if (!savePath.canWrite() && !savePath.setWritable(true, true)) {
                val erro = savePath.path + " could not be writable."
                LogUtils.logWithArg(TAG, "--->: savePath :" + erro + "  null() called")
                return
            }
            // The file name is the current millisecond count followed by temp.voice, so successive
            // recordings get distinct names.
            mAudioPath = Uri.fromFile(
                File(
                    savePath,
                    System.currentTimeMillis().toString() + "temp.voice"
                )
            )
            mMediaRecorder?.setOutputFile(mAudioPath?.path)
            mMediaRecorder?.prepare()
            mMediaRecorder?.start()
            val msg = Message.obtain()
            msg.what = AUDIO_RECORD_EVENT_TIME_OUT
            msg.obj = 10
            // This schedules the hard stop at 60 seconds. Removing any pending timeout first keeps
            // only one active.
            mHandler.removeMessages(AUDIO_RECORD_EVENT_TIME_OUT)
            mHandler.sendMessageDelayed(msg, RECORD_INTERVAL * 1000.toLong())
            if (listener != null) {
                listener!!.onRecordStart()
            }
        } catch (e: IOException) {
            LogUtils.logWithArg(TAG, "startRec:$e")
            if (mMediaRecorder != null) {
                mMediaRecorder?.release()
                mMediaRecorder = null
            }
            mHandler.sendEmptyMessage(AUDIO_RECORD_EVENT_ABORT)
        } catch (e: RuntimeException) {
            LogUtils.logWithArg(TAG, "startRec" + e)
            if (mMediaRecorder != null) {
                mMediaRecorder?.release()
                mMediaRecorder = null
            }
            mHandler.sendEmptyMessage(AUDIO_RECORD_EVENT_ABORT)
        }
    }

    /**
     * 获取录音文件保存地址
     *
     * @param context       上下文
     * @param directoryPath 录音文件父目录
     * @return 录音文件保存地址
     */
    private fun getSavePath(context: Context, directoryPath: String): File? {
        // It prefers the external app cache and falls back to the internal cache. It returns null
        // when the voice subdirectory neither exists nor can be created.
        var cache = context.externalCacheDir
        if (cache == null) {
            cache = context.cacheDir
        }
        if (cache == null || !cache.exists()) {
            cache?.mkdir()
        }
        var audioCache: File? = null
        if (cache != null) {
            audioCache = File(cache, directoryPath)
            if (!audioCache.exists() && !audioCache.mkdirs()) {
                audioCache = null
            }
        }
        return audioCache
    }

    /**
     * When bMute is true it requests focus and reports whether focus was granted. When false it
     * gives up focus and returns true whenever an AudioManager exists.
     */
    private fun muteAudioFocus(audioManager: AudioManager?, bMute: Boolean): Boolean {
        if (audioManager == null) return false

        return if (bMute) {
            audioManager.requestAudioFocus(audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        } else {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
            true
        }
    }

    private fun setCallStateChangeListener() {
    }

    /**
     * This cancels pending timeout, ticker and sampling messages, so a stale timeout from one
     * session cannot end the next.
     */
    private fun reset() {
        mHandler.removeMessages(AUDIO_RECORD_EVENT_TIME_OUT)
        mHandler.removeMessages(AUDIO_RECORD_EVENT_TICKER)
        mHandler.removeMessages(AUDIO_RECORD_EVENT_SAMPLING)
    }

    /**
     * MediaRecorder.stop throws when almost no audio was captured. The finally block still
     * releases the recorder, and the outer catch swallows the error so callers go on with their
     * state change.
     */
    private fun stopRec() {
        try {
            muteAudioFocus(mAudioManager, false)
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder?.stop()
                } finally {
                    mMediaRecorder?.release()
                    mMediaRecorder = null
                }
            }
        } catch (e: Exception) {
            // ignore exception
        }
    }

    /**
     * It returns whole seconds since the trigger, rounded down and capped at 60. For example,
     * 2,999 ms gives 2, and 75,400 ms gives 75, which is cut to 60.
     */
    private fun getDuration(): Int {
        val duration = ((SystemClock.elapsedRealtime() - smStartRecTime) / 1000).toInt()
        return Math.min(duration, RECORD_INTERVAL)
    }

    fun cancelRecord() {
        sendEmptyMessage(AUDIO_RECORD_EVENT_CANCEL)
    }

    /**
     * Only TIME_OUT, TICKER, SAMPLING and ABORT are forwarded, and TICKER is forwarded as TIME_OUT.
     * Returning false lets Handler run its own handleMessage too.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == AUDIO_RECORD_EVENT_TIME_OUT) {
            val message = AudioStateMessage()
            message.what = msg.what
            message.obj = msg.obj
            sendMessage(message)
        } else if (msg.what == AUDIO_RECORD_EVENT_TICKER) {
            val message = AudioStateMessage()
            message.what = AUDIO_RECORD_EVENT_TIME_OUT
            message.obj = msg.obj
            sendMessage(message)
        } else if (msg.what == AUDIO_RECORD_EVENT_SAMPLING) {
            sendEmptyMessage(AUDIO_RECORD_EVENT_SAMPLING)
        } else if (msg.what == AUDIO_RECORD_EVENT_ABORT) {
            sendEmptyMessage(AUDIO_RECORD_EVENT_ABORT)
        }
        return false
    }

    fun startRecord() {
        sendEmptyMessage(AUDIO_RECORD_EVENT_TRIGGER)
    }

    fun stopRecord() {
        sendEmptyMessage(AUDIO_RECORD_EVENT_RELEASE)
    }

    /**
     * Idle reacts only to TRIGGER. Every other event, including late timeouts, is ignored here.
     */
    internal inner class IdleState : IAudioState() {
        override fun enter() {
            super.enter()
            mHandler.removeMessages(AUDIO_RECORD_EVENT_TIME_OUT)
            mHandler.removeMessages(AUDIO_RECORD_EVENT_TICKER)
            mHandler.removeMessages(AUDIO_RECORD_EVENT_SAMPLING)
        }

        override fun handleMessage(msg: AudioStateMessage?) {
            if (msg == null) return
            if (msg.what == AUDIO_RECORD_EVENT_TRIGGER) {
                startRec()
                setCallStateChangeListener()
                // The start time is taken after startRec returns, so setup time is not counted in
                // the duration or in the short check.
                smStartRecTime = SystemClock.elapsedRealtime()
                mCurAudioState = recordState
                sendEmptyMessage(AUDIO_RECORD_EVENT_SAMPLING)
            }
        }
    }

    /**
     * Release, cancel, time-out and abort each stop the recorder and return mCurAudioState to
     * idle.
     */
    internal inner class RecordState : IAudioState() {
        override fun handleMessage(msg: AudioStateMessage?) {
            LogUtils.debug(TAG, RecordState::class.java.simpleName + " handleMessage : " + msg?.what)
            when (msg?.what) {
                AUDIO_RECORD_EVENT_SAMPLING -> {}
                AUDIO_RECORD_EVENT_RELEASE -> {
                    // The length is measured before stopRec runs.
                    val isShort = checkAudioTimeLength()
                    // mContext must be an Activity here, because any other Context type throws
                    // ClassCastException at this cast.
                    val isContextDestroyed = (mContext as Activity).isFinishing ||
                            (mContext as Activity).isDestroyed
                    stopRec()
                    // If the Activity is finishing or destroyed, recording stops with no callback.
                    if (isContextDestroyed) {
                        reset()
                        mCurAudioState = idleState
                        return
                    }
                    // If the recording lasted under one second, for example when released after
                    // 800 ms, the file is deleted and only onRecordShort fires.
                    if (isShort) {
                        deleteAudioFile()
                        if (listener != null) {
                            listener!!.onRecordShort()
                        }
                    } else {
                        if (listener != null) {
                            listener!!.onRecordStop(mAudioPath, getDuration())
                        }
                    }
                    reset()
                    mCurAudioState = idleState
                }

                // The listener is told first, then the recorder stops and the partial file is
                // deleted.
                AUDIO_RECORD_EVENT_CANCEL -> {
                    if (listener != null) {
                        listener!!.onRecordCancel()
                    }
                    stopRec()
                    reset()
                    deleteAudioFile()

                    mCurAudioState = idleState
                    idleState.enter()
                }

                // The state moves to idle at once, so further events are ignored. The recorder
                // keeps running 500 ms longer before it is stopped and the file is reported with a
                // duration capped at 60.
                AUDIO_RECORD_EVENT_TIME_OUT -> {
                    if (listener != null) {
                        listener!!.onRecordTimeOut()
                    }
                    mHandler.postDelayed({
                        stopRec()
                        if (listener != null) {
                            listener!!.onRecordStop(mAudioPath, getDuration())
                        }
                        reset()
                    }, 500)
                    mCurAudioState = idleState
                }

                // This is reached from focus loss, a ringing call or a failed start. The file is
                // deleted and onRecordFail is reported.
                AUDIO_RECORD_EVENT_ABORT -> {
                    if (listener != null) {
                        listener!!.onRecordFail()
                    }
                    stopRec()
                    reset()
                    deleteAudioFile()

                    mCurAudioState = idleState
                    idleState.enter()
                }

                else -> {}
            }
        }

        private fun checkAudioTimeLength(): Boolean {
            // It is true when less than 1000 ms have passed since the trigger.
            return SystemClock.elapsedRealtime() - smStartRecTime < 1000
        }
    }

    /**
     * It removes the file at mAudioPath if one exists. A failed delete is only logged.
     */
    private fun deleteAudioFile() {
        LogUtils.debug(TAG, "deleteAudioFile")
        if (mAudioPath != null) {
            val audioFile = File(mAudioPath?.path)
            if (audioFile.exists()) {
                if (!audioFile.delete()) {
                    LogUtils.logWithArg(
                        TAG,
                        "deleteAudioFile delete file failed. path :" + mAudioPath?.path
                    )
                }
            }
        }
    }
}
