/*
 * Holds one store SKU parsed from JSON and hands it to payment code through IGoods.
 */
package com.zenbenex.zhuamali.store.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zenbenex.zhuamali.pay.IGoods

/**
 * Unlike the other properties, itemType defaults to 0 rather than null when the constructor omits
 * it.
 */
@Keep
data class Sku(
    var bubble: String? = null,
    var code: String? = null,

    var description: String? = null,

    @SerializedName("detail_description")
    var detailDescription: String? = null,

    var mate: Mate? = null,

    var owned: Boolean? = null,

    var price: String? = null,
    @SerializedName("sku_bg_image")
    var skuBgImage: String? = null,
    @SerializedName("sku_id")
    var skuId: Int? = null,

    @SerializedName("sku_type")
    var skuType: String? = null,

    var title: String? =null,

    var itemType: Int? = 0
):IGoods {
    /**
     * Uses the code string as the goods id, not the numeric skuId, so it is null when code is
     * absent.
     */
    override fun getGoodsId(): String? = code

}
