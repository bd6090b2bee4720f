/*
 * Coil target that puts a loaded drawable into an ImageView and starts its animation only while
 * the owning lifecycle is started. Placeholder and error drawables are ignored, so the view keeps
 * whatever it already showed.
 */
package com.zenbenex.zhuamali.widget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner

import coil.target.GenericViewTarget
import coil.target.ImageViewTarget

class GifTarget(override val view: ImageView) : GenericViewTarget<ImageView>() {

    private var isStarted = false

    override fun onStart(placeholder: Drawable?) {
        // No-op.
    }

    override fun onError(error: Drawable?) {
        // No-op.
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        // Only the flag is cleared here, so a later success does not start animating until onStart
        // runs again.
        isStarted = false
    }

    override var drawable: Drawable?
        get() = view.drawable
        set(value) {
            view.setImageDrawable(value)
        }

    override fun onSuccess(result: Drawable) {
        drawable = result
        if (isStarted) {
            (drawable as? Animatable)?.start()
        }
    }

    /**
     * Two targets on the same ImageView compare equal, matching hashCode, which also comes from
     * the view.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is GifTarget && view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
