/*
 * Draws a solid shape filled with one colour whose four corners are rounded separately, with the
 * radii given clockwise from top-left.
 */
package com.zenbenex.zhuamali.widget

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

class CircleDrawable(
    backgroundColor: Int,
    leftTopRadius: Int,
    rightTopRadius: Int,
    rightBottomRadius: Int,
    leftBottomRadius: Int
) : ShapeDrawable() {
    init {
        paint.color = backgroundColor
        val roundRectShape = getRoundRectShape(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius)
        shape = roundRectShape
    }

    private fun getRoundRectShape(
        leftTopRadius: Int,
        rightTopRadius: Int,
        rightBottomRadius: Int,
        leftBottomRadius: Int
    ): RoundRectShape {
        // RoundRectShape reads eight values as x/y pairs clockwise from top-left. Each corner gets
        // equal x and y so it rounds evenly, and zero or negative input leaves the pair at 0, a
        // square corner. For example, (8, 0, 0, 8) gives [8,8,0,0,0,0,8,8].
        val radius = FloatArray(8)
        if (leftTopRadius > 0) {
            radius[0] = leftTopRadius.toFloat()
            radius[1] = radius[0]
        }
        if (rightTopRadius > 0) {
            radius[2] = rightTopRadius.toFloat()
            radius[3] = radius[2]
        }
        if (rightBottomRadius > 0) {
            radius[4] = rightBottomRadius.toFloat()
            radius[5] = radius[4]
        }
        if (leftBottomRadius > 0) {
            radius[6] = leftBottomRadius.toFloat()
            radius[7] = radius[6]
        }
        // Null inset and inner radii make the shape solid, with no hole.
        return RoundRectShape(radius, null, null)
    }
}
