/*
 * Builds on a Codeword whose startX gives the column count and whose value gives a row limit, plus
 * a bounding box and an array of columnCount + 2 detection columns. adjustCodewords cleans one row
 * indicator column: it recomputes each codeword's value, then walks its rows in order and drops
 * codewords whose barcode row breaks the sequence seen so far. toString prints all columns as a
 * grid. The kind 1 constructor reuses the same untyped fields for a set, a map, a string and a
 * count.
 */
package pdf417;

import com.google.zxing.ResultPoint;
import com.xiaomi.push.k4_2;

import decoding.DecoderProvider;

import java.util.EnumMap;
import java.util.Formatter;
import java.util.Set;

public final class DetectionResultAdjuster implements DecoderProvider {
    public final int kind;
    public Object source;
    public int columnCount;
    public Object boundingBox;
    public Object detectionColumns;

    public DetectionResultAdjuster() {
        this.kind = 1;
    }

    public DetectionResultAdjuster(Set set, EnumMap enumMap, String text, int count) {
        this.kind = 1;
        this.source = set;
        this.detectionColumns = enumMap;
        this.boundingBox = text;
        this.columnCount = count;
    }

    public DetectionResultAdjuster(Codeword codeword, BoundingBox boundingBox) {
        this.kind = 0;
        this.source = codeword;
        this.columnCount = codeword.startX;
        this.boundingBox = boundingBox;
        // toString sizes the grid from slot 0 or, if that is empty, slot columnCount + 1.
        this.detectionColumns = new k4_2[this.columnCount + 2];
    }

    /**
     * Returns at once for null; any other argument must be a RowIndicatorColumn or the cast
     * throws.
     */
    public final void adjustCodewords(k4_2 column) {
        if (column == null) {
            return;
        }
        RowIndicatorColumn indicatorColumn = (RowIndicatorColumn) column;
        Codeword metadata = (Codeword) this.source;
        Codeword[] codewords = (Codeword[]) indicatorColumn.c;
        for (Codeword codeword : codewords) {
            if (codeword != null) {
                codeword.computeValue();
            }
        }
        indicatorColumn.removeIncorrectCodewords(codewords, metadata);
        BoundingBox boundingBox = (BoundingBox) indicatorColumn.b_3;
        boolean isLeft = indicatorColumn.isLeft;
        ResultPoint top = isLeft ? boundingBox.topLeft : boundingBox.topRight;
        ResultPoint bottom = isLeft ? boundingBox.bottomLeft : boundingBox.bottomRight;
        int firstRow = indicatorColumn.i((int) top.y);
        int lastRow = indicatorColumn.i((int) bottom.y);
        // barcodeRow starts at -1, so a first codeword with value 0 is a step of 1 and is kept;
        // currentRowHeight counts image rows with the same value, maxRowHeight the tallest
        // finished run.
        int barcodeRow = -1;
        int maxRowHeight = 1;
        int currentRowHeight = 0;
        for (int row = firstRow; row < lastRow; row++) {
            Codeword codeword = codewords[row];
            if (codeword == null) {
                continue;
            }
            int rowDifference = codeword.value - barcodeRow;
            if (rowDifference == 0) {
                currentRowHeight++;
                continue;
            }
            if (rowDifference == 1) {
                maxRowHeight = Math.max(maxRowHeight, currentRowHeight);
                barcodeRow = codeword.value;
            } else {
                // Drops codewords that go backward, reach the metadata codeword's value, or claim
                // to skip more rows than lie above them.
                if (rowDifference < 0 || codeword.value >= metadata.value || rowDifference > row) {
                    codewords[row] = null;
                    continue;
                }
                // From barcodeRow 2, value 5 at row 40 with maxRowHeight 4 gives 3 * 2 = 6, so
                // rows 39 down to 34 must all be empty for the codeword to stay.
                if (maxRowHeight > 2) {
                    rowDifference *= maxRowHeight - 2;
                }
                // drop the codeword if any of the rows it would skip already holds one
                boolean previousFound = rowDifference >= row;
                for (int back = 1; back <= rowDifference && !previousFound; back++) {
                    previousFound = codewords[row - back] != null;
                }
                if (previousFound) {
                    codewords[row] = null;
                    continue;
                }
                barcodeRow = codeword.value;
            }
            currentRowHeight = 1;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                k4_2[] columns = (k4_2[]) this.detectionColumns;
                k4_2 firstColumn = columns[0];
                if (firstColumn == null) {
                    firstColumn = columns[this.columnCount + 1];
                }
                // The Formatter writes to its own buffer and is closed by try-with-resources after
                // toString captures the text.
                try (Formatter formatter = new Formatter()) {
                    for (int row = 0; row < ((Codeword[]) firstColumn.c).length; row++) {
                        formatter.format("CW %3d:", Integer.valueOf(row));
                        int column = 0;
                        while (column < this.columnCount + 2) {
                            if (((k4_2[]) this.detectionColumns)[column] == null) {
                                formatter.format("    |   ", new Object[0]);
                            } else {
                                Codeword codeword = ((Codeword[]) ((k4_2[]) this.detectionColumns)[column].c)[row];
                                if (codeword == null) {
                                    formatter.format("    |   ", new Object[0]);
                                } else {
                                    // Width-3 fields: value 12 at rowNumber 4 prints " 12|  4"
                                    // after a leading space; empty cells print spaces around the
                                    // bar.
                                    formatter.format(" %3d|%3d", Integer.valueOf(codeword.value), Integer.valueOf(codeword.rowNumber));
                                }
                            }
                            column++;
                        }
                        formatter.format("%n", new Object[0]);
                    }
                    return formatter.toString();
                }
            default:
                return super.toString();
        }
    }
}
