/*
 * Plays a guide video inside a bottom sheet and moves it into picture-in-picture when the user
 * leaves the app, taps install, or the player asks to minimize. initView reads the intent extras
 * and builds PiP params once the movie view has a size, and initData hands the URL to the player
 * 300 ms later. Each onStart creates a new MediaSessionCompat that maps play, pause and skip
 * commands onto the MovieView, and onStop pauses playback and releases that session. The movie
 * listener reports play and pause back to the session. Leaving PiP puts back the phone frame and
 * top margin that entering it removed, and entering it posts a WidgetPipEvent.
 */
package com.zenbenex.zhuamali.setting.view

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Rational
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.activity.WebViewActivity
import com.zenbenex.zhuamali.common.BaseViewBindActivity
import com.zenbenex.zhuamali.databinding.ActivityWidgetGuideBinding
import com.zenbenex.zhuamali.extend.ScreenUtil
import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.setOnSafeClickListener
import com.zenbenex.zhuamali.helper.ProtocolUrlHelper
import com.zenbenex.zhuamali.setting.bean.WidgetPipEvent
import com.zenbenex.zhuamali.widget.MovieView
import org.greenrobot.eventbus.EventBus

class WidgetGuideActivity : BaseViewBindActivity<ActivityWidgetGuideBinding>() {

    companion object {
        /**
         * Single-item playlist; MediaSessionCallback starts its index at this value, which is the
         * end of the list.
         */
        private const val PLAYLIST_SIZE = 1
        /**
         * Play and pause flags only; skip handlers add one skip direction to this when the index
         * reaches an end.
         */
        private const val MEDIA_ACTIONS_PLAY_PAUSE = (PlaybackStateCompat.ACTION_PLAY
                or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE)
        /**
         * The full action set that initializeMediaSession advertises on the first playback state.
         */
        private const val MEDIA_ACTIONS_ALL = (MEDIA_ACTIONS_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        private const val TAG: String = "WidgetGuideActivity"
        const val VIDEO_URL: String = "video_url"
        const val NEED_BOTTOM_BUTTON: String = "need_bottom_button"

        /**
         * needBottomButton decides whether dialogBaseLlyBottom is shown; it defaults to hidden.
         */
        fun start(context: Context, videoUrl: String, needBottomButton: Boolean = false) {
            val intent = Intent(context, WidgetGuideActivity::class.java)
            intent.putExtra(VIDEO_URL, videoUrl)
            intent.putExtra(NEED_BOTTOM_BUTTON, needBottomButton)
            context.startActivity(intent)
        }
    }

    // MediaSessionCompat 变量
    private lateinit var session: MediaSessionCompat

    // 更新播放状态的方法
    private fun updatePlaybackState(
        state: Int,
        position: Int,
        url: String,
    ) {
        // Copies the actions the session already advertises, so play and pause reports keep the
        // skip flags set elsewhere. The session must be initialized (after onStart), or the
        // lateinit access throws.
        updatePlaybackState(
            state, session.controller.playbackState.actions, position, url
        )
    }

    private fun updatePlaybackState(
        state: Int,
        actions: Long,
        position: Int,
        url: String,
    ) {
        val builder = PlaybackStateCompat.Builder()
        builder.setActions(actions)

        // While playing, the position is sent as PLAYBACK_POSITION_UNKNOWN; in other states the
        // real position goes out as a Long, both at speed 1.0.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            builder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
        } else {
            builder.setState(state, position.toLong(), 1.0f)
        }
        session.setPlaybackState(builder.build())
    }

    /**
     * Set from the intent in initView; it stays empty when the extra is missing.
     */
    private var videoUrl: String = ""
    private var needBottomButton: Boolean = false
    private lateinit var behavior: BottomSheetBehavior<RelativeLayout>

