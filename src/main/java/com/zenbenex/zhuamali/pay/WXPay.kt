/*
 * Runs a WeChat payment: payReal turns a server order into a PayReq, sends it through the WeChat
 * SDK and stores the order and callback under its prepayId. The nested EventImpl subscriber,
 * registered on the default EventBus at construction, passes each PayResultEvent to onPayResult.
 * onPayResult removes the stored entry and maps the result code to a callback. Code 0 starts a
 * delayed poll of the server for the final status. cancel clears pending entries and unregisters
 * the subscriber.
 */
package com.zenbenex.zhuamali.pay

import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.runOnUiThreadDelay
import com.zenbenex.zhuamali.http.model.response.Response
import com.zenbenex.zhuamali.manager.HttpManager
import com.zenbenex.zhuamali.utils.getShareUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WXPay : APay() {

    /**
     * Must be created before the init block registers it, which declaration order ensures.
     */
    private val eventImpl = EventImpl(this)

    init {
        if (!EventBus.getDefault().isRegistered(eventImpl)) {
            //没有注册过则需要注册事件
            EventBus.getDefault().register(eventImpl)
        }
    }

    /**
     * Keyed by prepayId and filled only when a callback is given; each entry is removed by the
     * first result event for it.
     */
    private val callbackMap by lazy {
        LinkedHashMap<String, Pair<OrderResultBean, IPayCallback?>>()
    }

    private fun checkResultFromServer(prepayId: String?, callback: IPayCallback?) {
        // A waiting status lowers this count: 2, 1, 0 schedule further queries and -1 reports
        // failure, so there are at most four queries, one second apart.
        var checkTimes = 3
        val onFailed: (Throwable) -> Boolean = { _ ->
            //支付状态查询失败，按支付失败处理
            callback?.onFailed()
            false
        }
        // holds the result handler so that a retry can reuse it
        var success: (suspend (result: Response<OrderPayResult?>?) -> Unit)? = null
        // A lambda cannot name itself, so retries reach it through success, set before the first
        // request is sent.
        val resultCall: suspend (result: Response<OrderPayResult?>?) -> Unit = { result ->
            val status = result?.data?.payStatus
            when (status) {
                1 -> {
                    callback?.onSuccess()
                    //支付成功
                }
                // A missing body or status counts as failure.
                2, null -> {
                    //支付失败
                    callback?.onFailed()
                }
                else -> {
                    //waiting
                    checkTimes--
                    if (checkTimes < 0) {
                        //超过三次，认为失败
                        callback?.onFailed()
                    } else {
                        success?.let { next ->
                            runOnUiThreadDelay(1 * 1000L) {
                                //再次查询
                                HttpManager.dramalyApi.getBuyResultData(prepayId ?: "")
                                    .withScope(payScope)
                                    .onSuccess(next)
                                    .onFailure(onFailed)
                            }
                        }
                    }
                }
            }
        }
        success = resultCall
        //查询服务端结果
        HttpManager.dramalyApi.getBuyResultData(prepayId ?: "")
            .withScope(payScope)
            .onSuccess(resultCall)
            .onFailure(onFailed)
    }

    private fun onPayResult(event: PayResultEvent) {
        // Removing before dispatch means a repeated event for the same prepayId finds no entry and
        // notifies nothing.
        val pair = callbackMap.remove(event.prepayId)
        when(event.resultCode) {
            0 -> {
                //成功则继续查询一次
                pair?.second?.onResultCheck()
                runOnUiThreadDelay(1 * 1000L) {
                    // The server lookup is keyed by the order's uuid.
                    checkResultFromServer(pair?.first?.uuid, pair?.second)
                }
            }
            1 -> {
                pair?.second?.onFailed()
            }
            2 -> {
                pair?.second?.onCancel()
            }
        }
    }

    override val payType: Int get() {
        return 2
    }

    override fun payReal(goods: IGoods, payEntity: OrderResultBean?, callback: IPayCallback?) {
        val prepayId = payEntity?.payInfo?.prepayId
        // Either check failing ends the payment before the SDK is called.
        if (payEntity == null || prepayId.isNullOrEmpty()) {
            //直接失败
            callback?.onFailed()
            return
        }
        val appInfo = PayType.WX_PAY
        val api = WXAPIFactory.createWXAPI(DramalyApp.context, appInfo.appId)
        val request = PayReq()
        request.appId = appInfo.appId
        request.partnerId = payEntity.uuid
        request.prepayId = payEntity.payInfo?.prepayId
        // Fixed package value that the WeChat payment request expects.
        request.packageValue = "Sign=WXPay"
        request.nonceStr = payEntity.payInfo?.nonceStr
        request.timeStamp = payEntity.payInfo?.timestamp
        request.sign = payEntity.payInfo?.sign

        api.sendReq(request)
        // Without a callback nothing is stored, so a later result event has no one to notify.
        if (callback != null)
            callbackMap[prepayId] = payEntity to callback
    }

    override fun cancel() {
        super.cancel()
        callbackMap.clear()
        EventBus.getDefault().unregister(eventImpl)
    }

    override fun checkHasAppInstall(): Boolean {
        return getShareUtils().isWeChatAppInstalled()
    }

    class EventImpl constructor(private val wxPay: WXPay) {
        /**
         * Main-thread delivery means onPayResult, the map access and the callbacks run on the UI
         * thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onPayResult(event: PayResultEvent) {
            wxPay.onPayResult(event)
        }
    }

}
