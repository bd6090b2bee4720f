package com.zenbenex.zhuamali.utils

import com.zenbenex.zhuamali.main.bean.FissionInfo

/**
 * 功能描述：判断队列中的数据是否为裂变信息
 */
internal val FissionInfoFilter: (DialogDataWrapper) -> Boolean by lazy {
    {
        // True for FissionInfo data and any subclass of it.
        it.data is FissionInfo
    }
}
