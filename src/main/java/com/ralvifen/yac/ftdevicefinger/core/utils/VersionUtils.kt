/*
 * Orders two version strings by comparing their dot-separated segments, returning a negative, zero
 * or positive value in the manner of compareTo.
 */
package com.ralvifen.yac.ftdevicefinger.core.utils

internal class VersionUtils{
    companion object{
        @Throws(Exception::class)
        fun compareVersion(version1: String?, version2: String?): Int {
            if (version1 == null || version2 == null) {
                throw Exception("compareVersion error:illegal params.")
            }
            val versionSplits = version1.split("\\.".toRegex()).toTypedArray()
            val versionSplits2 = version2.split("\\.".toRegex()).toTypedArray()
            val minLength = Math.min(versionSplits.size, versionSplits2.size)
            var diff = 0
            var i = 0
            while (i < minLength) {
                // A longer segment wins outright; equal-length segments compare as strings. So for
                // 1.10 against 1.9, the second segments give 2 minus 1, a positive result, and the
                // value is not limited to -1, 0 or 1.
                diff = if (versionSplits[i].length - versionSplits2[i].length == 0) {
                    versionSplits[i].compareTo(versionSplits2[i])
                } else {
                    versionSplits[i].length - versionSplits2[i].length
                }
                if (diff != 0) {
                    break
                } else {
                    i++
                }
            }
            // When all shared segments match, the segment count decides: 1.2 against 1.2.0 gives 2
            // minus 3, which is -1.
            diff = if (diff != 0) diff else {
                versionSplits.size - versionSplits2.size
            }
            return diff
        }
    }
}
