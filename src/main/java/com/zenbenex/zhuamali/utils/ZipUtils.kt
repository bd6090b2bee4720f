/*
 * Writes files and whole directory trees into one zip archive. zipFiles opens a buffered
 * ZipOutputStream on the target, then zipFile recurses through each input and adds one entry per
 * regular file. Each entry's path is built from the parent directory names joined by
 * File.separator, starting with the top-level item's own name. Empty directories produce no entry.
 * The overload that takes a comment sets it before close, which writes the central directory.
 */
package com.zenbenex.zhuamali.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 压缩文件（压缩为zip格式）
 */
internal object ZipUtils {

    /**
     * 1 MiB is both the buffer size of each buffered stream and the copy chunk, so each file copy
     * allocates a fresh 1 MiB array.
     */
    private const val BUFF_SIZE = 1024 * 1024
    private const val TAG = "ZipUtils"

    /**
     * 批量压缩文件
     * @param resFileList 要压缩的文件（夹）列表
     * @param zipFile     生成的压缩文件
     */
    @JvmStatic
    @Throws(IOException::class)
    fun zipFiles(resFileList: Collection<File>, zipFile: File?) {
        var zipOut: ZipOutputStream? = null
        try {
            zipOut =
                ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile), BUFF_SIZE))
            for (resFile in resFileList) {
                zipFile(resFile, zipOut, "")
            }
            // Close writes the central directory, so a failure there is thrown to the caller.
            zipOut.close()
        } finally {
            // closeQuietly releases the stream after an earlier failure without hiding that
            // exception; after a successful close it does nothing.
            closeQuietly(zipOut)
        }
    }

    /**
     * 批量压缩文件
     *
     * @param resFileList 要压缩的文件（夹）列表
     * @param zipFile     生成的压缩文件
     * @param comment     压缩文件的注释
     * @throws IOException IO操作时抛出
     */
    @Throws(IOException::class)
    fun zipFiles(resFileList: Collection<File>, zipFile: File?, comment: String?) {
        var zipOut: ZipOutputStream? = null
        try {
            zipOut =
                ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile), BUFF_SIZE))
            for (resFile in resFileList) {
                zipFile(resFile, zipOut, "")
            }
            zipOut.setComment(comment)
            zipOut.close()
        } finally {
            closeQuietly(zipOut)
        }
    }

    // 安静关闭IO
    private fun closeQuietly(closeable: Closeable?) {
        // Only IOException and Error are caught; a RuntimeException from close still propagates.
        closeable?.let {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    private fun zipFile(resFile: File, zipOut: ZipOutputStream, rootPath: String) {
        val filePath = buildString {
            append(rootPath)
            // The first level passes an empty rootPath, so top-level names get no leading
            // separator; e.g. input directory dir containing a.txt gives entry dir/a.txt on Unix.
            append(if (rootPath.trim { it <= ' ' }.isEmpty()) "" else File.separator)
            append(resFile.name)
        }
        if (resFile.isDirectory) {
            // listFiles returns null when the directory cannot be listed, and that directory is
            // then skipped.
            val fileList = resFile.listFiles()
            fileList?.let { files ->
                for (file in files) {
                    zipFile(file, zipOut, filePath)
                }
            }
        } else {
            val buffer = ByteArray(BUFF_SIZE)
            var inputStream :BufferedInputStream? = null
            try {
                inputStream = BufferedInputStream(FileInputStream(resFile), BUFF_SIZE)
                zipOut.putNextEntry(ZipEntry(filePath))
                var realLength: Int
                while (inputStream.read(buffer).also { realLength = it } != -1) {
                    zipOut.write(buffer, 0, realLength)
                }
            }finally {
                // The input stream is released and the current entry finished even when reading
                // fails; the original exception still propagates unless flush or closeEntry
                // throws.
                closeQuietly(inputStream)
                zipOut.flush()
                zipOut.closeEntry()
            }
        }
    }
}
