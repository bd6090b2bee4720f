/*
 * Holds the four corners of a region in a BitMatrix and the integer bounds they span, filling in
 * one missing side from the matrix edges; the copy constructor shares the same matrix and point
 * references.
 */
package pdf417;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

public final class BoundingBox {
    public final BitMatrix matrix;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final ResultPoint topLeft;
    public final int minX;
    public final int minY;
    public final int maxX;
    public final int maxY;

    public BoundingBox(BitMatrix matrix, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) throws NotFoundException {
        // A side counts as missing if either of its points is null, and then both of that side's
        // points are replaced.
        boolean leftMissing = topLeft == null || bottomLeft == null;
        boolean rightMissing = topRight == null || bottomRight == null;
        // At least one full side is needed; with both sides incomplete the constructor throws
        // NotFoundException.
        if (!leftMissing || !rightMissing) {
            if (leftMissing) {
                topLeft = new ResultPoint(0.0f, topRight.getY());
                bottomLeft = new ResultPoint(0.0f, bottomRight.getY());
            } else if (rightMissing) {
                int width = matrix.getWidth();
                // Synthesized right corners sit on the last column at the left side's heights; a
                // 200-wide matrix gives x = 199.
                topRight = new ResultPoint(width - 1, topLeft.getY());
                bottomRight = new ResultPoint(width - 1, bottomLeft.getY());
            }
            this.matrix = matrix;
            this.topLeft = topLeft;
            this.bottomLeft = bottomLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            // Float coordinates are truncated: minX from the left points, maxX from the right,
            // minY from the tops, maxY from the bottoms.
            this.minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
            this.maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
            this.minY = (int) Math.min(topLeft.getY(), topRight.getY());
            this.maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
            return;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public BoundingBox(BoundingBox boundingBox) {
        this.matrix = boundingBox.matrix;
        this.topLeft = boundingBox.topLeft;
        this.bottomLeft = boundingBox.bottomLeft;
        this.topRight = boundingBox.topRight;
        this.bottomRight = boundingBox.bottomRight;
        this.minX = boundingBox.minX;
        this.maxX = boundingBox.maxX;
        this.minY = boundingBox.minY;
        this.maxY = boundingBox.maxY;
    }
}
