// Stand-in for libpag (com.tencent.tav:libpag, served but loads libpag.so, which no JVM can): the view that
// plays a composition. It draws nothing; play() reports start, each repeat and the end to the listeners on the
// main thread (a repeat count of 0 or less plays on without end).
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGImageView extends View {

    public interface PAGImageViewListener {

        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<PAGImageViewListener> mListeners = new ArrayList<>();
    private PAGComposition mComposition;
    private int mRepeatCount = 1;
    private boolean mPlaying;

    public PAGImageView(Context context) {
        this(context, null);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGComposition composition) {
        setComposition(composition, 30f);
    }

    /**
     * maxFrameRate is ignored here; libpag uses it to cap the rendering rate.
     */
    public void setComposition(PAGComposition composition, float maxFrameRate) {
        mComposition = composition;
    }

    public PAGComposition getComposition() {
        return mComposition;
    }

    public boolean setPath(String path) {
        return setPath(path, 30f);
    }

    /** Loads a file, or an asset when the path starts with assets://. */
    public boolean setPath(String path, float maxFrameRate) {
        PAGFile file = path.startsWith("assets://")
                ? PAGFile.Load(getContext().getAssets(), path.substring("assets://".length()))
                : PAGFile.Load(path);
        setComposition(file, maxFrameRate);
        return file != null;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void addListener(PAGImageViewListener listener) {
        mListeners.add(listener);
    }

    public void play() {
        if (mComposition == null || mPlaying) {
            return;
        }
        mPlaying = true;
        for (PAGImageViewListener listener : new ArrayList<>(mListeners)) listener.onAnimationStart(this);
        if (mRepeatCount <= 0) {
            return;
        }
        // Repeats and the end all fire in one main-thread task just after start, and
        // onAnimationUpdate never fires; libpag spaces these over the animation's playing time.
        mHandler.post(() -> {
            for (int i = 1; i < mRepeatCount; i++) {
                for (PAGImageViewListener listener : new ArrayList<>(mListeners)) listener.onAnimationRepeat(this);
            }
            mPlaying = false;
            for (PAGImageViewListener listener : new ArrayList<>(mListeners)) listener.onAnimationEnd(this);
        });
    }
}
