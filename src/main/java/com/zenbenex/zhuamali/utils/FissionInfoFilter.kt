package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.FissionInfo

/**
 * Matches queue entries whose payload is a FissionInfo.
 */
object FissionInfoFilter : (DialogDataWrapper) -> Boolean {
    override fun invoke(it: DialogDataWrapper): Boolean {
        return it.data is FissionInfo
    }
}
