/*
 * Shrinks an image file toward 1 MB of JPEG data and writes the result beside the source. It reads
 * the bounds first, decodes at a power-of-two sample size near 1024 px, then lowers JPEG quality
 * in steps of 10 until the bytes fit. Any exception yields null, and the compress engines answer
 * that by keeping Luban's file.
 */
package com.zenbenex.zhuamali.ugc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

object ImageCompressor {

    // 计算采样率
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Doubles the sample size while both halved sides still reach the target. For
            // 4000x3000 against 1024, the halves are 2000 and 1500, so 1 becomes 2; then 1500/2 =
            // 750 < 1024 stops the loop, and 2 is returned.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun compressImage(imagePath: String): File? {
        try {
            val options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)

            // 目标最大宽高
            val maxWidth = 1024
            val maxHeight = 1024

            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)

            options.inJustDecodeBounds = false

            var quality = 100
            val outputStream = ByteArrayOutputStream()

            // If the file cannot be decoded, bitmap is null, and the compress call below throws
            // into the catch.
            val bitmap = BitmapFactory.decodeFile(imagePath, options)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // 最高质量下已小于 1MB 且原文件不更大时直接使用原文件
            if (outputStream.toByteArray().size < 1024 * 1024 && File(imagePath).length() <= outputStream.toByteArray().size) {
                return File(imagePath)
            }

            // 逐步降低质量直到小于 1MB
            while (outputStream.toByteArray().size > 1024 * 1024 && quality > 0) {
                // A quality-100 result under 1 MB that is smaller than the source skips this loop
                // and is written as is. Otherwise quality falls 90, 80 … 0, which is at most ten
                // re-encodes, and the last one is kept even if it is still above 1 MB.
                outputStream.reset()
                quality -= 10
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            }

            // 保存到原图所在目录
            val outputFile = File(File(imagePath).parentFile.path, "compressed_image" + System.currentTimeMillis() + Random.nextInt(100) + ".jpg")
            FileOutputStream(outputFile).use { fos ->
                fos.write(outputStream.toByteArray())
            }

            return outputFile

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
