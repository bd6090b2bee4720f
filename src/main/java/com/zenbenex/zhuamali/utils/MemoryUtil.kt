/*
 * Reports whether a requested number of bytes fits in the external cache directory's free space,
 * through one lazily created instance.
 */
package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.extend.externalCacheDir

class MemoryUtil private constructor() {
    companion object {
        val instance: MemoryUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MemoryUtil()
        }
    }

    fun checkSanBoxSpaceEnable(targetSpace: Long): Boolean {
        // Equal to the free space counts as not enough.
        return targetSpace < externalCacheDir.freeSpace
    }

}
