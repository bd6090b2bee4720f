/*
 * Four download states, each paired with a fixed integer value.
 */
package com.zenbenex.zhuamali.grouptool.adapter

enum class DownloadStatus(val value: Int) {
    NOT_DOWNLOAD(0),
    DOWNLOADING(1),
    DOWNLOAD_SUCCESS(2),
    DOWNLOAD_FAILED(3);
}
