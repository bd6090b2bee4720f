/*
 * Decodes QR codes from image files or album URIs with ZXing and draws QR bitmaps, either as plain
 * pixel matrices or as dots with rounded finder patterns. Both decode paths load a downscaled
 * bitmap through BitmapUtils, binarize it, run MultiFormatReader and give the result, or null,
 * with the bitmap to an OnScannerCompletionListener. generateCustomQRCode encodes the content,
 * trims the quiet zone with removeWhiteBorder and paints one pixel per matrix cell.
 * generateBitmapWithInsStyle works from the raw module matrix and does its own scaling.
 * qrCodeVerify only inspects a scanned URL string.
 */
package com.zenbenex.zhuamali.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.FormatException
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zenbenex.zhuamali.extend.isNotNullOrEmpty
import com.google.zxing.BinaryBitmap
import com.google.zxing.qrcode.encoder.Encoder
import java.util.EnumMap
import kotlin.math.max
import kotlin.math.min
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer

class QrcodeUtil {

    companion object{
        /**
         * Lazily created shared instance; the constructor is still public, so any other instance
         * carries its own HINTS map.
         */
        val instance by lazy { QrcodeUtil() }
    }

    /**
     * Decode hints used only by the file-path route; the album route decodes without hints.
     */
    val HINTS: MutableMap<DecodeHintType, Any> = EnumMap(
        DecodeHintType::class.java
    )

    init {
        HINTS[DecodeHintType.CHARACTER_SET] = "utf-8"
    }

