package com.zenbenex.zhuamali.utils

import java.io.File

/**
 * Same as File.deleteFile for the path in this string.
 */
fun String.deleteFile() = File(this).deleteFile()

fun File.deleteFile() {
    if (!exists()) return

    if (!isDirectory) {
        delete()
    } else {
        val childFiles = listFiles()
        // listFiles returns null when the directory cannot be read. An empty or unreadable
        // directory is deleted directly.
        if (childFiles == null || childFiles.isEmpty()) {
            delete()
            return
        }
        // Recurses into each child, deleting files and subdirectories, then deletes this directory.
        for (childFile in childFiles) {
            childFile.deleteFile()
        }
        delete()
    }
}
