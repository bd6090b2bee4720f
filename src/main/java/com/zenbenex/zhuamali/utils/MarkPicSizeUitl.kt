/*
 * Computes the display height of a grid of one to three pictures, based on the screen width minus
 * getDp(32) and an 8 dp gap between pictures. getHeight refreshes the width from the current
 * screen size on each call, then chooses a layout based on the picture count and the aspect ratio.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.extend.getDp
import com.zenbenex.zhuamali.extend.getScreenSizePair
import com.zenbenex.zhuamali.widget.Size

class MarkPicSizeUitl {
    companion object {
        val instance: MarkPicSizeUitl by lazy {
            MarkPicSizeUitl()
        }
    }

    /**
     * getHeight reassigns this from the current screen width, so it follows rotation or a resize.
     */
    var width: Int = getScreenSizePair().first.toInt() - getDp(32)
    val space = getDp(8)
    private fun getFirstPicSize(
        ratio: Float,
        width: Float
    ) = when {
        // Ratios of at least 4/3 and of at most 3/4 both produce a 3:4 pair of dimensions, with
        // the two values in opposite order; ratios in between produce a full-width square.
        ratio >= 4 / 3f -> {
            Size(width / 4 * 3, width)
        }
        ratio <= 3 / 4f -> {
            Size(width, width / 4 * 3)
        }
        else -> {
            Size(width, width)
        }
    }

    /**
     * With width 1000 and space 24, two pictures give 488; three give 780.8 for a ratio of at
     * least 4/3, 1262 for a ratio of at most 3/4, and about 650.67 otherwise.
     */
    fun getHeight(ratio: Float, size: Int): Float = run {
        width = getScreenSizePair().first.toInt() - getDp(32)
        when (size) {
            1 -> {
                getFirstPicSize(
                    ratio,
                    width.toFloat()
                ).height
            }
            2 -> {
                (width - space) / 2f
            }
            3 -> {
                when {
                    ratio >= 4 / 3f -> {
                        (width - space) / 5f * 4
                    }
                    ratio <= 3 / 4f -> {
                        width / 4f * 3 + space + (width - space) / 2f
                    }
                    else -> {
                        (width - space) / 3f * 2
                    }
                }
            }
            else -> {
                // Counts other than 1, 2 or 3 produce a height of 0.
                0f
            }
        }
    }
}
