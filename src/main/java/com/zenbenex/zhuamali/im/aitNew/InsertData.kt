/*
 * Supplies a mention's display text, upload text and span colour to insertText.
 */
package com.zenbenex.zhuamali.im.aitNew

interface InsertData {
    fun showText():String
    fun uploadFormatText():String
    fun color():Int
}
