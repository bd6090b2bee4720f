/*
 * Carries a resource read from JSON, with resource and source type fields. The fields code and
 * icon have no @SerializedName, so they map by their own names, which @Keep protects from
 * renaming.
 */
package com.zenbenex.zhuamali.main.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResourceInfo(
    var code: String? = null,
    var icon: String? = null,
    @SerializedName("orientation_list") var orientationList: OrientationList? = null,
    @SerializedName("package_id") var packageId: Int? = null,
    @SerializedName("resource_id") var resourceId: String? = null,
    @SerializedName("resource_type") var resourceType: String? = null,
    @SerializedName("source_type") var sourceType: Int? = null
)
