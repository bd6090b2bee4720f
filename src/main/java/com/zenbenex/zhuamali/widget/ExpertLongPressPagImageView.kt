/*
 * A PAGImageView that loads PAG animations either from app assets or from a file path. When the
 * loaded composition is a PAGFile and a frame-rate-style float is given, it writes replaceText
 * into text layer 0. That text swap is dispatched to the main thread as a separate coroutine
 * instead of running inline.
 */
package com.zenbenex.zhuamali.widget

import android.content.Context
import android.util.AttributeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImageView

class ExpertLongPressPagImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : PAGImageView(context, attrs, style) {

    //自定义逻辑
    var replaceText = ""

    //自定义逻辑结束

    override fun setComposition(compostion: PAGComposition) {
        super.setComposition(compostion)
    }

    override fun setPath(path: String): Boolean {
        return super.setPath(path)
    }

    override fun setComposition(compostion: PAGComposition, f: Float) {
        // Only PAGFile exposes getTextData and replaceText, so any other composition is passed on
        // unchanged.
        if (compostion is PAGFile) {
            CoroutineScope(Dispatchers.Main).launch {
                val textData = compostion.getTextData(0)
                textData.text = replaceText
                compostion.replaceText(0, textData) //替换文本框的文字

            }
        }
        super.setComposition(compostion, f)

    }

    fun setPAGName(path: String): Boolean {
        // The single-argument form supplies 30f as the float that setComposition forwards to the
        // base view.
        return setPAGName(path, 30f)
    }

    fun setPAGName(path: String, f: Float): Boolean {
        val simplePath: String = "assets://pag/" + path
        val pagComposition = findPAGComposition(simplePath)
        return if (pagComposition == null) {
            false
        } else {
            setComposition(pagComposition, f)
            true
        }
    }

    override fun setPath(path: String, f: Float): Boolean {
        // Same as setPAGName without the asset prefix: the call returns false when loading yields
        // null, and returns true after the composition is handed to setComposition.
        val pagComposition = findPAGComposition(path)
        return if (pagComposition == null) {
            false
        } else {
            setComposition(pagComposition, f)
            true
        }
    }


    private fun findPAGComposition(path: String): PAGComposition? {
        return if (path.startsWith("assets://")) {
            PAGFile.Load(context.assets, path.substring("assets://".length))
        } else {
            PAGFile.Load(path)
        }
    }
}
