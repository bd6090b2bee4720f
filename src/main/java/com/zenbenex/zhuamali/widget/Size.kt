/*
 * Holds a width and height as floats.
 */
package com.zenbenex.zhuamali.widget

data class Size(val width: Float, val height: Float)
