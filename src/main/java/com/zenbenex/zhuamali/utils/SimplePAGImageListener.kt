/*
 * Gives the five PAGImageView animation callbacks empty bodies, so a subclass overrides only the
 * animation events it needs.
 */
package com.zenbenex.zhuamali.utils

import org.libpag.PAGImageView

abstract class SimplePAGImageListener : PAGImageView.PAGImageViewListener {
    override fun onAnimationStart(iamgeView: PAGImageView?) {
    }

    override fun onAnimationEnd(iamgeView: PAGImageView?) {
    }

    override fun onAnimationCancel(iamgeView: PAGImageView?) {
    }

    override fun onAnimationRepeat(iamgeView: PAGImageView?) {
    }

    override fun onAnimationUpdate(iamgeView: PAGImageView?) {
    }

}
