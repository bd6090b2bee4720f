/*
 * Gson-mapped purchasable item; @Keep preserves its members for reflection. Its code doubles as
 * the IGoods goods id.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.pay.IGoods

@Keep
data class Sku(
    var code: String? = null,
    var name: String? = null,
    var price: String? = null,
    @SerializedName("resource_id")
    var resourceId: String? = null,
    @SerializedName("resource_info")
    var resourceInfo: ResourceInfo? = null,
    @SerializedName("resource_type")
    var resourceType: String? = null
):IGoods{
    /**
     * Null when code is absent.
     */
    override fun getGoodsId(): String? {
        return code
    }

}
