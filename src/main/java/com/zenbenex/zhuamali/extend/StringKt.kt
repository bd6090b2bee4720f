package com.zenbenex.zhuamali.extend

import android.graphics.Color
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.util.ArrayList

/**
 * 字符串不为空或者空字符串时，default自定义业务逻辑处理
 *
 * @receiver CharSequence?
 * @param default Function1<CharSequence, CharSequence?>
 * @return CharSequence?
 */
inline fun CharSequence?.ifNotNullOrEmpty(default: (CharSequence) -> CharSequence?): CharSequence? =
    if (this.isNullOrEmpty()) this else default(this)


/**
 * 字符串为空，block自定义默认值处理
 *
 * eg需求：CharSequence?需要 ifNullOrEmpty CharSequence = ""
 * function: CharSequence?.ifNullOrEmpty{ "" }
 * @receiver CharSequence?
 * @param default () -> CharSequence
 * @return CharSequence
 */
inline fun <T : CharSequence> T?.ifNullOrEmpty(default: () -> T): T =
    if (this.isNullOrEmpty()) default() else this

/**
 * 计算字符串中所有的下标
 */
fun CharSequence.indexOfAll(target: String): List<Int> {
    val positions = ArrayList<Int>()
    var index = indexOf(target)
    while (index != -1) {
        positions.add(index)
        // The search resumes one past the last match, so overlapping matches are counted: "aaa"
        // with "aa" gives [0, 1].
        index = indexOf(target, index + 1)
    }
    return positions
}


/**
 * 转成颜色值，
 * @param this String?, 颜色值，可不包含 #, 例如： ffffff 和 #ffffff
 * @return Int?
 */
fun String?.materialToColor(): Int? = this?.takeIf {
    // An empty string gives null instead of a parse error.
    it.isNotEmpty()
}?.let {
    // "#" is added when missing. Color.parseColor throws IllegalArgumentException on bad input,
    // and it is not caught here.
    if (it.startsWith("#")) Color.parseColor(it) else Color.parseColor("#$it")
}
@JvmName("materialToColorOf") fun materialToColor(color: String?) = color.materialToColor()


/**
 * 将字符串转换为Base64编码的字符串表示。
 *
 * 注意：该函数可用于将字符串进行Base64编码，并返回编码后的字符串。
 *
 * @param flag 编码格式的标志位。可参考[android.util.Base64]类中的常量值。
 * @return 字符串的Base64编码字符串表示。如果字符串为null，则返回null。
 *
 * 示例：
 * ```
 * val str = "Hello, World!"
 * val base64Str = str.toBase64(Base64.NO_WRAP)
 * // 在这之后base64Str的值可能是 "SGVsbG8sIFdvcmxkIQ==" 或者 "SGVsbG8sIFdvcmxkIQ=="
 * // 具体取决于flag参数的值（在这个例子中是Base64.NO_WRAP）
 * ```
 */
fun String?.toBase64(flag: Int): String? {
    // Null in gives null out.
    if (this == null) {
        return null
    }
    // UTF-8 bytes, so the result does not depend on the platform charset.
    val bytes = this.toByteArray(StandardCharsets.UTF_8)
    // With Base64.DEFAULT the output ends with a newline. NO_WRAP leaves it off.
    return Base64.encodeToString(bytes, flag)
}
