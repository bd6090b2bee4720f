package pdf417;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import matrix.BitGrid;

public final class BoundingBox {
    public final BitGrid matrix;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final ResultPoint topLeft;
    public final int minX;
    public final int minY;
    public final int maxX;
    public final int maxY;

    /**
     * At least one complete side is required. If a left point and a right point are both missing,
     * this throws NotFoundException.
     */
    public BoundingBox(BitGrid matrix, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) throws NotFoundException {
        boolean leftMissing = topLeft == null || bottomLeft == null;
        boolean rightMissing = topRight == null || bottomRight == null;
        if (!leftMissing || !rightMissing) {
            // The missing side is placed at the image edge (x 0 on the left, width - 1 on the
            // right). It reuses the y values of the opposite side.
            if (leftMissing) {
                topLeft = new ResultPoint(0.0f, topRight.y);
                bottomLeft = new ResultPoint(0.0f, bottomRight.y);
            } else if (rightMissing) {
                int width = matrix.width;
                topRight = new ResultPoint(width - 1, topLeft.y);
                bottomRight = new ResultPoint(width - 1, bottomLeft.y);
            }
            this.matrix = matrix;
            this.topLeft = topLeft;
            this.bottomLeft = bottomLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            // Each bound takes the outermost of its two points, truncated toward zero. For
            // example, top y values 10.7 and 12.2 give minY 10.
            this.minX = (int) Math.min(topLeft.x, bottomLeft.x);
            this.maxX = (int) Math.max(topRight.x, bottomRight.x);
            this.minY = (int) Math.min(topLeft.y, topRight.y);
            this.maxY = (int) Math.max(bottomLeft.y, bottomRight.y);
            return;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Shares the same matrix and point objects as the source box; the int bounds are copied as
     * they stand.
     */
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
