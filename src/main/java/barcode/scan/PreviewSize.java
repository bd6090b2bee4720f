package barcode.scan;

public final class PreviewSize implements Comparable {

    public final int width;
    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps the aspect ratio and matches one side of bounds. With integer division the other side
     * truncates. Example: 1600x1200 against 1080x1920 gives 2560x1920.
     */
    public PreviewSize fitWithin(PreviewSize bounds) {
        int newX, newY;
        int origX = width;
        int origY = height;
        // Cross-multiplying compares origX/origY with the bounds ratio without floating-point
        // division.
        if (origX * bounds.height <= bounds.width * origY) {
            // Origin is narrower than (or equal to) bounds: fit to the width
            newX = bounds.width;
            newY = newX * origY / origX;
        } else {
            // Origin is wider than bounds: fit to the height
            newY = bounds.height;
            newX = newY * origX / origY;
        }
        return new PreviewSize(newX, newY);
    }

    /**
     * Same scaling with the opposite choice of side. Example: 1600x1200 against 1080x1920 gives
     * 1080x810.
     */
    public PreviewSize fitOutside(PreviewSize bounds) {
        int newX, newY;
        int origX = width;
        int origY = height;
        if (origX * bounds.height >= bounds.width * origY) {
            // Origin is wider than (or equal to) bounds: fit to the width
            newX = bounds.width;
            newY = newX * origY / origX;
        } else {
            // Origin is narrower than bounds: fit to the height
            newY = bounds.height;
            newX = newY * origX / origY;
        }
        return new PreviewSize(newX, newY);
    }

    @Override
    public int compareTo(Object o) {
        PreviewSize that = (PreviewSize) o;

        // Orders by pixel area only. So 640x480 and 480x640 compare as 0 while equals reports them
        // different.
        int size = this.width * this.height;
        int thatSize = that.width * that.height;
        if (size > thatSize) {
            return 1;
        }
        if (size < thatSize) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null && PreviewSize.class == o.getClass()) {
            PreviewSize that = (PreviewSize) o;
            equals = this.width == that.width && this.height == that.height;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return 31 * this.width + this.height;
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
