/*
 * Payment contract; cancel does nothing unless an implementation overrides it.
 */
package com.zenbenex.zhuamali.pay

interface IPay {
    fun pay(goods: IGoods?, cb: IPayCallback?)

    fun payAndSubscribe(goods: IGoods?, cb: IPayCallback?)

    fun cancel(){

    }

}
