/*
 * Runs block only for a non-null false or true, and returns null for null.
 */
package com.zenbenex.zhuamali.extend

inline fun Boolean?.no(block: () -> Unit): Unit? {
    return this?.let {
        if (it.not()) block()
    }
}

inline fun Boolean?.yes(block: () -> Unit): Unit? {
    return this?.let {
        if (it) block()
    }
}
