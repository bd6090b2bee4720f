/*
 * Maps each PhotoType constant to an integer code: DEFAULT 1, CUSTOMIZE 2.
 */
package com.zenbenex.zhuamali.grouptool.adapter

enum class PhotoType(val type: Int) {
    DEFAULT(1),
    CUSTOMIZE(2);
}
