/*
 * Base for payment methods: pay and payAndSubscribe run the same path. They drop null goods or an
 * empty id, and stop with a toast when checkHasAppInstall fails. Otherwise they request an order
 * for the goods id and payType inside payScope. A successful reply goes to the subclass's payReal,
 * and a failure goes to the callback's onFailed. cancel cancels payScope.
 */
package com.zenbenex.zhuamali.pay

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.extend.getString
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.utils.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class APay : IPay {

    val payScope: CoroutineScope by lazy {
        MainScope()
    }

    abstract val payType: Int

    /**
     * Returns true by default; override it to stop payment when the needed app is missing.
     */
    open fun checkHasAppInstall(): Boolean {
        return true
    }

    abstract fun payReal(goods: IGoods, orderResult: OrderResultBean?, cb: IPayCallback?)

    override fun cancel() {
        payScope.cancel()
    }

    override fun pay(goods: IGoods?, cb: IPayCallback?) {
        // These early exits notify no callback.
        goods ?: return
        val goodsId = goods.getGoodsId()
        if (goodsId.isNullOrEmpty()) return
        if (!checkHasAppInstall()) {
            showToast(getString(R.string.pay_intasll_app_tips))
            return
        }
        HttpManager.dramalyApi.makeOrder(OrderRequest(goods.getGoodsId(), payType)).withScope(payScope).onSuccess {
            // The reply or its data may be null, so payReal must cope with a null order.
            payReal(goods, it?.data, cb)
        }.onFailure {
            cb?.onFailed("支付失败")
            false
        }
    }

    override fun payAndSubscribe(goods: IGoods?, cb: IPayCallback?) {
        goods ?: return
        val goodsId = goods.getGoodsId()
        if (goodsId.isNullOrEmpty()) return
        //如果未安装app，直接提示
        if (!checkHasAppInstall()) {
            showToast(getString(R.string.pay_intasll_app_tips))
            return
        }
        HttpManager.dramalyApi.makeOrder(OrderRequest(goods.getGoodsId(), payType)).withScope(payScope).onSuccess {
            payReal(goods, it?.data, cb)
        }.onFailure {
            cb?.onFailed("支付失败")
            false
        }
    }
}
