/*
 * A RelativeLayout that plays the video at videoUrl on its inflated SurfaceView through a
 * MediaPlayer. The surface drives the player's life: surfaceCreated opens a player, and
 * surfaceDestroyed saves the position and closes it. prepareMediaPlayer prepares the player on a
 * background thread. Both mediaPlayer and preparingPlayer are read and written under the view's
 * monitor, so that closeVideo never releases a player that is mid-prepare; in that case the
 * preparing thread releases it when it finishes. onMeasure fits the view to the video's aspect
 * ratio, either by resizing the view or by padding it.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.RelativeLayout
import com.zenbenex.zhuamali.R

/**
 * A MovieView instance may be constructed in the regular way or included in XML layouts
 */
class MovieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "MovieView"
        private const val TIMEOUT_CONTROLS: Long = 3000
        private const val FAST_FORWARD_REWIND_INTERVAL = 5000 // 5s

        /**
         * Takes the current player for preparation and returns if there is none or another thread
         * is already preparing it. It sets listeners, then blocks in prepare(). The finally block
         * always clears preparingPlayer, so that a later closeVideo can release the player itself.
         */
        private fun prepareMediaPlayer(view: MovieView) {
            val mediaPlayer = synchronized(view) {
                // Marking the player as preparingPlayer inside the lock stops a second startVideo
                // thread from preparing the same player at the same time.
                view.mediaPlayer?.takeIf { it !== view.preparingPlayer }?.also { view.preparingPlayer = it }
            } ?: return

            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(view.videoUrl)

                mediaPlayer.setOnPreparedListener {
                    // The view may have closed or replaced this player while it was preparing, so
                    // callbacks from such a stale player are ignored.
                    if (view.mediaPlayer !== it) {
                        return@setOnPreparedListener
                    }
                    view.requestLayout()
                    // After the surface is recreated, this branch seeks back to the saved position
                    // instead of calling play. It then clears the saved position, so the next
                    // prepare starts playback.
                    if (view.savedCurrentPosition > 0) {
                        it.seekTo(view.savedCurrentPosition)
                        view.savedCurrentPosition = 0
                    } else {
                        view.play()
                    }
                }

                mediaPlayer.setOnCompletionListener {
                    view.keepScreenOn = false
                    view.movieListener?.onMovieStopped()
                }

                mediaPlayer.prepare()
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to open video", ex)
            } finally {
                synchronized(view) {
                    view.preparingPlayer = null
                    // closeVideo skips release while player === preparingPlayer. If the view
                    // dropped this player during preparation, it is released here, so exactly one
                    // side frees it.
                    if (view.mediaPlayer !== mediaPlayer) {
                        mediaPlayer.release()
                    }
                }
            }
        }
    }

    var movieListener: MovieListener? = null

    var title: String = ""

    /**
     * When true, onMeasure resizes the view to the video and the black background is removed. When
     * false, the view keeps its size and pads the video over black.
     */
    var adjustViewBounds = false
        set(value) {
            if (field == value) {
                return
            }

            field = value

            when {
                value -> background = null
                else -> setBackgroundColor(Color.BLACK)
            }

            requestLayout()
        }

    val surfaceView: SurfaceView

    internal var mediaPlayer: MediaPlayer? = null

    private var preparingPlayer: MediaPlayer? = null

    /**
     * The player is reopened at once only if the surface is valid. Otherwise the new URL is picked
     * up by surfaceCreated later.
     */
    var videoUrl: String = ""
        set(value) {
            if (value == field) {
                return
            }

            field = value

            val surface = surfaceView.holder.surface
            if (surface == null || !surface.isValid) {
                return
            }

            closeVideo()
            openVideo(surface)
        }

    /**
     * Set when the surface is destroyed and consumed by the next onPrepared. A value of 0 means
     * start fresh.
     */
    private var savedCurrentPosition: Int = 0

    init {
        setBackgroundColor(Color.BLACK)
        View.inflate(context, R.layout.view_movie, this)

        surfaceView = findViewById(R.id.surface)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                val surface = holder.surface
                openVideo(surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                mediaPlayer?.let {
                    // The position is read before closeVideo nulls the player.
                    savedCurrentPosition = it.currentPosition
                }
                closeVideo()
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mediaPlayer = mediaPlayer
        if (mediaPlayer != null) {
            val vWidth = mediaPlayer.videoWidth
            val vHeight = mediaPlayer.videoHeight
            if (vWidth != 0 && vHeight != 0) {
                // For example, a 1920x1080 video gives ratio 0.5625.
                val ratio = vHeight.toFloat() / vWidth

                val widthSize = MeasureSpec.getSize(widthMeasureSpec)
                val widthMode = MeasureSpec.getMode(widthMeasureSpec)
                val heightSize = MeasureSpec.getSize(heightMeasureSpec)
                val heightMode = MeasureSpec.getMode(heightMeasureSpec)

                if (adjustViewBounds) {
                    when {
                        // With an exact width of 1080 and that ratio, the height is forced to 607
                        // (1080 × 0.5625 = 607.5, truncated).
                        widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY -> {
                            val actualHeight = widthSize * ratio
                            super.onMeasure(
                                widthMeasureSpec,
                                MeasureSpec.makeMeasureSpec(actualHeight.toInt(), MeasureSpec.EXACTLY)
                            )
                        }
                        widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY -> {
                            // With an exact height of 1080 and ratio 0.5625, the width becomes
                            // 1920.
                            val actualWidth = heightSize / ratio
                            super.onMeasure(
                                MeasureSpec.makeMeasureSpec(actualWidth.toInt(), MeasureSpec.EXACTLY),
                                heightMeasureSpec
                            )
                        }
                        else -> {
                            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                        }
                    }
                } else {
                    // This compares the video's height/width ratio with the available box. For a
                    // 1000x1000 box and ratio 0.5625, the else branch pads top and bottom by (1000
                    // − 562.5) / 2 = 218 px.
                    if (ratio > heightSize / widthSize.toFloat()) {
                        val margin = (widthSize - heightSize / ratio) / 2
                        setPadding(margin.toInt(), 0, margin.toInt(), 0)
                    } else {
                        val margin = (heightSize - widthSize * ratio) / 2
                        setPadding(0, margin.toInt(), 0, margin.toInt())
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Nulls the field first, so onPrepared and the prepare thread see the player as stale. It
     * releases only a player that isn't being prepared.
     */
    internal fun closeVideo() {
        synchronized(this) {
            val player = mediaPlayer
            mediaPlayer = null
            if (player !== preparingPlayer) {
                player?.release()
            }
        }
    }

    /**
     * Returns 0 when no player exists.
     */
    val currentPosition: Int get() = mediaPlayer?.currentPosition ?: 0

    val isPlaying: Boolean get() = mediaPlayer?.isPlaying ?: false

    /**
     * Does nothing when videoUrl is empty. Any earlier player is not closed here, so callers close
     * it first, as the videoUrl setter does.
     */
    internal fun openVideo(surface: Surface) {
        if (videoUrl.isEmpty()) {
            return
        }

        synchronized(this) {
            mediaPlayer = MediaPlayer().apply { setSurface(surface) }
        }
        startVideo()
    }

    fun pause() {
        if (mediaPlayer == null) {
            return
        }

        mediaPlayer?.pause()
        keepScreenOn = false

        movieListener?.onMovieStopped()
    }

    fun play() {
        if (mediaPlayer == null) {
            return
        }

        // Playback loops, and the screen is kept on while playing.
        mediaPlayer?.isLooping = true
        mediaPlayer?.start()
        keepScreenOn = true

        movieListener?.onMovieStarted()
    }

    fun startVideo() {
        // Preparing the player blocks, so it runs off the main thread
        Thread { prepareMediaPlayer(this@MovieView) }.start()
    }

    /**
     * Every callback has an empty default, so subclasses override only what they need.
     */
    abstract class MovieListener {
        open fun onMovieStarted() {}
        open fun onMovieMinimized() {}
        open fun onMovieStopped() {}
    }
}
