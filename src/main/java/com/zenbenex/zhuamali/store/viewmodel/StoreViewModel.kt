/*
 * Wraps three store API calls in the shared request helper, passing each possibly null result to a
 * success callback and each failure to a callback with no arguments.
 */
package com.zenbenex.zhuamali.store.viewmodel

import com.zenbenex.zhuamali.common.BaseViewModel
import com.zenbenex.zhuamali.extend.request
import com.zenbenex.zhuamali.http.model.response.UserInfo
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.store.bean.Sku
import com.zenbenex.zhuamali.store.bean.StoreSku

class StoreViewModel : BaseViewModel() {
    /**
     * Fetches one page of SKUs of type suite; the caller supplies the page number, while the page
     * size always comes from PageSize.
     */
    fun getStoreSkuList(page: Int, onSuccess: (StoreSku?) -> Unit, onFailed: () -> Unit) {
        request({
            HttpManager.getDramalyApi().getStoreSkus(HashMap<String, String>().apply {
                this["type"] = "suite"
                this["page"] = page.toString()
                this["size"] = PageSize.toString()
            })
        }, { onSuccess(it) }, onFailed = { onFailed(); false })
    }

    fun getStoreSubscription(onSuccess: (Sku?) -> Unit, onFailed: () -> Unit) {
        request({
            HttpManager.getDramalyApi().getStoreSubscription()
        }, { onSuccess(it) }, onFailed = { onFailed(); false })
    }

    fun getUserInfo(onSuccess: (UserInfo?) -> Unit, onFailed: () -> Unit) {
        request({
            HttpManager.getDramalyApi().getUserInfo()
        }, { onSuccess(it) }, onFailed = { onFailed(); false })
    }

    companion object {
        /**
         * Sent as the size value of every store SKU page request.
         */
        const val PageSize = 20
    }
}
