package barcode.scan;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.RawImageData;

public final class LuminanceSource {

    public final RawImageData source;
    public final int left;
    public final int top;

    public boolean inverted;
    public Rect cropRect;

    public LuminanceSource(byte[] previewFrame, int previewFrameWidth, int previewFrameHeight, int left, int top) {
        source = new RawImageData(previewFrame, previewFrameWidth, previewFrameHeight);
        this.top = top;
        this.left = left;

        // The buffer needs at least one byte per pixel. For example, 640x480 needs 307200 bytes.
        // Longer buffers are accepted, and the check runs after the frame data is built.
        if (previewFrameWidth* previewFrameHeight > previewFrame.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " +
                    previewFrameWidth + "x" + previewFrameHeight + " > " + previewFrame.length);
        }
    }

}
