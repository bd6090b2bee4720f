// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): the view that plays an
// SVGADrawable; playing only marks it as animating, nothing is drawn.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var isAnimating = false
        private set

    fun startAnimation() {
        isAnimating = drawable is SVGADrawable
    }
}
