// Stand-in for RongCloud's IM SDK (io.rong.common.FileUtils): written from the app's callers.
package io.rong.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.InputStream;

public class FileUtils {
    /** Whether the file a file:// or content:// uri names exists. */
    public static boolean isFileExistsWithUri(Context context, Uri uri) {
        if (uri == null) return false;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in != null;
            } catch (Exception e) {
                return false;
            }
        }
        return uri.getPath() != null && new File(uri.getPath()).exists();
    }
}
