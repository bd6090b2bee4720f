/*
 * Receives MediaScannerConnection scan results and forwards them to SaveUtils. Type 0 goes to
 * onBitmapScanned, and any other value goes to onFileScanned.
 */
package com.zenbenex.zhuamali.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描完成监听
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    // 决定扫描完成后交给哪个处理方法
    public final int type;

    public ScanCompletedListener(int type) {
        this.type = type;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.type) {
            case 0:
                // SaveUtils takes the Uri first and the path second, the reverse of this
                // callback's order.
                SaveUtils.onBitmapScanned(uri, path);
                return;
            default:
                SaveUtils.onFileScanned(uri, path);
                return;
        }
    }

}
