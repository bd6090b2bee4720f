/*
 * Tests whether a touch point in parent coordinates lands inside a child view. The point is first
 * shifted by the parent's scroll and the child's position, then mapped through the inverse of the
 * child's transform matrix, and finally compared with the child's size. One reused array and
 * matrix hold the intermediate values, so concurrent calls on one instance would overwrite each
 * other.
 */
package com.zenbenex.zhuamali.room

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup

class LayerItemViewDelegate {
    /**
     * 临时的坐标记录
     */
    private val mTempPosition: FloatArray by lazy { FloatArray(2) }

    /**
     * 临时的矩阵
     */
    private val mTempMatrix: Matrix by lazy { Matrix() }

    /**
     * 点在View 的内部
     */
    private fun pointInView(child: View, localX: Float, localY: Float): Boolean {
        // Bounds are exclusive on every side, so a point exactly on the left or top edge (0)
        // counts as outside.
        return localX > 0 && localY > 0 && localX < child.right - child.left && localY < child.bottom - child.top
    }

    /**
     * 转换点到子视图坐标
     */
    private fun transformPointToViewLocal(point: FloatArray, child: View) {
        // The parent must be a ViewGroup or this cast throws; e.g. x=150 with scrollX=0 and
        // left=100 becomes 50.
        point[0] += (child.parent as ViewGroup).scrollX - child.left
        point[1] += (child.parent as ViewGroup).scrollY - child.top
        val matrix = child.matrix
        if (!matrix.isIdentity) {
            val localMatrix = this.mTempMatrix
            // When the matrix has no inverse, the point stays in the untransformed frame.
            if (matrix.invert(localMatrix)) {
                localMatrix.mapPoints(point)
            }
        }
    }

    /**
     * 点是否在 贴纸里面
     */
    fun isTransformedTouchPointInView(x: Float, y: Float, child: View, outLocalPoint: PointF?): Boolean {
        val localPoint = this.mTempPosition
        localPoint[0] = x
        localPoint[1] = y
        transformPointToViewLocal(localPoint, child)
        val isInView = pointInView(child, localPoint[0], localPoint[1])
        if (isInView) {
            // On a miss outLocalPoint keeps its previous value.
            outLocalPoint?.set(localPoint[0], localPoint[1])
        }
        return isInView
    }
}
