/*
 * Receives WeChat SDK callbacks for payment. The launching intent, or a new one delivered to the
 * running instance, is handed to the IWXAPI, which calls back onResp. Pay results are mapped to a
 * PayResultEvent carrying the prepay id and a status code. The event is posted on the default
 * EventBus, after which the activity finishes.
 */
package com.zenbenex.zhuamali.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenbenex.zhuamali.pay.PayResultEvent
import com.zenbenex.zhuamali.pay.PayType
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    private val api: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(this, PayType.WX_PAY.appId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new one.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    override fun onReq(req: BaseReq) {

    }

    //app发送消息给微信，处理返回消息的回调
    override fun onResp(resp: BaseResp) {
        if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return
        }
        // Responses that are not pay commands, or are not a PayResp, return here before finish(),
        // leaving the activity open.
        val response = (resp as? PayResp) ?: return
        // Status codes: 0 for ERR_OK, 2 for user cancel, 1 for any other error code.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val payResultEvent = PayResultEvent(response.prepayId, 0)
                EventBus.getDefault().post(payResultEvent)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                val payResultEvent = PayResultEvent(response.prepayId, 2)
                EventBus.getDefault().post(payResultEvent)
            }
            else -> {
                val payResultEvent = PayResultEvent(response.prepayId, 1)
                EventBus.getDefault().post(payResultEvent)
            }
        }

        finish()
    }
}
