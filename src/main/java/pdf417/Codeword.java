/*
 * Stores one codeword's position, bucket and row number; kind decides how the constructor's four
 * ints are assigned and whether toString prints them.
 */
package pdf417;

public final class Codeword {
    public final int kind;
    public final int bucket;
    public final int endX;
    public final int rowNumber;
    public final int startX;
    public int value;

    public Codeword(int first, int second, int third, int fourth, int kind) {
        this.kind = kind;
        // For kinds other than 1 the arguments become startX, bucket, rowNumber, endX and value
        // starts as bucket + rowNumber; kind 1 starts value at -1.
        if (kind != 1) {
            this.startX = first;
            this.endX = fourth;
            this.bucket = second;
            this.rowNumber = third;
            this.value = second + third;
            return;
        }
        this.value = -1;
        this.startX = first;
        this.endX = second;
        this.bucket = third;
        this.rowNumber = fourth;
    }

    public final boolean hasBucket(int row) {
        // Row -1 never matches; row 4 gives 4 % 3 = 1, so only bucket 3 matches.
        return row != -1 && this.bucket == (row % 3) * 3;
    }

    public final void computeValue() {
        // Integer division: rowNumber 65 and bucket 6 give 2 * 3 + 2 = 8, shown by toString as
        // 8|65.
        this.value = ((this.rowNumber / 30) * 3) + (this.bucket / 3);
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                sb.append(this.value);
                sb.append("|");
                sb.append(this.rowNumber);
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
