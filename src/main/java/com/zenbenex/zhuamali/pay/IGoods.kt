/*
 * Gives a goods id, which APay sends as sku_code.
 */
package com.zenbenex.zhuamali.pay

interface IGoods {
    fun getGoodsId(): String?

}
