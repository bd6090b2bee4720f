/*
 * A kept data class for a monthly membership product that can be handled as IGoods, with code as
 * its goods id.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

import com.zenbenex.zhuamali.pay.IGoods

@Keep
data class MonthVip(
    var bubble: String? = null,
    var code: String? = null,
    var description: String? = null,
    var name: String? = null,
    var price: String? = null
): IGoods {

    override fun getGoodsId(): String? = code
}
