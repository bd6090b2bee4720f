// Stand-in for libpag (com.tencent.tav:libpag, served but loads libpag.so, which no JVM can): an image that
// replaces an image layer.
package org.libpag;

import android.graphics.Bitmap;

public class PAGImage {

    final Bitmap bitmap;

    private PAGImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null when there is no bitmap. */
    public static PAGImage FromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new PAGImage(bitmap);
    }
}
