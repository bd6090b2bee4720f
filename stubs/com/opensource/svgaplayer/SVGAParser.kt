// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): reads the movie file and reports
// completion; the movie itself is not decoded (the views draw nothing).
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException

class SVGAParser(private val context: Context) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    /** Reads the movie from assets; the callback runs on the main thread, onError when it can't be read. */
    fun parse(assetsName: String, callback: ParseCompletion?) {
        val entity = try {
            context.assets.open(assetsName).use { SVGAVideoEntity(it.readBytes()) }
        } catch (e: IOException) {
            null
        }
        Handler(Looper.getMainLooper()).post {
            if (entity != null) callback?.onComplete(entity) else callback?.onError()
        }
    }
}
