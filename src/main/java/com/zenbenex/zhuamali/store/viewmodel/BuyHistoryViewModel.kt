/*
 * Loads one page of purchase history via the shared request helper, then hands the result, which
 * may be null, or a failure signal to caller-supplied callbacks.
 */
package com.zenbenex.zhuamali.store.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.store.bean.BuyHistoryBean

class BuyHistoryViewModel : BaseViewModel() {

    fun getBuyHistory(page: Int, size: Int, onSuccess: (BuyHistoryBean?) -> Unit, onFailed: () -> Unit) {
        request({
            HttpManager.dramalyApi.getBuyHistoryData(page, size)
        }, {
            // The body returned by getBuyHistoryData reaches onSuccess as-is.
            onSuccess(it)
        }, onFailed = {
            onFailed()
            false
        })
    }
}
