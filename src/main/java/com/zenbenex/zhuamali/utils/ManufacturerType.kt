/*
 * Vendor constants with uppercase brand names to match; OTHER holds an empty name.
 */
package com.zenbenex.zhuamali.utils

enum class ManufacturerType(val names: Array<String>) {
    HUAWEI(arrayOf("HUAWEI")),
    XIAOMI(arrayOf("XIAOMI")),
    OPPO(arrayOf("OPPO")),
    VIVO(arrayOf("VIVO")),
    SAMSUNG(arrayOf("SAMSUNG")),
    MeiZu(arrayOf("MEIZU")),
    OTHER(arrayOf(""));
}
