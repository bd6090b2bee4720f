/*
 * Day label whose isSelected flag, declared in the body, is left out of equals, hashCode and copy.
 */
package com.zenbenex.zhuamali.grouptool.adapter

data class WeekItem(
    val week: String,
) {
    var isSelected: Boolean = false
}
