/*
 * Wraps one page of SKUs with its current, size and total paging counters.
 */
package com.zenbenex.zhuamali.store.bean

import androidx.annotation.Keep

@Keep
data class StoreSku(
    var current: Int? = null,
    var size: Int? = null,
    var skus: ArrayList<Sku>,
    var total: Int? = null
)