    // MovieListener 实现
    private val movieListener = object : MovieView.MovieListener() {
        override fun onMovieStarted() {
            updatePlaybackState(
                PlaybackStateCompat.STATE_PLAYING,
                viewBind.movie.currentPosition,
                viewBind.movie.videoUrl
            )
        }

        override fun onMovieStopped() {
            updatePlaybackState(
                PlaybackStateCompat.STATE_PAUSED,
                viewBind.movie.currentPosition,
                viewBind.movie.videoUrl
            )
        }

        // A minimize request from the player takes the same path as onUserLeaveHint.
        override fun onMovieMinimized() {
            minimize()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The lambda reads videoUrl when it runs, not when it is posted, so it sees the value
        // initView stored from the intent.
        super.initData(savedInstanceState)
        // 延迟设置视频地址
        viewBind.movie.postDelayed({ viewBind.movie.videoUrl = videoUrl }, 300)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        videoUrl = intent.getStringExtra(VIDEO_URL) ?: ""
        needBottomButton = intent.getBooleanExtra(NEED_BOTTOM_BUTTON, false)
        viewBind.run {
            // Until the movie has been laid out, its width and height are zero and the PiP ratio
            // would be built from them, so the params wait for the next layout pass.
            if (!movie.isLaidOut || movie.isLayoutRequested) {
                movie.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // 先移除监听器，避免重复回调
                        v.removeOnLayoutChangeListener(this)

                        // The listener removes itself first, so this runs on one layout change
                        // only.
                        updatePictureInPictureParams()
                    }
                })
            } else {
                // View 已经布局完成，直接调用
                updatePictureInPictureParams()
            }
            movie.movieListener = movieListener
            behavior = BottomSheetBehavior.from(clRoot)
            // A 710 dp peek height, converted to pixels by getDp.
            behavior.peekHeight = getDp(710f).toInt() // 设置偷看高度
            // Hiding is allowed, and reaching STATE_HIDDEN finishes the activity through the
            // callback in initListener.
            behavior.isHideable = true       // 允许完全隐藏
            dialogBaseLlyBottom.visibility = if (needBottomButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * The system calls this when the user leaves on their own, for example by pressing Home, so
     * playback continues in a PiP window instead of stopping.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        showPipChangeLayout()
        enterPictureInPictureMode(updatePictureInPictureParams())
    }

    private fun minimize() {
        showPipChangeLayout()
        enterPictureInPictureMode(updatePictureInPictureParams())
    }