    /**
     * If loading throws, or decoding throws something other than the three exceptions caught
     * below, the error is printed and the listener is never called.
     */
    fun decodeQR(picturePath: String, listener: OnScannerCompletionListener?) {
        try {
            val mBitmap =
                BitmapUtils.compressBitmapFromFile(picturePath, 1000)
            decodeQR(mBitmap, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The listener gets a null result when the bitmap is null or no code is found, together with
     * the bitmap it was given.
     */
    private fun decodeQR(srcBitmap: Bitmap?, listener: OnScannerCompletionListener?) {
        var result: Result? = null
        // 解码需要的Bitmap
        if (srcBitmap != null) {
            val width = srcBitmap.width
            val height = srcBitmap.height
            val data = IntArray(width * height)
            // Copies all ARGB pixels row by row, with the stride equal to the width, into the
            // layout RGBLuminanceSource expects.
            srcBitmap.getPixels(data, 0, width, 0, 0, width, height)

            // This route binarizes with a histogram-based global threshold, while parseQRCode uses
            // HybridBinarizer.
            val rgbLuminanceSource = RGBLuminanceSource(width, height, data)
            // 使用二进制位图
            val binaryBitmap =
                BinaryBitmap(GlobalHistogramBinarizer(rgbLuminanceSource))
            val reader = MultiFormatReader()
            try {
                // The reader tries every format it supports, with utf-8 given as the character set
                // for the decoded text.
                result = reader.decode(binaryBitmap, HINTS)
            } catch (e: NotFoundException) {
                e.printStackTrace()
            } catch (e: ChecksumException) {
                e.printStackTrace()
            } catch (e: FormatException) {
                e.printStackTrace()
            }
        }
        if (listener != null) {
            listener.onScannerCompletion(result, srcBitmap)
        }
    }


    /**
     * The string is parsed as a Uri, for example a gallery content URI, not a file path; a loading
     * failure is printed and the listener is not called.
     */
    fun decodeQRFromAlbum(picturePath: String, listener: OnScannerCompletionListener?) {
        try {
            parseQRCode(
                BitmapUtils.compressImageUri(Uri.parse(picturePath)), listener)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseQRCode(
        bitmap: Bitmap?,
        listener: OnScannerCompletionListener?
    ) {
        if (bitmap != null) {
            // 将图片转换成二进制图片
            var result: Result? = null
            // A failed decode jumps to the catch before result is assigned, so the listener then
            // receives null along with the bitmap.
            try {
                val width = bitmap.getWidth()
                val height = bitmap.getHeight()
                val intArray = IntArray(width * height)
                bitmap.getPixels(intArray, 0, width, 0, 0, width, height)
                val source = RGBLuminanceSource(width,
                    height,
                    intArray)
                val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                val reader = MultiFormatReader()
                result = reader.decode(binaryBitmap) // 解码
                if (listener != null) {
                    listener.onScannerCompletion(result, bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (listener != null) {
                    listener.onScannerCompletion(result, bitmap)
                }
            }
        } else if (listener != null) {
            // A null bitmap is reported as a null result, with the bitmap argument also null.
            listener.onScannerCompletion(null, bitmap)
        }
    }

    /**
     * Encodes at error correction level L and draws each dark module as a circle, with each finder
     * pattern drawn as a stroked rounded ring around a filled rounded centre. The bitmap is at
     * least n×m pixels, and scale is a whole number of pixels per module, so leftover space
     * becomes an even margin. Example: n=m=21, 500×500, padding 20: the cap 500/23=21 keeps 20,
     * qrPadding=40, scale=(500−40)/21=21, left=(500−441)/2=29.5, right=470.5, RADIUS=10.5.
     * WriterException from the encoder reaches the caller.
     */
    @Throws(WriterException::class)
    fun generateBitmapWithInsStyle(
        content: String?,
        oldWidth: Int,
        oldHeight: Int,
        color: Int,
        colorBg: Int,
        psRandom: Float,
        padding: Int
    ): Bitmap? {
        val hints: MutableMap<EncodeHintType, Any> =
            EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.MARGIN] = 1
        val bitMatrix =
            Encoder.encode(content, ErrorCorrectionLevel.L, hints)

        val byteMatrix = bitMatrix.matrix
        // n and m are the module counts of the encoded matrix, not pixels.
        val n = byteMatrix.width
        val width = max(n, oldWidth)
        val m = byteMatrix.height
        val height = max(m, oldHeight)

        // Padding is capped at the module size the canvas would have with two extra modules, then
        // doubled because it applies to both sides.
        val qrPadding = padding.coerceAtMost(min(
            width / (n + 2),
            height / (m + 2)
        )
        ) * 2

        // Integer division floors scale, so the drawn code can be a few pixels smaller than the
        // space minus qrPadding.
        var scale =
            ((width - qrPadding) / n).coerceAtMost((height - qrPadding) / m)

        // These bounds centre the scale·n by scale·m code in pixels and can be fractional, as 29.5
        // in the example.
        var left = (width - (scale * n)) / 2.0f
        var top = (height - (scale * m)) / 2.0f
        var right = (width + (scale * n)) / 2.0f
        var bottom = (height + (scale * m)) / 2.0f
        // 圆点的半径
        val RADIUS = scale / 2f

        // clear
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Fills the whole bitmap with colorBg before any module is drawn.
        resultBitmap.eraseColor(colorBg)
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true


        // The three 7×7 corners passed to markForDraw are the finder areas drawn as shapes below.
        // Cells where markForDraw.get is true get no dot.
        var markForDraw = BitMatrix(n, m)
        // ps sets the jitter of dot radii: each dot gets RADIUS times a factor in [1−ps, 1+ps).
        // psRandom=1 varies radii by up to 25%, and psRandom=0 gives uniform dots.
        var ps = psRandom * 0.25

        // 7·RADIUS is 3.5 modules, the centre of a 7×7 finder measured from the code's outer
        // edges.
        val leftTopPosX = left + 7 * RADIUS
        val leftTopPosY = top + 7 * RADIUS
        val rightTopPosX = right - 7 * RADIUS
        val bottomPosY = bottom - 7 * RADIUS


        // The stroke is one module wide, so a ring drawn on the half-module line covers the outer
        // module row of a finder.
        var paint2 = Paint()
        paint2.color = color
        paint2.style = Paint.Style.STROKE
        paint2.isAntiAlias = true
        paint2.strokeWidth = scale.toFloat()

        // Filled centre of the top-left finder: 6·RADIUS, which is 3 modules, wide around its
        // centre.
        canvas.drawRoundRect(
            leftTopPosX - 3 * RADIUS,
            top + 7 * RADIUS - 3 * RADIUS,
            leftTopPosX + 3 * RADIUS,
            top + 7 * RADIUS + 3 * RADIUS,
            90f,
            90f,
            paint
        )

        // Filled centre of the top-right finder, mirrored from the right edge.
        canvas.drawRoundRect(
            rightTopPosX - 3 * RADIUS,
            top + 7 * RADIUS - 3 * RADIUS,
            rightTopPosX + 3 * RADIUS,
            top + 7 * RADIUS + 3 * RADIUS,
            90f,
            90f,
            paint
        )


        // Filled centre of the bottom-left finder, measured up from the bottom edge.
        canvas.drawRoundRect(
            leftTopPosX - 3 * RADIUS,
            bottomPosY - 3 * RADIUS,
            leftTopPosX + 3 * RADIUS,
            bottom - 7 * RADIUS + 3 * RADIUS,
            90f,
            90f,
            paint
        )

        // Outer ring of the top-left finder; the path runs from 0.5 to 6.5 modules, so the
        // one-module stroke covers modules 0 through 6, and the corner radius 5·RADIUS is 2.5
        // modules.
        canvas.drawRoundRect(
            left + RADIUS,
            top + RADIUS,
            left + 2 * 7 * RADIUS - RADIUS,
            top + 2 * 7 * RADIUS - RADIUS,
            5 * RADIUS,
            5 * RADIUS,
            paint2
        )

        // Same ring for the top-right finder, measured from the right edge.
        canvas.drawRoundRect(
            right - 2 * 7 * RADIUS + RADIUS,
            top + RADIUS,
            right - RADIUS,
            top + 2 * 7 * RADIUS - RADIUS,
            5 * RADIUS,
            5 * RADIUS,
            paint2
        )

        // Same ring for the bottom-left finder, measured from the bottom edge.
        canvas.drawRoundRect(
            left + RADIUS,
            bottom - 2 * 7 * RADIUS + RADIUS,
            left + 2 * 7 * RADIUS - RADIUS,
            bottom - RADIUS,
            5 * RADIUS,
            5 * RADIUS,
            paint2
        )


        // setRegion takes left, top, width and height, so these mark the three 7×7 finder corners
        // in module coordinates.
        markForDraw.setRegion(0, 0, 7, 7)
        markForDraw.setRegion(n - 7, 0, 7, 7)
        markForDraw.setRegion(0, m - 7, 7, 7)
        for (index in 0 until m) {
            for (index2 in 0 until n) {
                // Module centre in pixels: with scale 21 and left 29.5, module 0 is centred at 40.
                val cx = (index2 * scale + left) + RADIUS
                val cy = (index * scale + top) + RADIUS
                // A value of 1 marks a dark module; finder cells are skipped because they were
                // already drawn as shapes.
                if (1 == byteMatrix.get(index2, index).toInt() && !markForDraw.get(
                        index2,
                        index
                    )
                ) {
                    // toInt truncates, so with RADIUS 10.5 a plain dot gets radius 10.
                    val radom = if (ps == 0.0) {
                        RADIUS.toInt()
                    } else {
                        (RADIUS * (1 + (2 * (Math.random() - 0.5) * ps))).toInt()
                    }
                    canvas.drawCircle(cx, cy, radom.toFloat(), paint)
                }
            }
        }
        return resultBitmap
    }


    /**
     * ZXing fits the code and its quiet zone into width×height, and removeWhiteBorder crops that
     * zone. The bitmap takes the cropped size, so it can be smaller than requested. Any exception,
     * including an encoding failure, gives null.
     */
    fun generateCustomQRCode(
        content: String,
        width: Int,
        height: Int,
        foregroundColor: Int,
        backgroundColor: Int
    ): Bitmap? {
        return try {
            val multiFormatWriter = MultiFormatWriter()
            val bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, null)
            removeWhiteBorder(bitMatrix).let {
                val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                val bitMatrixWidth = it.width
                val bitMatrixHeight = it.height
                for (y in 0 until bitMatrixHeight) {
                    for (x in 0 until bitMatrixWidth) {
                        val color = if (it.get(x, y)) foregroundColor else backgroundColor
                        // One setPixel call for each cell of the cropped matrix.
                        bitmap.setPixel(x, y, color)
                    }
                }
                bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only strings starting with "http" (which includes "https") can pass. The pair is true only
     * when the "short" parameter of the url is non-empty. Any Throwable gives (false, null).
     */
    fun qrCodeVerify(url: String): Pair<Boolean, String?> {
        return try {
            LogUtils.debug("dev", "--->00:$url   null() called")
            if (!url.startsWith("http")) {
                return Pair(false, null)
            }

            // The decoded value of the first "short" parameter, or null when it is absent; an
            // opaque URI makes this throw, which the catch turns into (false, null).
            val oriStr = Uri.parse(url).getQueryParameter("short")
            if (oriStr.isNotNullOrEmpty()) {
                return Pair(true, oriStr)
            } else {
                return Pair(false, null)
            }
        } catch (e: Throwable) {
            Pair(false, null)
        }
    }

    /**
     * 裁掉矩阵四周的空白，只保留有内容的区域
     */
    fun removeWhiteBorder(matrix: BitMatrix): BitMatrix {
        // Scans every cell for set bits, keeps the smallest and largest x and y, then copies that
        // bounding box into a new matrix at the origin. Example: a 300×300 matrix with set bits
        // from 20 to 279 on both axes gives 260×260. Because top and left start at the size and
        // right and bottom start at 0, the first set bit found replaces all four.
        val matrixWidth = matrix.width
        var top = matrix.height
        var left = matrixWidth
        var right = 0
        var bottom = 0
        for (x in 0 until matrixWidth) {
            for (y in 0 until matrix.height) {
                if (matrix.get(x, y)) {
                    if (x < left) {
                        left = x
                    }
                    if (y < top) {
                        top = y
                    }
                    if (x > right) {
                        right = x
                    }
                    if (y > bottom) {
                        bottom = y
                    }
                }
            }
        }
        val newWidth = right - left + 1
        val newHeight = bottom - top + 1
        val result = BitMatrix(newWidth, newHeight)
        for (x in 0 until newWidth) {
            for (y in 0 until newHeight) {
                // The offsets map each result cell back to its source cell inside the box.
                if (matrix.get(x + left, y + top)) {
                    result.set(x, y)
                }
            }
        }
        return result
    }

}
