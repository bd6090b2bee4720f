/*
 * Gson-mapped record for one store resource, where snake_case JSON keys map to camelCase
 * properties and every field defaults to null.
 */
package com.zenbenex.zhuamali.store.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Resource(

    var code: String? = null,
    var icon: String? = null,

    @SerializedName("orientation_list")
    var orientationList: Any? = null,

    @SerializedName("package_id")
    var packageId: Int? = null,

    @SerializedName("resource_id")
    var resourceId: String? = null
)