    override fun initListener() {
        super.initListener()
        viewBind.run {
            // The install button shrinks the layout and enters PiP exactly as minimize does.
            tvInstall.setOnSafeClickListener {
                showPipChangeLayout()
                enterPictureInPictureMode(updatePictureInPictureParams())
            }
            tvGraphicTutorial.setOnSafeClickListener {
                // The activity closes first. If agreementMap has no "widget" entry, no page opens
                // and the screen simply closes.
                finish()
                val data = ProtocolUrlHelper.agreementMap["widget"]
                data?.run {
                    WebViewActivity.start(this@WidgetGuideActivity, url, title)
                }
            }

            // This uses the behavior field that initView assigns, so initView must run before
            // initListener.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                    // Swiping the sheet fully away closes the activity; other states are ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        finish()
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                }
            })
        }
    }

    private fun showPipChangeLayout() {
        viewBind.run {
            vPhone.visibility = View.GONE
            // The cast needs the movie's parent to be a RelativeLayout.
            movie.layoutParams = (movie.layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = 0
            }
        }
    }

    /**
     * Builds the aspect ratio from the movie's current pixel size, e.g. 1080x1920 gives 1080/1920,
     * and uses the on-screen rect as the source hint for the transition animation. It registers
     * the params with the activity and also returns them for enterPictureInPictureMode. A ratio
     * outside the range the platform allows for PiP makes the builder calls throw.
     */
    private fun updatePictureInPictureParams(): PictureInPictureParams {
        ScreenUtil.saveScreenSize()
        // 视频控件的宽高比
        val ratio = Rational(
            viewBind.movie.width, viewBind.movie.height
        )

        // 视频控件在屏幕上的矩形区域
        val rect = Rect()
        viewBind.movie.getGlobalVisibleRect(rect)

        val params =
            PictureInPictureParams.Builder()
                .setAspectRatio(ratio)
                .setSourceRectHint(rect)
                .build()
        setPictureInPictureParams(params)

        return params
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            navigationBarColor(R.color.color_1D1E21)
        }.init()
    }

    // 全屏处理函数
    private fun adjustFullScreen(newConfig: Configuration) {
        // The controller can be null; every call below is then skipped.
        val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
        // In landscape, hidden bars come back for a moment on a swipe, without leaving full
        // screen.
        windowInsetsController?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 横屏模式下隐藏系统栏
                windowInsetsController?.hide(
                    WindowInsetsCompat.Type.systemBars()
                )
                // Landscape hides the system bars and clears adjustViewBounds; every other
                // orientation shows the bars and sets it.
                viewBind.movie.adjustViewBounds = false
            }

            else -> {
                // 竖屏模式下显示系统栏
                windowInsetsController?.show(
                    WindowInsetsCompat.Type.systemBars()
                )
                viewBind.movie.adjustViewBounds = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustFullScreen(newConfig)
    }

    /**
     * Reapplies the bar state for the current orientation whenever the window gets focus back.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            adjustFullScreen(resources.configuration)
        }
    }

    // 初始化 MediaSession
    private fun initializeMediaSession() {
        // A new session is created on each onStart and released in onStop, so session is only
        // valid between the two.
        session = MediaSessionCompat(this, TAG)
        session.isActive = true
        // Attaches the session's controller to this activity.
        MediaControllerCompat.setMediaController(this, session.controller)

        // 设置 MediaMetadata
        val metadata = MediaMetadataCompat.Builder().run {
            putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, viewBind.movie.title
            )
            build()
        }
        session.setMetadata(metadata)

        // The callback is set before the first state. That first state must use the overload with
        // explicit actions, because no earlier state exists for the three-argument overload to
        // copy from.
        session.setCallback(MediaSessionCallback(viewBind.movie))

        // 更新初始播放状态
        updatePlaybackState(
            if (viewBind.movie.isPlaying) PlaybackStateCompat.STATE_PLAYING
            else PlaybackStateCompat.STATE_PAUSED,
            MEDIA_ACTIONS_ALL,
            viewBind.movie.currentPosition,
            viewBind.movie.videoUrl
        )
    }

    // MediaSessionCallback 类
    inner class MediaSessionCallback(private val movieView: MovieView) :
        MediaSessionCompat.Callback() {
        /**
         * Starts at PLAYLIST_SIZE (1), meaning the last item.
         */
        private var indexInPlaylist = PLAYLIST_SIZE

        override fun onPlay() {
            movieView.play()
        }

        override fun onPause() {
            movieView.pause()
        }

        /**
         * startVideo runs on every call, but the advertised actions change only below the end.
         * From index 0, next moves to 1 and advertises play/pause plus skip-to-previous. At index
         * 1 the state is left as it is.
         */
        override fun onSkipToNext() {
            movieView.startVideo()
            if (indexInPlaylist < PLAYLIST_SIZE) {
                indexInPlaylist++
                if (indexInPlaylist >= PLAYLIST_SIZE) {
                    updatePlaybackState(
                        PlaybackStateCompat.STATE_PLAYING,
                        (MEDIA_ACTIONS_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS),
                        movieView.currentPosition,
                        movieView.videoUrl
                    )
                } else {
                    updatePlaybackState(
                        PlaybackStateCompat.STATE_PLAYING,
                        MEDIA_ACTIONS_ALL,
                        movieView.currentPosition,
                        movieView.videoUrl
                    )
                }
            }
        }

        /**
         * From the starting index 1, previous moves to 0 and advertises play/pause plus
         * skip-to-next. At 0 only startVideo runs.
         */
        override fun onSkipToPrevious() {
            movieView.startVideo()
            if (indexInPlaylist > 0) {
                indexInPlaylist--
                if (indexInPlaylist <= 0) {
                    updatePlaybackState(
                        PlaybackStateCompat.STATE_PLAYING,
                        (MEDIA_ACTIONS_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT),
                        movieView.currentPosition,
                        movieView.videoUrl
                    )
                } else {
                    updatePlaybackState(
                        PlaybackStateCompat.STATE_PLAYING,
                        MEDIA_ACTIONS_ALL,
                        movieView.currentPosition,
                        movieView.videoUrl
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The session is rebuilt here because onStop released the previous one.
        initializeMediaSession()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Playback is paused before the session it reports to is released.
        viewBind.movie.pause()
        // 释放资源
        session.release()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            // A WidgetPipEvent is posted through EventBus.getDefault() each time PiP is entered.
            EventBus.getDefault().post(WidgetPipEvent())
        } else {
            // Leaving PiP reverses showPipChangeLayout by showing the phone frame again and
            // restoring the movie's 51 dp top margin.
            viewBind.run {
                vPhone.visibility = View.VISIBLE
                movie.layoutParams =
                    (movie.layoutParams as RelativeLayout.LayoutParams).apply {
                        topMargin = getDp(51f).toInt()
                    }
            }
        }
    }
}
