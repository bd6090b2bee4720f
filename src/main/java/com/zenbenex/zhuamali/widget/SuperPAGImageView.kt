package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImageView

class SuperPAGImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
): PAGImageView(context, attr, style) {



    fun setPAGName(path: String): Boolean {
        // Uses a 30 fps frame-rate cap by default.
        return setPAGName(path, 30f)
    }

    override fun setPath(path: String) = super.setPath(path)

    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }



    override fun setComposition(compostion: PAGComposition, maxFrameRate: Float) {
        if (compostion is PAGFile) {
            val textCount = compostion.numTexts()
            // Visits every text layer; a layer whose text is not a resource name keeps its text
            // but is still written back through replaceText.
            for (i in 0 until textCount) {
                val textData = compostion.getTextData(i)
                // 文本内容作为字符串资源名,存在时替换为对应的字符串
                var resId = context.resources.getIdentifier(textData.text, "string", context.packageName)
                if (resId !=0 ) {
                    textData.text = context.getString(resId)
                }
                compostion.replaceText(i, textData)
            }
        }
        super.setComposition(compostion, maxFrameRate)

    }

    fun setPAGName(path: String, maxFrameRate: Float): Boolean {
        val data = findPAGComposition("assets://pag/$path")
        if (data != null) {
            setComposition(data, maxFrameRate)
        } else {
            return false
        }
        return true
    }

    override fun setPath(path: String, maxFrameRate: Float): Boolean {
        val data = findPAGComposition(path)
        if (data != null) {
            setComposition(data, maxFrameRate)
        } else {
            return false
        }
        return true
    }


    private fun findPAGComposition(path: String): PAGComposition? {
        return if (path.startsWith("assets://")) {
            PAGFile.Load(context.assets, path.substring(9))
        } else {
            PAGFile.Load(path)
        }
    }
}
