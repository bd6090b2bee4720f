// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): a movie read by SVGAParser.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(internal val movieData: ByteArray)
