package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.FissionInfo

/**
 * 功能描述：判断队列中的数据是否为裂变信息
 * Matches queue entries whose payload is a FissionInfo.
 */
object FissionInfoFilter : (DialogDataWrapper) -> Boolean {
    override fun invoke(it: DialogDataWrapper): Boolean {
        // True for FissionInfo data and any subclass of it.
        return it.data is FissionInfo
    }
}
