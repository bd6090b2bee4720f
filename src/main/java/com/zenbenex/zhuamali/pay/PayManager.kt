/*
 * Routes purchase and subscription requests through a process-wide singleton that holds the active
 * payment client. Both pay methods ignore null goods, and when GlobalConfig.isOverseas is set they
 * show a toast and stop. Otherwise they open a PaySelectedDialog whose confirm action passes the
 * goods and callback to payClient, and whose type-change action swaps the client through
 * changePayClient. pay resets the client to WeChat before opening the dialog, while
 * payAndSubscribe keeps the current client. initPay registers the WX_PAY app id with the WeChat
 * API.
 */
package com.zenbenex.zhuamali.pay

import com.zenbenex.zhuamali.R
import com.zenbenex.zhuamali.app.DramalyApp
import com.zenbenex.zhuamali.extend.getStrRes
import com.zenbenex.zhuamali.utils.GlobalConfig
import com.zenbenex.zhuamali.utils.ToastUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayManager private constructor() : IPay {

    private var payClient: IPay? = WXPay()

    private var currentType: PayType = PayType.WX_PAY

    companion object {
        val instance: PayManager by lazy {
            PayManager()
        }
    }

    internal fun changePayClient(payType: PayType) {
        // Returning early for the same type keeps the current client from being cancelled and
        // rebuilt.
        if (currentType == payType) return
        when (payType) {
            PayType.WX_PAY -> {
                // The old client is cancelled before it is replaced.
                payClient?.cancel()
                currentType = payType
                payClient = WXPay()
            }
        }
    }

    /**
     * 初始化
     */
    fun initPay() {
        WXAPIFactory.createWXAPI(DramalyApp.context, null).apply {
            registerApp(PayType.WX_PAY.appId)
        }
    }

    override fun pay(
        goods: IGoods?,
        callback: IPayCallback?
    ) {
        goods ?: return
        if (GlobalConfig.isOverseas) {
            // 海外版本暂不支持购买
            ToastUtils.show(getStrRes(R.string.vip_feature_delay))
            return
        } else {
            // Resets the client to WeChat so every purchase starts from the same client.
            changePayClient(PayType.WX_PAY)
            PaySelectedDialog(false).toPay {
                payClient?.pay(goods, callback)
            }
                .onPayTypeChange {
                    changePayClient(it)
                }.showDialog()
        }
    }

    override fun payAndSubscribe(
        goods: IGoods?,
        callback: IPayCallback?
    ) {
        goods ?: return
        if (GlobalConfig.isOverseas) {
            // 海外版本暂不支持购买
            ToastUtils.show(getStrRes(R.string.vip_feature_delay))
            return
        } else {
            PaySelectedDialog(true).toPay {
                payClient?.payAndSubscribe(goods, callback)
            }.onPayTypeChange {
                changePayClient(it)
            }.showDialog()
        }
    }
}
